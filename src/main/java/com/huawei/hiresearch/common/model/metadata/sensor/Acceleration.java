/*
 * Wraps one acceleration value from the sensor schema types in a metadata record annotated with
 * the name "Acceleration", version "1" and the system flag set. The fields, accessors and both
 * constructors only pass that one reference through, with no check or copy.
 */
package com.huawei.hiresearch.common.model.metadata.sensor;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;

@HiResearchMetadata(name = "Acceleration", version = "1", isSystemMeta = true)
public class Acceleration extends HiResearchBaseMetadata {

    /**
     * The type is written with its full package because this class's own simple name,
     * Acceleration, hides the schema type of the same name.
     */
    public com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sensor.Acceleration acceleration;

    public com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sensor.Acceleration getAcceleration() {
        return acceleration;
    }

    public void setAcceleration(com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sensor.Acceleration acceleration) {
        this.acceleration = acceleration;
    }

    public Acceleration(com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sensor.Acceleration acceleration) {
        this.acceleration = acceleration;
    }

    public Acceleration() {
    }
}
