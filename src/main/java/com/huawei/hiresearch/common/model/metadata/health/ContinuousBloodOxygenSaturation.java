/*
 * Holds one blood-oxygen record as three OxygenSaturation values (maximum, minimum, average),
 * added to the fields inherited from HiResearchBaseMetadata. The values are public fields that
 * also have getters and setters, so both paths read and write the same state. This class does not
 * check how the three relate, so it never enforces min ≤ avg ≤ max.
 */
package com.huawei.hiresearch.common.model.metadata.health;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.OxygenSaturation;

/**
 * Marked as system metadata named "ContinuousBloodOxygenSaturation", version 1.
 */
@HiResearchMetadata(isSystemMeta = true, name = "ContinuousBloodOxygenSaturation", version = "1")
public class ContinuousBloodOxygenSaturation extends HiResearchBaseMetadata {
    /**
     * maxOxygenSaturation 最大血氧饱和度.
     */
    public OxygenSaturation maxOxygenSaturation;
    /**
     * minOxygenSaturation 最小血氧饱和度.
     */
    public OxygenSaturation minOxygenSaturation;
    /**
     * avgOxygenSaturation 平均血氧饱和度.
     */
    public OxygenSaturation avgOxygenSaturation;

    /**
     * Leaves all three values null until the setters or direct field writes fill them.
     */
    public ContinuousBloodOxygenSaturation() {

    }

    public OxygenSaturation getAvgOxygenSaturation() {
        return avgOxygenSaturation;
    }

    public OxygenSaturation getMaxOxygenSaturation() {
        return maxOxygenSaturation;
    }

    public OxygenSaturation getMinOxygenSaturation() {
        return minOxygenSaturation;
    }

    public void setAvgOxygenSaturation(OxygenSaturation avgOxygenSaturation) {
        this.avgOxygenSaturation = avgOxygenSaturation;
    }

    public void setMaxOxygenSaturation(OxygenSaturation maxOxygenSaturation) {
        this.maxOxygenSaturation = maxOxygenSaturation;
    }

    public void setMinOxygenSaturation(OxygenSaturation minOxygenSaturation) {
        this.minOxygenSaturation = minOxygenSaturation;
    }

    /**
     * Arguments run max, min, avg. All three share one type, so a swapped call still compiles and
     * stores values in the wrong fields; passing (min, max, avg) puts the minimum into
     * maxOxygenSaturation.
     */
    public ContinuousBloodOxygenSaturation(OxygenSaturation maxOxygenSaturation, OxygenSaturation minOxygenSaturation, OxygenSaturation avgOxygenSaturation) {
        this.maxOxygenSaturation = maxOxygenSaturation;
        this.minOxygenSaturation = minOxygenSaturation;
        this.avgOxygenSaturation = avgOxygenSaturation;
    }
}
