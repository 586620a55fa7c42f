/*
 * Holds a blood oxygen saturation reading built through the nested Builder, whose constructor
 * takes the reading and whose single setter may replace it before build(). The private constructor
 * initializes the Measure base from the builder and then copies the reading.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Measure;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.OxygenSaturationUnitValue;

import lombok.Getter;

/**
 * 描述血氧
 */

@Getter
public class OxygenSaturation extends Measure {
    /**
     * Shared id under the "standard_healthdata" namespace, returned by getSchemaId and excluded
     * from fastjson output.
     */
    public static final SchemaId SCHEMA_ID = new SchemaId("standard_healthdata", "OxygenSaturation");

    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    // 血氧值
    public OxygenSaturationUnitValue oxygenSaturation;

    private OxygenSaturation(OxygenSaturation.Builder builder) {
        super(builder);

        this.oxygenSaturation = builder.oxygenSaturation;
    }

    public static class Builder extends Measure.Builder<OxygenSaturation, OxygenSaturation.Builder> {
        public OxygenSaturationUnitValue oxygenSaturation;

        public Builder(OxygenSaturationUnitValue oxygenSaturation) {
            this.oxygenSaturation = oxygenSaturation;
        }

        public Builder setOxygenSaturation(OxygenSaturationUnitValue oxygenSaturation) {
            this.oxygenSaturation = oxygenSaturation;
            return this;
        }

        /**
         * Each call yields a new object holding the builder's current reading reference.
         */
        @Override
        public OxygenSaturation build() {
            return new OxygenSaturation(this);
        }
    }
}
