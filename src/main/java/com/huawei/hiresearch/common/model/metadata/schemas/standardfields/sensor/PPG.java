/*
 * Holds one PPG sensor reading as a Measure under schema id standard_sensor/PPG. The reading is
 * made of four light sample arrays (green, red, infrared and ambient) plus context: wrist, skin,
 * hair, temperature, body location and a time frame. Instances come from the nested Builder.
 * Callers fill fields through chained setters, then build() hands the builder to the private
 * constructor. That constructor passes the builder to the Measure constructor and copies each
 * field reference across. The schema id is readable through getSchemaId but kept out of fastjson
 * output, and the four arrays are serialized with circular-reference detection turned off.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sensor;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Measure;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.TimeFrame;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.BodyLocation;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.HairThickness;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.SkinColor;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.SkinToneUniformity;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.AmbientTemperature;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.WristCircumference;

public class PPG extends Measure {
    /**
     * Created once when the class loads and returned by every call to getSchemaId, so all PPG
     * instances share the same SchemaId object.
     */
    public static final SchemaId SCHEMA_ID = new SchemaId("standard_sensor", "PPG");
    public WristCircumference measurementWristCircumference;
    public SkinColor skinColor;
    public SkinToneUniformity skinToneUniformity;
    public AmbientTemperature measurementAmbientTemperature;
    public HairThickness hairThickness;
    /**
     * Turns off fastjson's circular-reference detection for this array field. The other three
     * light arrays and the matching Builder fields carry the same setting.
     */
    @JSONField(serialzeFeatures = SerializerFeature.DisableCircularReferenceDetect)
    public int[] greenLight;
    @JSONField(serialzeFeatures = SerializerFeature.DisableCircularReferenceDetect)
    public int[] redLight;
    @JSONField(serialzeFeatures = SerializerFeature.DisableCircularReferenceDetect)
    public int[] infraredLight;
    @JSONField(serialzeFeatures = SerializerFeature.DisableCircularReferenceDetect)
    public int[] ambientLight;
    public BodyLocation sensorBodyLocation;
    public TimeFrame timeFrame;

    /**
     * Get 获取环境光值
     *
     * @return int[]
     */
    public int[] getAmbientLight() {
        // Returns the stored array itself, not a copy, so writing into the result changes this
        // PPG; the same holds for the other three light getters.
        return ambientLight;
    }

    /**
     * Get 获取绿光值
     *
     * @return int[]
     */
    public int[] getGreenLight() {
        return greenLight;
    }

    /**
     * Get 获取毛发粗细
     *
     * @return HairThickness
     */
    public HairThickness getHairThickness() {
        return hairThickness;
    }

    /**
     * Get 获取红外值
     *
     * @return int[]
     */
    public int[] getInfraredLight() {
        return infraredLight;
    }

    /**
     * Get 获取环境温度
     *
     * @return AmbientTemperature
     */
    public AmbientTemperature getMeasurementAmbientTemperature() {
        return measurementAmbientTemperature;
    }

    /**
     * Get 获取腕部周长
     *
     * @return WristCircumference
     */
    public WristCircumference getMeasurementWristCircumference() {
        return measurementWristCircumference;
    }

    /**
     * Get 获取红光值
     *
     * @return int[]
     */
    public int[] getRedLight() {
        return redLight;
    }

    /**
     * Marked serialize = false so fastjson does not emit a schemaId property; the id is a fixed
     * constant, not per-instance data.
     */
    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    /**
     * Get 获取传感器位置
     *
     * @return BodyLocation
     */
    public BodyLocation getSensorBodyLocation() {
        return sensorBodyLocation;
    }

    /**
     * Get 获取肤色
     *
     * @return SkinColor
     */
    public SkinColor getSkinColor() {
        return skinColor;
    }

    /**
     * Get 获取肤色均一性
     *
     * @return SkinToneUniformity
     */
    public SkinToneUniformity getSkinToneUniformity() {
        return skinToneUniformity;
    }

    /**
     * Overrides the Measure accessor with PPG's own timeFrame field, which starts as null unless
     * the builder's timeFrame was set before build().
     */
    @Override
    public TimeFrame getTimeFrame() {
        return timeFrame;
    }

    /**
     * Private, so only code inside PPG, such as Builder.build(), can call it. It copies
     * references, so reassigning a builder field after build() does not reach an already built
     * PPG. Writing into a shared array or value object does reach it.
     */
    private PPG(Builder builder) {
        // A Java constructor must make the super call first, so the builder goes to the Measure
        // constructor before the PPG-specific fields are copied.
        super(builder);
        this.measurementWristCircumference = builder.measurementWristCircumference;
        this.skinColor = builder.skinColor;
        this.skinToneUniformity = builder.skinToneUniformity;
        this.measurementAmbientTemperature = builder.measurementAmbientTemperature;
        this.hairThickness = builder.hairThickness;
        this.greenLight = builder.greenLight;
        this.redLight = builder.redLight;
        this.infraredLight = builder.infraredLight;
        this.ambientLight = builder.ambientLight;
        this.sensorBodyLocation = builder.sensorBodyLocation;
        this.timeFrame = builder.timeFrame;
    }

    /**
     * No constructor is declared, so a builder starts with every PPG field null and nothing in
     * this class forces any field to be set before build().
     */
    public static class Builder extends Measure.Builder<PPG, PPG.Builder> {
        public WristCircumference measurementWristCircumference;
        public SkinColor skinColor;
        public SkinToneUniformity skinToneUniformity;
        public AmbientTemperature measurementAmbientTemperature;
        public HairThickness hairThickness;
        @JSONField(serialzeFeatures = SerializerFeature.DisableCircularReferenceDetect)
        public int[] greenLight;
        @JSONField(serialzeFeatures = SerializerFeature.DisableCircularReferenceDetect)
        public int[] redLight;
        @JSONField(serialzeFeatures = SerializerFeature.DisableCircularReferenceDetect)
        public int[] infraredLight;
        @JSONField(serialzeFeatures = SerializerFeature.DisableCircularReferenceDetect)
        public int[] ambientLight;
        public BodyLocation sensorBodyLocation;
        public TimeFrame timeFrame;

        /**
         * Like every setter here, stores the argument as given with no null check or copy, and
         * returns this so calls chain, e.g. new
         * PPG.Builder().setGreenLight(g).setRedLight(r).build().
         */
        public PPG.Builder setAmbientLight(int[] ambientLight) {
            this.ambientLight = ambientLight;
            return this;
        }

        public PPG.Builder setGreenLight(int[] greenLight) {
            this.greenLight = greenLight;
            return this;
        }

        public PPG.Builder setHairThickness(HairThickness hairThickness) {
            this.hairThickness = hairThickness;
            return this;
        }

        public PPG.Builder setInfraredLight(int[] infraredLight) {
            this.infraredLight = infraredLight;
            return this;
        }

        public PPG.Builder setMeasurementAmbientTemperature(AmbientTemperature measurementAmbientTemperature) {
            this.measurementAmbientTemperature = measurementAmbientTemperature;
            return this;
        }

        public PPG.Builder setMeasurementWristCircumference(WristCircumference measurementWristCircumference) {
            this.measurementWristCircumference = measurementWristCircumference;
            return this;
        }

        public PPG.Builder setRedLight(int[] redLight) {
            this.redLight = redLight;
            return this;
        }

        public PPG.Builder setSensorBodyLocation(BodyLocation sensorBodyLocation) {
            this.sensorBodyLocation = sensorBodyLocation;
            return this;
        }

        public PPG.Builder setSkinColor(SkinColor skinColor) {
            this.skinColor = skinColor;
            return this;
        }

        public PPG.Builder setSkinToneUniformity(SkinToneUniformity skinToneUniformity) {
            this.skinToneUniformity = skinToneUniformity;
            return this;
        }

        public PPG.Builder setTimeFrame(TimeFrame timeFrame) {
            this.timeFrame = timeFrame;
            return this;
        }

        /**
         * Each call makes a new PPG; two builds from one builder share the same arrays and value
         * objects.
         */
        @Override
        public PPG build() {
            return new PPG(this);
        }
    }
}
