/*
 * Holds one batch of RR-interval readings reported in real time and turns it into a single RRI
 * metadata record. The JSON annotations map the batch time, the list of RRIData points and three
 * state integers. convert stamps the record with the batch time, the external id and an optional
 * unique id, then turns each RRIData into a schema RRI entry. All entries share the batch
 * timestamp.
 */
package com.huawei.hiresearch.common.model.health.realtime;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.hiresearch.common.convertor.IMetadataConvertExt;
import com.huawei.hiresearch.common.model.base.RealTimeBase;
import com.huawei.hiresearch.common.model.health.RRIData;
import com.huawei.hiresearch.common.model.metadata.health.RRI;

import java.util.ArrayList;
import java.util.List;

/**
 * RRI实时数据
 */
public class RRIRealTimeData extends RealTimeBase implements IMetadataConvertExt {
    /**
     * The "rri_time" key maps here; it is the one time used for the record and for every entry's
     * time frame.
     */
    @JSONField(name = "rri_time")
    public long timeStamp;

    /**
     * The "rri_list" key maps here; each element supplies a value and an sqi for one entry.
     */
    @JSONField(name = "rri_list")
    public List<RRIData> rriList;

    @JSONField(name = "rri_intensity")
    public int intensity;

    @JSONField(name = "rri_motion_state")
    public int rriMotionState;

    @JSONField(name = "rri_acc_state")
    public int rriAccState;

    /**
     * Returns at most one record. The record is filled in before the list check, so that work is
     * thrown away when there is no list.
     */
    @Override
    public List<RRI> convert(String uniqueId) {
        List<RRI> healthData = new ArrayList<>();
        RRI rri = new RRI();
        rri.setRecordtime(getTimeStamp());
        rri.setExternalid(getExternalId());
        // Appending the batch time gives each batch its own key, for example "abc" with time 1000
        // becomes "abc1000". A null or empty uniqueId leaves it unset.
        if (!TextUtils.isEmpty(uniqueId)) {
            String uploadUniqueId = uniqueId + getTimeStamp();
            rri.setUniqueid(uploadUniqueId);
        }

        // With no list the caller gets an empty list, not a record with no data. A non-null empty
        // list still yields one record whose RRI data list is empty.
        if (getRriList() == null) {
            return healthData;
        }
        List<com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.RRI> rriDataList = new ArrayList<>();
        List<String> sqiList = new ArrayList<>();
        // Points keep their input order, and each carries its own sqi alongside the shared batch
        // time.
        for (RRIData rriData : getRriList()) {
            com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.RRI rriTemp =
                    new com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.RRI.Builder(rriData.getValue())
                            .setTimeFrame(getTimeStamp())
                            .setSqi(rriData.getSqi()).build();
            rriDataList.add(rriTemp);
            sqiList.add(String.valueOf(rriData.getSqi()));
        }

        rri.setRriData(rriDataList);
        healthData.add(rri);
        return healthData;
    }

    public int getIntensity() {
        return intensity;
    }

    public int getRriAccState() {
        return rriAccState;
    }

    public List<RRIData> getRriList() {
        return rriList;
    }

    public int getRriMotionState() {
        return rriMotionState;
    }

    /**
     * Overrides the RealTimeBase accessor so the base class sees the "rri_time" value.
     */
    @Override
    public long getTimeStamp() {
        return timeStamp;
    }

    public void setIntensity(int intensity) {
        this.intensity = intensity;
    }

    public void setRriAccState(int rriAccState) {
        this.rriAccState = rriAccState;
    }

    public void setRriList(List<RRIData> rriList) {
        this.rriList = rriList;
    }

    public void setRriMotionState(int rriMotionState) {
        this.rriMotionState = rriMotionState;
    }

    /**
     * Paired with the getter override so the base class and the JSON mapping use one field.
     */
    @Override
    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
