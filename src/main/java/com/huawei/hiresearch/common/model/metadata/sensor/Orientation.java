/*
 * Wraps one orientation value from the sensor schema types in a metadata record annotated as
 * "Orientation", version "1". Its accessors and constructors only move that reference in and out.
 */
package com.huawei.hiresearch.common.model.metadata.sensor;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;

@HiResearchMetadata(name = "Orientation", version = "1", isSystemMeta = true)
public class Orientation extends HiResearchBaseMetadata {
    /**
     * The full package name is needed because this class's own simple name, Orientation, hides the
     * schema type.
     */
    public com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sensor.Orientation orientation;

    public com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sensor.Orientation getOrientation() {
        return orientation;
    }

    public void setOrientation(com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sensor.Orientation orientation) {
        this.orientation = orientation;
    }

    public Orientation(com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sensor.Orientation orientation) {
        this.orientation = orientation;
    }

    public Orientation() {
    }
}
