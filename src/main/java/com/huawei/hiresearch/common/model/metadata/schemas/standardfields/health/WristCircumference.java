/*
 * Represents a wrist circumference measured while a wearable is worn, as a Measure subtype holding
 * one LengthUnitValue. The nested Builder takes that value in its constructor, may replace it by
 * setter, and passes it to the private constructor on build().
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Measure;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.LengthUnitValue;

/**
 * 可穿戴设备佩戴时的测量手腕周长数据结构
 *
 */
public class WristCircumference extends Measure {
    public static final SchemaId SCHEMA_ID = new SchemaId("standard_healthdata", "WristCircumference");

    /**
     * The annotation keeps the schema id out of fastjson output.
     */
    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    public LengthUnitValue wristCircumference;

    private WristCircumference(WristCircumference.Builder builder) {
        // Measure's constructor receives the builder before the length is copied.
        super(builder);
        this.wristCircumference = builder.wristCircumference;
    }

    public static class Builder extends Measure.Builder<WristCircumference, WristCircumference.Builder> {
        public LengthUnitValue wristCircumference;

        /**
         * Builder 构造函数。
         */
        public Builder(LengthUnitValue wristCircumference) {
            this.wristCircumference = wristCircumference;
        }

        /**
         * Replaces the constructor's value. Null is accepted and carried into the built object.
         */
        public Builder setWristCircumference(LengthUnitValue wristCircumference) {
            this.wristCircumference = wristCircumference;
            return this;
        }

        @Override
        public WristCircumference build() {
            return new WristCircumference(this);
        }
    }

    public LengthUnitValue getWristCircumference() {
        return wristCircumference;
    }

}
