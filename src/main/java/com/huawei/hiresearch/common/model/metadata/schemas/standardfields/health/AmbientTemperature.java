/*
 * Models an ambient temperature reading as a Measure subtype. Instances come only from the nested
 * Builder: its constructor takes the temperature, inherited Measure.Builder setters can add common
 * fields, and build passes the builder to a private constructor that copies the value. getSchemaId
 * is hidden from fastjson output.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Measure;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.TemperatureUnitValue;

/**
 * 环境温度模型
 */
public class AmbientTemperature extends Measure {

    public static final SchemaId SCHEMA_ID = new SchemaId("standard_healthdata", "AmbientTemperature");

    // 环境温度
    public TemperatureUnitValue ambientTemperature;

    public TemperatureUnitValue getAmbientTemperature() {
        return ambientTemperature;
    }

    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    /**
     * Being private, this forces creation through Builder.build. The builder goes to Measure's
     * constructor first, then the temperature is copied.
     */
    private AmbientTemperature(AmbientTemperature.Builder builder) {
        super(builder);
        ambientTemperature = builder.ambientTemperature;
    }

    public static class Builder extends Measure.Builder<AmbientTemperature, AmbientTemperature.Builder> {

        public TemperatureUnitValue ambientTemperature;

        public Builder(TemperatureUnitValue ambientTemperature) {
            this.ambientTemperature = ambientTemperature;
        }

        /**
         * Replaces the value given to the constructor. Returning this keeps the chain fluent.
         */
        public AmbientTemperature.Builder setAmbientTemperature(TemperatureUnitValue ambientTemperature) {
            this.ambientTemperature = ambientTemperature;
            return this;
        }

        @Override
        public AmbientTemperature build() {
            return new AmbientTemperature(this);
        }
    }
}
