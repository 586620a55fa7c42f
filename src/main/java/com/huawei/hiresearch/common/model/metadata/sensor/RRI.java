/*
 * Holds a list of RRI entries from the health schema types in a metadata record annotated as
 * "RRI", version "1". Its shape matches ContinuousRRI in the same package.
 */
package com.huawei.hiresearch.common.model.metadata.sensor;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;

import java.util.List;

@HiResearchMetadata(name = "RRI", version = "1", isSystemMeta = true)
public class RRI extends HiResearchBaseMetadata {

    /**
     * RRI数据
     */
    public List<com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.RRI> rriData;

    /**
     * The element type is written in full because this class is itself named RRI. The list is
     * stored by reference, and null is accepted.
     */
    public RRI(List<com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.RRI> rriData) {
        this.rriData = rriData;
    }

    public List<com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.RRI> getRriData() {
        return rriData;
    }

    public void setRriData(List<com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.RRI> rriData) {
        this.rriData = rriData;
    }


    public RRI(){

    }
}
