/*
 * Holds one day's heart-rate summary as three HeartRateUnitValue entries: daily maximum, minimum
 * and resting rate, added to the HiResearchBaseMetadata fields. It stores a resting rate where the
 * continuous heart-rate record stores an average. Fields are public and mirrored by getters and
 * setters, without validation.
 */
package com.huawei.hiresearch.common.model.metadata.health;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.annotation.metadata.HiResearchRemoveDuplication;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.HeartRateUnitValue;

/**
 * System metadata "DailyHeartRate", version 1. It has a duplicate-removal rule keyed on
 * "recordtime", with useHealthCode set.
 */
@HiResearchMetadata(isSystemMeta = true, name = "DailyHeartRate", version = "1")
@HiResearchRemoveDuplication(primaryKey = "recordtime", useHealthCode = true)
public class DailyHeartRate extends HiResearchBaseMetadata {
    /**
     * 每日最大心率.
     */
    public HeartRateUnitValue maxHeartRate;
    /**
     * 每日最小心率.
     */
    public HeartRateUnitValue minHeartRate;
    /**
     * 每日静息心率.
     */
    public HeartRateUnitValue restHeartRate;

    /**
     * Leaves all three values null until they are set.
     */
    public DailyHeartRate() {

    }

    public HeartRateUnitValue getMaxHeartRate() {
        return maxHeartRate;
    }

    public HeartRateUnitValue getMinHeartRate() {
        return minHeartRate;
    }

    public HeartRateUnitValue getRestHeartRate() {
        return restHeartRate;
    }

    public void setMaxHeartRate(HeartRateUnitValue maxHeartRate) {
        this.maxHeartRate = maxHeartRate;
    }

    public void setMinHeartRate(HeartRateUnitValue minHeartRate) {
        this.minHeartRate = minHeartRate;
    }

    public void setRestHeartRate(HeartRateUnitValue restHeartRate) {
        this.restHeartRate = restHeartRate;
    }

    /**
     * Order is max, min, rest. The third argument is the resting rate, not an average.
     */
    public DailyHeartRate(HeartRateUnitValue maxHeartRate, HeartRateUnitValue minHeartRate, HeartRateUnitValue restHeartRate) {
        this.maxHeartRate = maxHeartRate;
        this.minHeartRate = minHeartRate;
        this.restHeartRate = restHeartRate;
    }
}
