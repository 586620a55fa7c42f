/*
 * Holds one body temperature measurement built through a fluent Builder. The Builder constructor
 * takes the required location and core temperature, and optional setters fill skin, main board and
 * ambient temperatures plus a confidence score. build() hands the Builder to the private
 * constructor, which first initializes the Measure base from the same Builder and then copies each
 * field across. The fixed schema id identifies the record type and is kept out of fastjson output.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Measure;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.BodyLocation;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.TemperatureUnitValue;

import lombok.Getter;

/**
 * 描述人体测量的体温
 */

@Getter
public class BodyTemperature extends Measure {
    /**
     * One shared id for every instance, pairing the namespace "standard_bodymeasure" with the type
     * name; getSchemaId returns it rather than a per-object value.
     */
    public static final SchemaId SCHEMA_ID = new SchemaId("standard_bodymeasure", "BodyTemperature");

    /**
     * Marked serialize=false so that fastjson does not write the schema id as a property of the
     * measurement JSON.
     */
    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    //标记在同时有多个测量值情况下测量的位置
    public BodyLocation bodyLocation;
    //躯体温度
    public TemperatureUnitValue bodyTemperature;
    //皮肤温度
    public TemperatureUnitValue skinTemperature;
    //主板温度
    public TemperatureUnitValue mainBoardTemperature;
    //环境温度
    public TemperatureUnitValue ambientTemperature;
    //置信度
    public double confidence;

    /**
     * Private, so instances come only from Builder.build(). The super call runs first, as Java
     * requires. The builder's references are then copied, so the built object shares the same
     * TemperatureUnitValue instances, but later setter calls on the builder do not change it.
     */
    private BodyTemperature(BodyTemperature.Builder builder) {
        super(builder);
        this.bodyLocation = builder.bodyLocation;
        this.bodyTemperature = builder.bodyTemperature;
        this.skinTemperature = builder.skinTemperature;
        this.mainBoardTemperature = builder.mainBoardTemperature;
        this.ambientTemperature = builder.ambientTemperature;
        this.confidence = builder.confidence;
    }

    public static class Builder extends Measure.Builder<BodyTemperature, BodyTemperature.Builder> {
        public BodyLocation bodyLocation;
        public TemperatureUnitValue bodyTemperature;
        public TemperatureUnitValue skinTemperature;
        public TemperatureUnitValue mainBoardTemperature;
        public TemperatureUnitValue ambientTemperature;
        public double confidence;

        /**
         * 人体测量的体温Builder
         *
         * @param bodyLocation    标记在同时有多个测量值情况下测量的位置
         * @param bodyTemperature 躯体温度
         */
        public Builder(BodyLocation bodyLocation, TemperatureUnitValue bodyTemperature) {
            // Only the location and core temperature are asked for up front. The other
            // temperatures stay null, and confidence stays 0.0, unless their setters are called.
            this.bodyLocation = bodyLocation;
            this.bodyTemperature = bodyTemperature;
        }

        /**
         * 设置环境温度
         *
         * @param ambientTemperature 环境温度
         * @return Builder
         */
        public Builder setAmbientTemperature(TemperatureUnitValue ambientTemperature) {
            this.ambientTemperature = ambientTemperature;
            return this;
        }

        /**
         * 设置测量值位置
         *
         * @param bodyLocation 测量值位置
         * @return Builder
         */
        public Builder setBodyLocation(BodyLocation bodyLocation) {
            this.bodyLocation = bodyLocation;
            return this;
        }

        /**
         * 设置躯体温度
         *
         * @param bodyTemperature 躯体温度
         * @return Builder
         */
        public Builder setBodyTemperature(TemperatureUnitValue bodyTemperature) {
            this.bodyTemperature = bodyTemperature;
            return this;
        }

        /**
         * 设置置信度
         *
         * @param confidence 置信度
         * @return Builder
         */
        public Builder setConfidence(double confidence) {
            // Any double is stored as given; no range check is made here.
            this.confidence = confidence;
            return this;
        }

        /**
         * 设置主板温度
         *
         * @param mainBoardTemperature 主板温度
         * @return Builder
         */
        public Builder setMainBoardTemperature(TemperatureUnitValue mainBoardTemperature) {
            this.mainBoardTemperature = mainBoardTemperature;
            return this;
        }

        /**
         * 设置皮肤温度
         *
         * @param skinTemperature 皮肤温度
         * @return Builder
         */
        public Builder setSkinTemperature(TemperatureUnitValue skinTemperature) {
            this.skinTemperature = skinTemperature;
            return this;
        }

        /**
         * Each call creates a new BodyTemperature from the builder's current fields, so one
         * builder can produce several objects.
         */
        @Override
        public BodyTemperature build() {
            return new BodyTemperature(this);
        }
    }
}
