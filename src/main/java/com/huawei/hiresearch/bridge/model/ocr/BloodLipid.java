/*
 * Holds the four blood-lipid readings taken from an examination report, each as a
 * BloodExaminationUnitValue, with plain getters and setters that do no checks. The fastjson
 * JSONField names bind the two cholesterol fractions to the keys HDLCholesterol and
 * LDLCholesterol; the other two fields carry no annotation. Every field starts null and stays null
 * until it is set.
 */
package com.huawei.hiresearch.bridge.model.ocr;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.BloodExaminationUnitValue;

public class BloodLipid {
    /**
     * 总胆固醇
     */
    public BloodExaminationUnitValue totalCholesterol;

    /**
     * 甘油三酯
     */
    public BloodExaminationUnitValue triglyceride;

    /**
     * 高密度脂蛋白
     */
    @JSONField(name = "HDLCholesterol")
    public BloodExaminationUnitValue HDLCholesterol;

    /**
     * 低密度脂蛋白
     */
    @JSONField(name = "LDLCholesterol")
    public BloodExaminationUnitValue LDLCholesterol;

    public BloodExaminationUnitValue getHDLCholesterol() {
        return HDLCholesterol;
    }

    public BloodExaminationUnitValue getLDLCholesterol() {
        return LDLCholesterol;
    }

    public BloodExaminationUnitValue getTotalCholesterol() {
        return totalCholesterol;
    }

    public BloodExaminationUnitValue getTriglyceride() {
        return triglyceride;
    }

    /**
     * Stores the reference as given; null is accepted and clears the reading, and the other three
     * readings are left untouched.
     */
    public void setHDLCholesterol(BloodExaminationUnitValue HDLCholesterol) {
        this.HDLCholesterol = HDLCholesterol;
    }

    public void setLDLCholesterol(BloodExaminationUnitValue LDLCholesterol) {
        this.LDLCholesterol = LDLCholesterol;
    }

    public void setTotalCholesterol(BloodExaminationUnitValue totalCholesterol) {
        this.totalCholesterol = totalCholesterol;
    }

    public void setTriglyceride(BloodExaminationUnitValue triglyceride) {
        this.triglyceride = triglyceride;
    }

    @Override
    public String toString() {
        // Each field is concatenated through its own toString, so an unset reading shows as null
        // instead of being left out.
        return "BloodLipid{" +
                "totalCholesterol=" + totalCholesterol +
                ", triglyceride=" + triglyceride +
                ", HDLCholesterol=" + HDLCholesterol +
                ", LDLCholesterol=" + LDLCholesterol +
                '}';
    }
}
