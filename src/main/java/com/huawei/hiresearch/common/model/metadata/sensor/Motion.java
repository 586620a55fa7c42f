/*
 * Pairs an acceleration value and an orientation value from the sensor schema types in one
 * metadata record annotated as "Motion", version "1". Each field is assigned on its own, through
 * the two-argument constructor or its setter, and either one may stay null.
 */
package com.huawei.hiresearch.common.model.metadata.sensor;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;

@HiResearchMetadata(name = "Motion", version = "1", isSystemMeta = true)
public class Motion extends HiResearchBaseMetadata {
    /**
     * The full package name selects the schema type rather than the Acceleration record class in
     * this same package, which would otherwise win as the simple name.
     */
    public com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sensor.Acceleration acceleration;
    public com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sensor.Orientation orientation;

    public com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sensor.Acceleration getAcceleration() {
        return acceleration;
    }

    public com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sensor.Orientation getOrientation() {
        return orientation;
    }

    public void setAcceleration(com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sensor.Acceleration acceleration) {
        this.acceleration = acceleration;
    }

    public void setOrientation(com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sensor.Orientation orientation) {
        this.orientation = orientation;
    }

    public Motion(com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sensor.Acceleration acceleration, com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sensor.Orientation orientation) {
        this.acceleration = acceleration;
        this.orientation = orientation;
    }

    /**
     * The no-argument constructor leaves both acceleration and orientation null until they are
     * set.
     */
    public Motion() {
    }
}
