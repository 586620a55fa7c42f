/*
 * Mutable holder for the fat mass and fat rate of one body location. It can be filled through the
 * all-arguments constructor or the no-argument constructor plus setters. fatRate is a primitive
 * double, so an unset rate reads as 0.0 and cannot be told apart from a real zero.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health;

import com.huawei.hiresearch.common.model.metadata.schemas.enums.BodyLocation;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.MassUnitValue;

/**
 * 身体脂肪模型
 */
public class BodyFat {

    // 身体脂肪质量
    public MassUnitValue fatMass;

    // 身体脂肪率
    public double fatRate;

    // 身体部位
    public BodyLocation bodyLocation;

    /**
     * Leaves fatMass and bodyLocation null and fatRate at 0.0 until the setters are called.
     */
    public BodyFat() {
    }

    public BodyLocation getBodyLocation() {
        return bodyLocation;
    }

    public MassUnitValue getFatMass() {
        return fatMass;
    }

    public double getFatRate() {
        return fatRate;
    }

    public void setBodyLocation(BodyLocation bodyLocation) {
        this.bodyLocation = bodyLocation;
    }

    public void setFatMass(MassUnitValue fatMass) {
        this.fatMass = fatMass;
    }

    public void setFatRate(double fatRate) {
        this.fatRate = fatRate;
    }

    /**
     * Stores the three arguments directly, without validation or copying.
     */
    public BodyFat(MassUnitValue fatMass, double fatRate, BodyLocation bodyLocation) {
        this.fatMass = fatMass;
        this.fatRate = fatRate;
        this.bodyLocation = bodyLocation;
    }

}
