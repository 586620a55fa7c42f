/*
 * Holds one day's blood-oxygen summary as three UnitValue entries (daily maximum, minimum,
 * average), added to the HiResearchBaseMetadata fields. Unlike the continuous record, which uses
 * the OxygenSaturation type, the values here are generic UnitValue objects. Fields are public and
 * mirrored by getters and setters, with no validation on either path.
 */
package com.huawei.hiresearch.common.model.metadata.health;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.annotation.metadata.HiResearchRemoveDuplication;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.UnitValue;

/**
 * Marked as system metadata named "DailyBloodOxygenSaturation", version 1. It also carries a
 * duplicate-removal rule keyed on "recordtime", with useHealthCode set.
 */
@HiResearchMetadata(isSystemMeta = true, name = "DailyBloodOxygenSaturation", version = "1")
@HiResearchRemoveDuplication(primaryKey = "recordtime", useHealthCode = true)
public class DailyBloodOxygenSaturation extends HiResearchBaseMetadata {
    /**
     * 每日最大血氧饱和度 value：血氧饱和度数值.
     */
    public UnitValue maxOxygenSaturation;

    /**
     * 每日最小血氧饱和度 value：血氧饱和度数值.
     */
    public UnitValue minOxygenSaturation;

    /**
     * 每日平均血氧饱和度 value：血氧饱和度数值.
     */
    public UnitValue avgOxygenSaturation;

    /**
     * Leaves all three values null until they are set.
     */
    public DailyBloodOxygenSaturation() {

    }

    public UnitValue getAvgOxygenSaturation() {
        return avgOxygenSaturation;
    }

    public UnitValue getMaxOxygenSaturation() {
        return maxOxygenSaturation;
    }

    public UnitValue getMinOxygenSaturation() {
        return minOxygenSaturation;
    }

    public void setAvgOxygenSaturation(UnitValue avgOxygenSaturation) {
        this.avgOxygenSaturation = avgOxygenSaturation;
    }

    public void setMaxOxygenSaturation(UnitValue maxOxygenSaturation) {
        this.maxOxygenSaturation = maxOxygenSaturation;
    }

    public void setMinOxygenSaturation(UnitValue minOxygenSaturation) {
        this.minOxygenSaturation = minOxygenSaturation;
    }

    /**
     * Order is max, min, avg, all of the same type, so misordered arguments compile and land in
     * the wrong fields.
     */
    public DailyBloodOxygenSaturation(UnitValue maxOxygenSaturation, UnitValue minOxygenSaturation, UnitValue avgOxygenSaturation) {
        this.maxOxygenSaturation = maxOxygenSaturation;
        this.minOxygenSaturation = minOxygenSaturation;
        this.avgOxygenSaturation = avgOxygenSaturation;
    }
}
