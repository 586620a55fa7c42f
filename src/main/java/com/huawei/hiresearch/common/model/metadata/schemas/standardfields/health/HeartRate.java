/*
 * Holds a heart rate measurement together with how it relates in time to physical activity and to
 * sleep, created through the nested Builder. The Builder constructor requires only the heart rate
 * value, and the two relationship setters are optional and return the builder for chaining.
 * build() passes the builder to the private constructor, which initializes the Measure base from
 * it before copying the three fields.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Measure;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.TemporalRelationshipToPhysicalActivity;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.TemporalRelationshipToSleep;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.HeartRateUnitValue;

import lombok.Getter;

/**
 * 描述心率测量
 */

@Getter
public class HeartRate extends Measure {
    /**
     * Shared by all instances, it places the type in the "standard_healthdata" namespace;
     * getSchemaId, hidden from fastjson output, returns it.
     */
    public static final SchemaId SCHEMA_ID = new SchemaId("standard_healthdata", "HeartRate");

    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    public HeartRateUnitValue heartRate;
    public TemporalRelationshipToPhysicalActivity relationshipToPhysicalActivity;
    public TemporalRelationshipToSleep relationshipToSleep;

    /**
     * The Measure base is initialized from the same builder before the heart-rate-specific fields
     * are copied, so one builder carries both the base and the specific values.
     */
    private HeartRate(HeartRate.Builder builder) {
        super(builder);

        this.heartRate = builder.heartRate;
        this.relationshipToPhysicalActivity = builder.relationshipToPhysicalActivity;
        this.relationshipToSleep = builder.relationshipToSleep;
    }

    public static class Builder extends Measure.Builder<HeartRate, HeartRate.Builder> {
        public HeartRateUnitValue heartRate;
        public TemporalRelationshipToPhysicalActivity relationshipToPhysicalActivity;
        public TemporalRelationshipToSleep relationshipToSleep;

        /**
         * Both relationships stay null when their setters are never called.
         */
        public Builder(HeartRateUnitValue heartRate) {
            this.heartRate = heartRate;
        }

        public HeartRate.Builder setRelationshipToPhysicalActivity(TemporalRelationshipToPhysicalActivity relationshipToPhysicalActivity) {
            this.relationshipToPhysicalActivity = relationshipToPhysicalActivity;
            return this;
        }

        public HeartRate.Builder setRelationshipToSleep(TemporalRelationshipToSleep relationshipToSleep) {
            this.relationshipToSleep = relationshipToSleep;
            return this;
        }

        /**
         * Returns a new object on each call; the builder's references are copied, not the unit
         * value itself.
         */
        @Override
        public HeartRate build() {
            return new HeartRate(this);
        }
    }
}
