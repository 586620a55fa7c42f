/*
 * Wraps a single heart-rate reading, held in the schema HeartRate type, as a metadata record
 * extending HiResearchBaseMetadata. The field type is fully qualified because this class shares
 * the simple name HeartRate, so an unqualified name here would refer to this class itself.
 */
package com.huawei.hiresearch.common.model.metadata.health;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;

/**
 * System metadata "HeartRate", version 1.
 */
@HiResearchMetadata(isSystemMeta = true, name = "HeartRate", version = "1")
public class HeartRate extends HiResearchBaseMetadata {
    /**
     * heartrate 心率.
     */
    public com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.HeartRate heartrate;

    /**
     * Leaves heartrate null until it is set.
     */
    public HeartRate() {

    }

    public com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.HeartRate getHeartrate() {
        return heartrate;
    }

    public void setHeartrate(com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.HeartRate heartrate) {
        this.heartrate = heartrate;
    }

    public HeartRate(com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.HeartRate heartrate) {
        this.heartrate = heartrate;
    }
}
