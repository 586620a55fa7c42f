/*
 * Blood pressure metadata record that pairs the schema's standard blood pressure field with a
 * heart-rate unit value taken at the same reading. Both sit on top of the shared base record
 * fields.
 */
package com.huawei.hiresearch.common.model.metadata.health;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.HeartRateUnitValue;

/**
 * 血压
 */
@HiResearchMetadata(name = "BloodPressure", version = "1", isSystemMeta = true)
public class BloodPressure extends HiResearchBaseMetadata {
    /**
     * The fully qualified type tells the schema field apart from this record class; its lower-case
     * name is used by the getter and setter.
     */
    public com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.BloodPressure bloodpressure;
    /**
     * 心率
     */
    public HeartRateUnitValue heartRate;

    public BloodPressure() {
    }

    /**
     * Sets only the two measurement fields; record time and ids come from the base class setters.
     */
    public BloodPressure(com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.BloodPressure bloodpressure, HeartRateUnitValue heartRate) {
        this.bloodpressure = bloodpressure;
        this.heartRate = heartRate;
    }

    public com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.BloodPressure getBloodpressure() {
        return bloodpressure;
    }

    public HeartRateUnitValue getHeartRate() {
        return heartRate;
    }

    public void setBloodpressure(com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.BloodPressure bloodpressure) {
        this.bloodpressure = bloodpressure;
    }

    public void setHeartRate(HeartRateUnitValue heartRate) {
        this.heartRate = heartRate;
    }
}
