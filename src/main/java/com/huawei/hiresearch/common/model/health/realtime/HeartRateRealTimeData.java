/*
 * Holds one heart-rate sample reported in real time and turns it into a HeartRate metadata record
 * for upload. The JSON field annotations map the incoming keys onto the heart rate, signal-quality
 * and time fields, and the report cycle goes to RealTimeBase. convert reads the heart rate and
 * timestamp through the getters, wraps them in the schema's standard heart-rate field and copies
 * the external id from the base class.
 */
package com.huawei.hiresearch.common.model.health.realtime;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.hiresearch.common.convertor.IMetadataConvertExt;
import com.huawei.hiresearch.common.model.base.RealTimeBase;
import com.huawei.hiresearch.common.model.metadata.health.HeartRate;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.HeartRateUnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.HeartRateUnitValueFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 心率实时数据
 */
public class HeartRateRealTimeData extends RealTimeBase implements IMetadataConvertExt {
    /**
     * The "hr_info" key maps here; convert wraps this value through HeartRateUnitValueFactory.
     */
    @JSONField(name = "hr_info")
    public int hr;

    /**
     * The "hrsqi_info" key maps here; convert does not copy it into the HeartRate record.
     */
    @JSONField(name = "hrsqi_info")
    public int sqi;

    /**
     * The "time_info" key maps here; it becomes both the record time and the standard field's time
     * frame.
     */
    @JSONField(name = "time_info")
    public long timeStamp;

    public HeartRateRealTimeData() {
    }

    /**
     * The parameters run in a different order from the fields (cycle, sqi, time, hr), so check
     * which int is which at each call site.
     */
    public HeartRateRealTimeData(int reportCycle, int sqi, long timeStamp, int hr) {
        super(reportCycle);
        this.hr = hr;
        this.sqi = sqi;
        this.timeStamp = timeStamp;
    }

    /**
     * Always returns a one-element list, so callers can treat every real-time type the same way
     * through IMetadataConvertExt.
     */
    @Override
    public List<HeartRate> convert(String uniqueId) {
        List<HeartRate> healthData = new ArrayList<>();
        HeartRate heartRate = new HeartRate();
        heartRate.setRecordtime(getTimeStamp());

        HeartRateUnitValue heartRateNum = HeartRateUnitValueFactory.newUnitValue(getHr());
        com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.HeartRate heartRateValue = new com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.HeartRate.Builder(heartRateNum)
                .setTimeFrame(getTimeStamp()).build();
        heartRate.setHeartrate(heartRateValue);
        heartRate.setExternalid(getExternalId());
        // The timestamp is appended so each sample gets its own key; for example uniqueId "abc"
        // and time 1000 give "abc1000". A null or empty uniqueId leaves the record's uniqueid
        // unset.
        if (!TextUtils.isEmpty(uniqueId)) {
            String uploadUniqueId = uniqueId + getTimeStamp();
            heartRate.setUniqueid(uploadUniqueId);
        }
        healthData.add(heartRate);
        return healthData;
    }

    public int getHr() {
        return hr;
    }

    public int getSqi() {
        return sqi;
    }

    /**
     * Overrides the RealTimeBase accessor so the base class reads the JSON-mapped "time_info"
     * value.
     */
    @Override
    public long getTimeStamp() {
        return timeStamp;
    }

    public void setHr(int hr) {
        this.hr = hr;
    }

    public void setSqi(int sqi) {
        this.sqi = sqi;
    }

    /**
     * Overridden with the getter so the base class and the JSON mapping share the same field.
     */
    @Override
    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
