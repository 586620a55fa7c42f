/*
 * Holds one interval between beats, measured in milliseconds, with an optional signal quality
 * index and its relation to physical activity. The Builder constructor wraps a plain integer count
 * of milliseconds in a DurationUnitValue, and setRri can replace that with any prepared value.
 * build() passes the builder to the private constructor, which sets up the Measure base before
 * copying the fields.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Measure;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.TemporalRelationshipToPhysicalActivity;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.DurationUnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.units.DurationUnit;

import lombok.Getter;

/**
 * 描述脉搏间期测量
 */

@Getter
public class RRI extends Measure {
    public static final SchemaId SCHEMA_ID = new SchemaId("standard_healthdata", "RRI");

    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    public Integer sqi;
    public DurationUnitValue rri;
    /**
     * WriteEnumUsingToString makes fastjson emit the activity relationship through its toString
     * text rather than its constant name.
     */
    @JSONField(serialzeFeatures = SerializerFeature.WriteEnumUsingToString)
    public TemporalRelationshipToPhysicalActivity relationshipToPhysicalActivity;

    private RRI(RRI.Builder builder) {
        super(builder);

        // sqi is an Integer, so it stays null, not zero, when setSqi is never called.
        this.sqi = builder.sqi;
        this.rri = builder.rri;
        this.relationshipToPhysicalActivity = builder.relationshipToPhysicalActivity;
    }

    public static class Builder extends Measure.Builder<RRI, RRI.Builder> {
        public Integer sqi;
        public DurationUnitValue rri;
        @JSONField(serialzeFeatures = SerializerFeature.WriteEnumUsingToString)
        public TemporalRelationshipToPhysicalActivity relationshipToPhysicalActivity;

        // 间期值以毫秒为单位
        public Builder(Integer rri) {
            // For example, 850 becomes a value of 850 with unit MILLISECOND.
            this.rri = new DurationUnitValue<>(rri, DurationUnit.MILLISECOND);
        }

        public RRI.Builder setRelationshipToPhysicalActivity(TemporalRelationshipToPhysicalActivity relationshipToPhysicalActivity) {
            this.relationshipToPhysicalActivity = relationshipToPhysicalActivity;
            return this;
        }

        /**
         * Replaces the millisecond value set by the constructor entirely, so a value in a
         * different unit may be passed here.
         */
        public RRI.Builder setRri(DurationUnitValue rri) {
            this.rri = rri;
            return this;
        }

        public RRI.Builder setSqi(Integer sqi) {
            this.sqi = sqi;
            return this;
        }

        @Override
        public RRI build() {
            return new RRI(this);
        }
    }
}
