/*
 * Carries a list of entries of the schema RRI type as one metadata record extending
 * HiResearchBaseMetadata. The element type is fully qualified because this class is also named
 * RRI. The constructor and setter store the caller's list reference as given, so later changes the
 * caller makes to that list show up here.
 */
package com.huawei.hiresearch.common.model.metadata.health;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.annotation.metadata.HiResearchRemoveDuplication;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;

import java.util.List;

/**
 * System metadata "RRI", version 1. Its duplicate-removal rule is keyed on "timeStamp" rather than
 * the "recordtime" key the daily records use, with useHealthCode set.
 */
@HiResearchMetadata(isSystemMeta = true, name = "RRI", version = "1")
@HiResearchRemoveDuplication(primaryKey = "timeStamp", useHealthCode = true)
public class RRI extends HiResearchBaseMetadata {
    public List<com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.RRI> rriData;

    /**
     * Leaves rriData null rather than empty, so readers must handle null.
     */
    public RRI() {

    }

    public List<com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.RRI> getRriData() {
        return rriData;
    }

    public void setRriData(List<com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.RRI> rriData) {
        this.rriData = rriData;
    }

    public RRI(List<com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.RRI> rriData) {
        this.rriData = rriData;
    }
}
