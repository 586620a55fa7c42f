/*
 * Represents an amount of calories burned, optionally tied to an activity type and a statistic
 * denominator, as a Measure with schema id standard_sportsdata/CaloriesBurned. The builder takes
 * the calorie value up front and optional setters fill the rest. build() then passes the builder
 * to the private constructor, which copies each field.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sports;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Measure;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.ActivityType;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.DescriptiveStatisticDenominator;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.KcalUnitValue;

public class CaloriesBurned extends Measure {
    public static final SchemaId SCHEMA_ID = new SchemaId("standard_sportsdata", "CaloriesBurned");
    public KcalUnitValue caloriesBurned;
    public ActivityType activityName;
    /**
     * No serialization feature is set on this field, so fastjson writes this enum in its default
     * form, whereas Distance and StepCount request toString() for the same type.
     */
    public DescriptiveStatisticDenominator descriptiveStatisticDenominator;

    /**
     * Get 获取运动类型
     *
     * @return ActivityType
     */
    public ActivityType getActivityName() {
        return activityName;
    }

    /**
     * Get 获取消耗卡路里
     *
     * @return KcalUnitValue
     */
    public KcalUnitValue getCaloriesBurned() {
        return caloriesBurned;
    }

    /**
     * Get 获取数据统计方式
     *
     * @return DescriptiveStatisticDenominator
     */
    public DescriptiveStatisticDenominator getDescriptiveStatisticDenominator() {
        return descriptiveStatisticDenominator;
    }

    /**
     * Excluded from fastjson output by serialize = false; every instance returns the same
     * constant.
     */
    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    private CaloriesBurned(Builder builder) {
        super(builder);
        this.caloriesBurned = builder.caloriesBurned;
        this.activityName = builder.activityName;
        this.descriptiveStatisticDenominator = builder.descriptiveStatisticDenominator;
    }

    public static class Builder extends Measure.Builder<CaloriesBurned, CaloriesBurned.Builder> {
        public KcalUnitValue caloriesBurned;
        public ActivityType activityName;
        public DescriptiveStatisticDenominator descriptiveStatisticDenominator;

        /**
         * The only constructor, so a calorie value must be supplied to start a builder. It is not
         * checked for null, and setCaloriesBurned can replace it later.
         */
        public Builder(KcalUnitValue caloriesBurned) {
            this.caloriesBurned = caloriesBurned;
        }

        public CaloriesBurned.Builder setActivityName(ActivityType activityName) {
            this.activityName = activityName;
            return this;
        }

        public CaloriesBurned.Builder setCaloriesBurned(KcalUnitValue caloriesBurned) {
            this.caloriesBurned = caloriesBurned;
            return this;
        }

        public CaloriesBurned.Builder setDescriptiveStatisticDenominator(DescriptiveStatisticDenominator descriptiveStatisticDenominator) {
            this.descriptiveStatisticDenominator = descriptiveStatisticDenominator;
            return this;
        }

        /**
         * Creates a new CaloriesBurned on each call, copying the builder's current three field
         * references.
         */
        @Override
        public CaloriesBurned build() {
            return new CaloriesBurned(this);
        }
    }
}
