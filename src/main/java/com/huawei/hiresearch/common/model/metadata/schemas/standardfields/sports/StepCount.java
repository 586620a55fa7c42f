/*
 * Represents a step total with an optional statistic denominator as a Measure under schema id
 * standard_sportsdata/StepCount. The Builder accepts the count either as a StepUnitValue or as a
 * plain Integer that it wraps itself. build() then passes the builder to the private constructor,
 * which copies both fields.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sports;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Measure;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.DescriptiveStatisticDenominator;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.StepUnitValue;

public class StepCount extends Measure {
    public static final SchemaId SCHEMA_ID = new SchemaId("standard_sportsdata", "StepCount");
    public StepUnitValue stepCount;
    /**
     * Written by fastjson through the enum's toString(), as in Distance.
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
     * Hidden from fastjson output; every instance returns the same constant.
     */
    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    /**
     * Get 获取步数
     *
     * @return StepUnitValue
     */
    public StepUnitValue getStepCount() {
        return stepCount;
    }

    /**
     * Copies the builder's current references; later setter calls on the builder do not change
     * this instance.
     */
    private StepCount(Builder builder) {
        super(builder);
        this.stepCount = builder.stepCount;
        this.descriptiveStatisticDenominator = builder.descriptiveStatisticDenominator;
    }

    public static class Builder extends Measure.Builder<StepCount, StepCount.Builder> {
        public StepUnitValue stepCount;
        @JSONField(serialzeFeatures = SerializerFeature.WriteEnumUsingToString)
        public DescriptiveStatisticDenominator descriptiveStatisticDenominator;

        public Builder(StepUnitValue stepCount) {
            this.stepCount = stepCount;
        }

        /**
         * Wraps the count in a new StepUnitValue. An int argument such as 8000 is boxed and
         * resolves to this overload, since it cannot match the StepUnitValue one. A bare null
         * literal matches both constructors and does not compile without a cast.
         */
        public Builder(Integer stepCount) {
            this.stepCount = new StepUnitValue(stepCount);
        }

        public StepCount.Builder setDescriptiveStatisticDenominator(DescriptiveStatisticDenominator descriptiveStatisticDenominator) {
            this.descriptiveStatisticDenominator = descriptiveStatisticDenominator;
            return this;
        }

        public StepCount.Builder setStepCount(StepUnitValue stepCount) {
            this.stepCount = stepCount;
            return this;
        }

        @Override
        public StepCount build() {
            return new StepCount(this);
        }
    }
}
