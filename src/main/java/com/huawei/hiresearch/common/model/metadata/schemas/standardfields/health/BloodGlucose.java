/*
 * Models a blood glucose reading with its specimen source and its timing relative to meals and
 * sleep. Callers start a Builder with the glucose value, chain the optional setters and call
 * build. build hands the builder to a private constructor that copies all four fields after
 * Measure's constructor runs. SCHEMA_ID is suppressed in fastjson output through the getter
 * annotation.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Measure;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.SpecimenSource;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.TemporalRelationshipToMeal;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.TemporalRelationshipToSleep;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.BloodGlucoseUnitValue;

/**
 * 血糖的模型
 */
public class BloodGlucose extends Measure {

    public static final SchemaId SCHEMA_ID = new SchemaId("standard_bodymeasure", "BloodGlucose");

    // 血糖值
    public BloodGlucoseUnitValue bloodGlucose;

    // 样本来源
    public SpecimenSource specimenSource;

    // 与进餐的时间关系
    public TemporalRelationshipToMeal relationshipToMeal;

    // 与睡眠的时间关系
    public TemporalRelationshipToSleep relationshipToSleep;

    public BloodGlucoseUnitValue getBloodGlucose() {
        return bloodGlucose;
    }

    public TemporalRelationshipToMeal getRelationshipToMeal() {
        return relationshipToMeal;
    }

    public TemporalRelationshipToSleep getRelationshipToSleep() {
        return relationshipToSleep;
    }

    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    public SpecimenSource getSpecimenSource() {
        return specimenSource;
    }

    /**
     * Copies the builder's fields as they are at build time. Later changes to the builder do not
     * reach this object, except through the shared value objects themselves.
     */
    private BloodGlucose(BloodGlucose.Builder builder) {
        super(builder);
        bloodGlucose = builder.bloodGlucose;
        specimenSource = builder.specimenSource;
        relationshipToMeal = builder.relationshipToMeal;
        relationshipToSleep = builder.relationshipToSleep;
    }

    public static class Builder extends Measure.Builder<BloodGlucose, BloodGlucose.Builder> {

        public BloodGlucoseUnitValue bloodGlucose;

        public SpecimenSource specimenSource;

        public TemporalRelationshipToMeal relationshipToMeal;

        public TemporalRelationshipToSleep relationshipToSleep;

        /**
         * The glucose value can only be set here, because the builder has no setter for it.
         * Specimen and timing fields stay null unless set.
         */
        public Builder(BloodGlucoseUnitValue bloodGlucose) {
            this.bloodGlucose = bloodGlucose;
        }

        /**
         * Despite its name, this method stores the specimenSource field.
         */
        public BloodGlucose.Builder setBloodSpecimenType(SpecimenSource specimenSource) {
            this.specimenSource = specimenSource;
            return this;
        }

        /**
         * Each timing setter overwrites any earlier call and returns the builder for chaining.
         * Passing null clears the field.
         */
        public BloodGlucose.Builder setTemporalRelationshipToMeal(TemporalRelationshipToMeal relationshipToMeal) {
            this.relationshipToMeal = relationshipToMeal;
            return this;
        }

        public BloodGlucose.Builder setTemporalRelationshipToSleep(TemporalRelationshipToSleep relationshipToSleep) {
            this.relationshipToSleep = relationshipToSleep;
            return this;
        }

        @Override
        public BloodGlucose build() {
            // Each call creates a new BloodGlucose from the current builder state, so one builder
            // can produce several instances.
            return new BloodGlucose(this);
        }
    }
}
