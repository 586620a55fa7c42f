/*
 * Holds one heart-rate record as three values of the schema HeartRate type (maximum, minimum,
 * average), added to the fields inherited from HiResearchBaseMetadata. The field type is written
 * fully qualified throughout because this package also declares a metadata class named HeartRate,
 * and an unqualified HeartRate here would mean that class instead. Fields are public and also
 * reachable through getters and setters, which read and write the same state without any checks.
 */
package com.huawei.hiresearch.common.model.metadata.health;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;

/**
 * Marked as system metadata named "ContinuousHeartRate", version 1.
 */
@HiResearchMetadata(isSystemMeta = true, name = "ContinuousHeartRate", version = "1")
public class ContinuousHeartRate extends HiResearchBaseMetadata {
    /**
     * 最大心率.
     */
    public com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.HeartRate maxHeartRate;

    /**
     * 最小心率.
     */
    public com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.HeartRate minHeartRate;

    /**
     * 平均心率.
     */
    public com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.HeartRate avgHeartRate;

    /**
     * Leaves all three values null until they are set.
     */
    public ContinuousHeartRate() {

    }

    public com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.HeartRate getAvgHeartRate() {
        return avgHeartRate;
    }

    public com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.HeartRate getMaxHeartRate() {
        return maxHeartRate;
    }

    public com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.HeartRate getMinHeartRate() {
        return minHeartRate;
    }

    public void setAvgHeartRate(com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.HeartRate avgHeartRate) {
        this.avgHeartRate = avgHeartRate;
    }

    public void setMaxHeartRate(com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.HeartRate maxHeartRate) {
        this.maxHeartRate = maxHeartRate;
    }

    public void setMinHeartRate(com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.HeartRate minHeartRate) {
        this.minHeartRate = minHeartRate;
    }

    /**
     * Argument order is max, min, avg. Because all three share one type, a misordered call still
     * compiles and fills the wrong fields without any error.
     */
    public ContinuousHeartRate(com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.HeartRate maxHeartRate,
            com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.HeartRate minHeartRate,
            com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.HeartRate avgHeartRate) {
        this.maxHeartRate = maxHeartRate;
        this.minHeartRate = minHeartRate;
        this.avgHeartRate = avgHeartRate;
    }
}
