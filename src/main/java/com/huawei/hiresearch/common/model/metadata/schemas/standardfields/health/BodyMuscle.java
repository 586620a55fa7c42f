/*
 * Mutable holder pairing a muscle mass with a body location. It is filled either by the
 * two-argument constructor or by the no-argument constructor followed by setters.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health;

import com.huawei.hiresearch.common.model.metadata.schemas.enums.BodyLocation;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.MassUnitValue;

/**
 * 肌肉相关模型
 */
public class BodyMuscle {

    // 肌肉质量
    public MassUnitValue muscleMass;

    // 身体部位
    public BodyLocation bodyLocation;

    /**
     * Both fields stay null until set.
     */
    public BodyMuscle() {
    }

    public BodyLocation getBodyLocation() {
        return bodyLocation;
    }

    public MassUnitValue getMuscleMass() {
        return muscleMass;
    }

    public void setBodyLocation(BodyLocation bodyLocation) {
        this.bodyLocation = bodyLocation;
    }

    public void setMuscleMass(MassUnitValue muscleMass) {
        this.muscleMass = muscleMass;
    }

    /**
     * Assigns both arguments directly, and null values are accepted.
     */
    public BodyMuscle(MassUnitValue muscleMass, BodyLocation bodyLocation) {
        this.muscleMass = muscleMass;
        this.bodyLocation = bodyLocation;
    }

}
