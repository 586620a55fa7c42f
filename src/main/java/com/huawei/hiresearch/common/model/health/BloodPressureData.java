/*
 * Holds one blood pressure reading (systolic, diastolic, pulse, a measurement timestamp and an
 * optional source label) together with the inherited date and device fields. convert turns it into
 * a list with exactly one metadata record. The heart rate comes from pulse and the record time
 * from the yyyyMMdd date. The nested blood pressure field takes both pressures, a fixed sitting
 * posture, timeStamp as its time frame and getDataSource as its source. The unique id is derived
 * from the caller's source text and timeStamp.
 */
package com.huawei.hiresearch.common.model.health;

import android.text.TextUtils;

import com.huawei.hiresearch.common.convertor.IMetadataConvertExt;
import com.huawei.hiresearch.common.log.Logger;
import com.huawei.hiresearch.common.model.base.BaseDeviceData;
import com.huawei.hiresearch.common.model.metadata.health.BloodPressure;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.BodyPosture;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.BloodPressureUnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.HeartRateUnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.units.BloodPressureUnit;
import com.huawei.hiresearch.common.model.metadata.schemas.units.HeartRateUnit;
import com.huawei.hiresearch.common.utli.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 血压数据
 */
public class BloodPressureData extends BaseDeviceData implements IMetadataConvertExt {
    public int systolic;
    public int diastolic;
    public int pulse;
    public long timeStamp;
    public String dataSource;

    /**
     * Only the three readings are set here, so timeStamp stays 0 and dataSource null. convert then
     * records a time frame of 0 and falls back to the device-derived source label.
     */
    public BloodPressureData(int systolic, int diastolic, int pulse) {
        this.systolic = systolic;
        this.diastolic = diastolic;
        this.pulse = pulse;
    }

    public BloodPressureData() {
    }

    public int getDiastolic() {
        return diastolic;
    }

    public int getPulse() {
        return pulse;
    }

    public int getSystolic() {
        return systolic;
    }

    public long getTimeStamp() {
        return this.timeStamp;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public void setDiastolic(int diastolic) {
        this.diastolic = diastolic;
    }

    public void setPulse(int pulse) {
        this.pulse = pulse;
    }

    public void setSystolic(int systolic) {
        this.systolic = systolic;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    @Override
    public List<BloodPressure> convert(String source) {
        List<BloodPressure> bloodPressureList = new ArrayList<BloodPressure>();
        BloodPressure bloodPressure = new BloodPressure();
        // A pulse of 0 or below counts as not measured, so heart rate is set to null instead of a
        // 0 bpm value.
        HeartRateUnitValue<Integer> heartRate = getPulse() > 0 ? new HeartRateUnitValue<>(getPulse(), HeartRateUnit.BEATS_PER_MINUTE):null;
        bloodPressure.setHeartRate(heartRate);

        // The int date is concatenated into text and parsed with the yyyyMMdd pattern, so it must
        // hold the eight digits in that order.
        bloodPressure.setRecordtime(TimeUtils.parseTime("" + this.getDate(), "yyyyMMdd"));
        // 血压
        BloodPressureUnitValue bloodPressureUnitValueSystolic = new BloodPressureUnitValue((double) getSystolic());
        // Both int pressures are widened to double. Diastolic names millimetres of mercury
        // explicitly, while systolic above uses the single-argument constructor.
        BloodPressureUnitValue bloodPressureUnitValueDiastolic = new BloodPressureUnitValue((double) getDiastolic(), BloodPressureUnit.MM_OF_MERCURY);
        // The builder takes systolic first, then diastolic. Posture is always recorded as sitting,
        // and the time frame is the raw timeStamp field.
        com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.BloodPressure bloodPressure1 = new com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.BloodPressure.Builder(bloodPressureUnitValueSystolic, bloodPressureUnitValueDiastolic)
            .setBodyPosture(BodyPosture.SITTING)
            .setTimeFrame(this.getTimeStamp()) // 测量时间
            .setDataSource(getDataSource())  // 硬件名、手机类型
            .build();

        // Logs the device name and model under the common/sync tags. These are the two values
        // getDataSource combines when no explicit source was set.
        Logger.i("common", "sync", "process BloodPressureData  dbdbdb " + "DeviceName() = " + getDeviceName() + "; DeviceModel() = " + getDeviceModel());
        bloodPressure.setBloodpressure(bloodPressure1);

        // The external id is copied through the inherited getter.
        bloodPressure.setExternalid(getExternalId());
        // The unique id is the source text followed by timeStamp. For example, source "dev" with
        // timeStamp 1000 gives "dev1000". With a null or empty source the unique id is left unset.
        if (!TextUtils.isEmpty(source)) {
            bloodPressure.setUniqueid(source + this.getTimeStamp());
        }
        // The list always holds exactly this one record.
        bloodPressureList.add(bloodPressure);
        return bloodPressureList;
    }

    /**
     * The value set with setDataSource when not null or empty. Otherwise device name, then "_" plus
     * the model when present. Each part is dropped when null or empty.
     * For example, "A" and "B" give "A_B", only model "B" gives "_B", and neither gives "".
     */
    public String getDataSource() {
        if (!TextUtils.isEmpty(this.dataSource)) {
            return this.dataSource;
        }
        return (TextUtils.isEmpty(this.getDeviceName()) ? "" : this.getDeviceName()) +
            (TextUtils.isEmpty(this.getDeviceModel()) ? "" : ("_" + this.getDeviceModel()));
    }
}
