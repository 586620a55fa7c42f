/*
 * Represents a distance value with an optional statistic denominator as a Measure under schema id
 * standard_sportsdata/Distance. A Builder created with the length value collects the optional
 * denominator. build() then hands it to the private constructor, which passes it to Measure and
 * copies both fields.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sports;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Measure;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.DescriptiveStatisticDenominator;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.LengthUnitValue;

public class Distance extends Measure {
    public static final SchemaId SCHEMA_ID = new SchemaId("standard_sportsdata", "Distance");
    public LengthUnitValue distance;
    /**
     * WriteEnumUsingToString makes fastjson write this enum as its toString() result instead of
     * its name; the Builder field carries the same annotation.
     */
    @JSONField(serialzeFeatures = SerializerFeature.WriteEnumUsingToString)
    public DescriptiveStatisticDenominator descriptiveStatisticDenominator;

    /**
     * Get 获取数据统计方式
     *
     * @return DescriptiveStatisticDenominator
     */
    public DescriptiveStatisticDenominator getDescriptiveStatisticDenominator() {
        return descriptiveStatisticDenominator;
    }

    /**
     * Get 获取距离
     *
     * @return LengthUnitValue
     */
    public LengthUnitValue getDistance() {
        return distance;
    }

    /**
     * serialize = false keeps the constant schema id out of the JSON produced by fastjson.
     */
    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    private Distance(Builder builder) {
        super(builder);
        this.distance = builder.distance;
        this.descriptiveStatisticDenominator = builder.descriptiveStatisticDenominator;
    }

    public static class Builder extends Measure.Builder<Distance, Distance.Builder> {
        public LengthUnitValue distance;
        @JSONField(serialzeFeatures = SerializerFeature.WriteEnumUsingToString)
        public DescriptiveStatisticDenominator descriptiveStatisticDenominator;

        /**
         * A builder cannot be made without a distance argument, though null is accepted and
         * setDistance may overwrite it before build().
         */
        public Builder(LengthUnitValue distance) {
            this.distance = distance;
        }

        public Distance.Builder setDescriptiveStatisticDenominator(DescriptiveStatisticDenominator descriptiveStatisticDenominator) {
            this.descriptiveStatisticDenominator = descriptiveStatisticDenominator;
            return this;
        }

        public Distance.Builder setDistance(LengthUnitValue distance) {
            this.distance = distance;
            return this;
        }

        @Override
        public Distance build() {
            return new Distance(this);
        }
    }
}
