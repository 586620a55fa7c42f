/*
 * Holds a list of RRI entries from the health schema types as a metadata record annotated with the
 * name "ContinuousRRI" and version "1". It has the same shape as the RRI record in this package
 * and differs only in the annotation name.
 */
package com.huawei.hiresearch.common.model.metadata.sensor;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;

import java.util.List;

@HiResearchMetadata(name = "ContinuousRRI", version = "1", isSystemMeta = true)
public class ContinuousRRI extends HiResearchBaseMetadata {

    /**
     * 连续RRI数据
     */
    public List<com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.RRI> rriData;

    /**
     * The list is kept by reference, so later changes the caller makes to it show up here, and a
     * null list is stored as it is.
     */
    public ContinuousRRI(List<com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.RRI> rriData) {
        this.rriData = rriData;
    }

    public List<com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.RRI> getRriData() {
        return rriData;
    }

    public void setRriData(List<com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.RRI> rriData) {
        this.rriData = rriData;
    }


    public ContinuousRRI(){

    }
}
