/*
 * Packages one ECG recording: a list of VoltageUnitValue samples plus optional context about the
 * measurement. That context covers skin color, skin tone uniformity, hair thickness, body
 * location, and nested WristCircumference and AmbientTemperature records. Only the voltage list is
 * demanded by the Builder's constructor; setters fill the rest, and build() hands the builder to
 * the private constructor, which copies every field. The list is stored by reference and never
 * copied, so the builder, the built ECG and the caller all see the same list object.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sensor;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Measure;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.BodyLocation;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.HairThickness;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.SkinColor;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.SkinToneUniformity;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.AmbientTemperature;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.WristCircumference;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.VoltageUnitValue;

import java.util.List;

/**
 * 心电传感器数据结构
 */
public class ECG extends Measure {
    public static final SchemaId SCHEMA_ID = new SchemaId("standard_sensor", "ECG");

    /**
     * fastjson leaves this getter out of serialized output.
     */
    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    /**
     * A whole WristCircumference record nested inside this one, rather than a bare length value.
     */
    public WristCircumference measurementWristCircumference;

    public SkinColor skinColor;

    public SkinToneUniformity skinToneUniformity;

    public AmbientTemperature measurementAmbientTemperature;

    public HairThickness hairThickness;

    /**
     * Samples in list order. Null or empty is accepted, since nothing checks it.
     */
    public List<VoltageUnitValue> voltage;

    public BodyLocation sensorBodyLocation;

    /**
     * Copies seven references. Later changes to the builder's fields do not reach this instance,
     * but changes to the voltage list's contents do.
     */
    private ECG(ECG.Builder builder) {
        super(builder);
        this.measurementWristCircumference = builder.measurementWristCircumference;
        this.skinColor = builder.skinColor;
        this.skinToneUniformity = builder.skinToneUniformity;
        this.measurementAmbientTemperature = builder.measurementAmbientTemperature;
        this.hairThickness = builder.hairThickness;
        this.voltage = builder.voltage;
        this.sensorBodyLocation = builder.sensorBodyLocation;
    }

    public static class Builder extends Measure.Builder<ECG, ECG.Builder> {
        public WristCircumference measurementWristCircumference;

        public SkinColor skinColor;

        public SkinToneUniformity skinToneUniformity;

        public AmbientTemperature measurementAmbientTemperature;

        public HairThickness hairThickness;

        public List<VoltageUnitValue> voltage;

        public BodyLocation sensorBodyLocation;

        /**
         * Builder 构造函数。
         */
        public Builder(List<VoltageUnitValue> voltage) {
            // The samples are the only required input, and every context field starts null.
            this.voltage = voltage;
        }

        public Builder setHairThickness(HairThickness hairThickness) {
            this.hairThickness = hairThickness;
            return this;
        }

        public Builder setMeasurementAmbientTemperature(AmbientTemperature measurementAmbientTemperature) {
            this.measurementAmbientTemperature = measurementAmbientTemperature;
            return this;
        }

        public Builder setMeasurementWristCircumference(WristCircumference measurementWristCircumference) {
            this.measurementWristCircumference = measurementWristCircumference;
            return this;
        }

        public Builder setSensorBodyLocation(BodyLocation sensorBodyLocation) {
            this.sensorBodyLocation = sensorBodyLocation;
            return this;
        }

        public Builder setSkinColor(SkinColor skinColor) {
            this.skinColor = skinColor;
            return this;
        }

        public Builder setSkinToneUniformity(SkinToneUniformity skinToneUniformity) {
            this.skinToneUniformity = skinToneUniformity;
            return this;
        }

        /**
         * Swaps in a different list object, and the earlier one is no longer referenced by the
         * builder.
         */
        public Builder setVoltage(List<VoltageUnitValue> voltage) {
            this.voltage = voltage;
            return this;
        }


        /**
         * Each call makes a new ECG, but successive ECGs from one builder share the same voltage
         * list.
         */
        @Override
        public ECG build() {
            return new ECG(this);
        }
    }

    /**
     * Context getters return null for any field the builder left unset.
     */
    public HairThickness getHairThickness() {
        return hairThickness;
    }

    public AmbientTemperature getMeasurementAmbientTemperature() {
        return measurementAmbientTemperature;
    }

    public WristCircumference getMeasurementWristCircumference() {
        return measurementWristCircumference;
    }

    public BodyLocation getSensorBodyLocation() {
        return sensorBodyLocation;
    }

    public SkinColor getSkinColor() {
        return skinColor;
    }

    public SkinToneUniformity getSkinToneUniformity() {
        return skinToneUniformity;
    }

    /**
     * Hands out the stored list itself, so edits through it change this ECG's data.
     */
    public List<VoltageUnitValue> getVoltage() {
        return voltage;
    }
}
