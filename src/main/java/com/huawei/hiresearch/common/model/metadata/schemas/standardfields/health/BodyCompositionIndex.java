/*
 * Holds body-composition results as a plain mutable bean with public fields and a getter and
 * setter for each. It has no schema id, no builder and no Measure parent, so it is filled by
 * setters or direct field access and carried inside other objects. Scalars are boxed Double or
 * Integer, so an unset metric stays null rather than zero. Mass figures use MassUnitValue, water
 * rate and basal metabolic rate use a generic UnitValue, and weight, fat rate and bone content are
 * bare Doubles with no unit attached.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health;

import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.UnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.MassUnitValue;

/**
 * 身体成分指标模型
 */
public class BodyCompositionIndex {

    // 体重
    public Double weight;

    // 水分率
    public UnitValue waterRate;

    // 体脂率
    public Double fatRate;

    // 蛋白质
    public MassUnitValue protein;

    // 去脂体重
    public MassUnitValue nonFatContent;

    // 肌肉量
    public MassUnitValue muscles;

    // 水分
    public MassUnitValue moisture;

    // 骨矿物质含量
    public MassUnitValue boneMineralContent;

    // 骨骼肌重
    public MassUnitValue skeletalMuscleMass;

    // 身体得分
    public Double bodyScore;

    // 腰臀比
    public Double waistHipRate;

    // 骨骼含量
    public Double boneContent;

    // 基础代谢率
    public UnitValue basalMetabolicRate;

    // BMI
    public Double BMI;

    // 肌肉平衡度
    public Integer muscleBalance;

    // 脂肪平衡度
    public Integer fatBalance;

    // 身体年龄
    public Integer bodyAge;

    // 身材类型
    public Integer bodyShape;

    // 身体类型
    public Integer bodyType;

    /**
     * The property is spelled in upper case, so these accessors are getBMI and setBMI rather than
     * a camel-case form.
     */
    public Double getBMI() {
        return BMI;
    }

    /**
     * A generic UnitValue rather than a mass type, so the unit is whatever the caller supplies.
     */
    public UnitValue getBasalMetabolicRate() {
        return basalMetabolicRate;
    }

    /**
     * The integer codes for age, balance, shape and type are stored as given, and no range is
     * checked.
     */
    public Integer getBodyAge() {
        return bodyAge;
    }

    public Double getBodyScore() {
        return bodyScore;
    }

    public Integer getBodyShape() {
        return bodyShape;
    }

    public Integer getBodyType() {
        return bodyType;
    }

    public Double getBoneContent() {
        return boneContent;
    }

    public MassUnitValue getBoneMineralContent() {
        return boneMineralContent;
    }

    public Integer getFatBalance() {
        return fatBalance;
    }

    /**
     * fatRate is a bare Double, while waterRate carries a UnitValue, so the two rates are not
     * stored the same way.
     */
    public Double getFatRate() {
        return fatRate;
    }

    public MassUnitValue getMoisture() {
        return moisture;
    }

    public Integer getMuscleBalance() {
        return muscleBalance;
    }

    public MassUnitValue getMuscles() {
        return muscles;
    }

    public MassUnitValue getNonFatContent() {
        return nonFatContent;
    }

    public MassUnitValue getProtein() {
        return protein;
    }

    public MassUnitValue getSkeletalMuscleMass() {
        return skeletalMuscleMass;
    }

    public Double getWaistHipRate() {
        return waistHipRate;
    }

    public UnitValue getWaterRate() {
        return waterRate;
    }

    /**
     * weight is a bare Double with no unit, unlike the mass components typed as MassUnitValue.
     */
    public Double getWeight() {
        return weight;
    }

    /**
     * The setters do no validation, and passing null clears a metric.
     */
    public void setBMI(Double BMI) {
        this.BMI = BMI;
    }

    public void setBasalMetabolicRate(UnitValue basalMetabolicRate) {
        this.basalMetabolicRate = basalMetabolicRate;
    }

    public void setBodyAge(Integer bodyAge) {
        this.bodyAge = bodyAge;
    }

    public void setBodyScore(Double bodyScore) {
        this.bodyScore = bodyScore;
    }

    public void setBodyShape(Integer bodyShape) {
        this.bodyShape = bodyShape;
    }

    public void setBodyType(Integer bodyType) {
        this.bodyType = bodyType;
    }

    public void setBoneContent(Double boneContent) {
        this.boneContent = boneContent;
    }

    public void setBoneMineralContent(MassUnitValue boneMineralContent) {
        this.boneMineralContent = boneMineralContent;
    }

    public void setFatBalance(Integer fatBalance) {
        this.fatBalance = fatBalance;
    }

    public void setFatRate(Double fatRate) {
        this.fatRate = fatRate;
    }

    public void setMoisture(MassUnitValue moisture) {
        this.moisture = moisture;
    }

    public void setMuscleBalance(Integer muscleBalance) {
        this.muscleBalance = muscleBalance;
    }

    public void setMuscles(MassUnitValue muscles) {
        this.muscles = muscles;
    }

    public void setNonFatContent(MassUnitValue nonFatContent) {
        this.nonFatContent = nonFatContent;
    }

    public void setProtein(MassUnitValue protein) {
        this.protein = protein;
    }

    public void setSkeletalMuscleMass(MassUnitValue skeletalMuscleMass) {
        this.skeletalMuscleMass = skeletalMuscleMass;
    }

    public void setWaistHipRate(Double waistHipRate) {
        this.waistHipRate = waistHipRate;
    }

    public void setWaterRate(UnitValue waterRate) {
        this.waterRate = waterRate;
    }

    public void setWeight(Double weight) {
        this.weight = weight;
    }
}
