package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sports;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Measure;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.UnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.ActivityType;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.ReportedActivityIntensity;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.DurationUnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.HeartRateUnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.KcalUnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.LengthUnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.SpeedUnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.StepUnitValue;

/**
 * Summary of one activity: type, calories, climb, distance, duration, heart-rate figures, MET,
 * intensity, speed, steps and walk rate. Unlike the other sports measures here, the constructor is
 * public and can be called directly with a builder.
 */
public class PhysicalActivity extends Measure {
    /**
     * Shares the namespace "standard_sportsdata" with CaloriesBurned, Distance and StepCount; only
     * the name part tells them apart.
     */
    public static final SchemaId SCHEMA_ID = new SchemaId("standard_sportsdata", "PhysicalActivity");
    // 活动名称
    @JSONField(serialzeFeatures = SerializerFeature.WriteEnumUsingToString)
    public ActivityType activityName;
    // 运动量(卡洛里）
    public KcalUnitValue caloriesBurned;
    // 爬升高度
    public LengthUnitValue climbHeight;
    // 距离
    public LengthUnitValue distance;
    // 时长
    public DurationUnitValue duration;
    // 心率
    public HeartRateUnitValue heartRate;
    // 代谢当量（MET.Metabolic Equivalent of Task）
    public Double metValue;
    // 最大心率
    public HeartRateUnitValue maxHeartRate;
    // 最小心率
    public HeartRateUnitValue minHeartRate;
    // 运动强度
    @JSONField(serialzeFeatures = SerializerFeature.WriteEnumUsingToString)
    public ReportedActivityIntensity reportedActivityIntensity;
    // 速度
    public SpeedUnitValue speed;
    // 步数
    public StepUnitValue step;
    // 步频
    public UnitValue walkRate;

    /**
     * Instantiates a new Physical activity.
     *
     * @param builder the builder
     */
    public PhysicalActivity(Builder builder) {
        // Fields are copied by reference with no checks. A maxHeartRate below minHeartRate, or a
        // null activityName, passes through unchanged. A field added to the class also needs a
        // builder field, a setter and an assignment here, or it stays null.
        super(builder);
        this.activityName = builder.activityName;
        this.step = builder.step;
        this.distance = builder.distance;
        this.caloriesBurned = builder.caloriesBurned;
        this.climbHeight = builder.climbHeight;
        this.reportedActivityIntensity = builder.reportedActivityIntensity;
        this.duration = builder.duration;
        this.speed = builder.speed;
        this.walkRate = builder.walkRate;
        this.maxHeartRate = builder.maxHeartRate;
        this.minHeartRate = builder.minHeartRate;
        this.heartRate = builder.heartRate;
        // metValue is a boxed Double, so null means no MET figure was given, which is distinct
        // from 0.0.
        this.metValue = builder.metValue;
    }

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
     * Get 获取爬升高度
     *
     * @return LengthUnitValue
     */
    public LengthUnitValue getClimbHeight() {
        return climbHeight;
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
     * Get 获取时长
     *
     * @return DurationUnitValue
     */
    public DurationUnitValue getDuration() {
        return duration;
    }

    /**
     * Get 获取心率
     *
     * @return HeartRateUnitValue
     */
    public HeartRateUnitValue getHeartRate() {
        return heartRate;
    }

    /**
     * Get 获取最大心率
     *
     * @return HeartRateUnitValue
     */
    public HeartRateUnitValue getMaxHeartRate() {
        return maxHeartRate;
    }

    /**
     * Get 获取代谢当量
     *
     * @return Double
     */
    public Double getMetValue() {
        return metValue;
    }

    /**
     * Get 获取最小心率
     *
     * @return HeartRateUnitValue
     */
    public HeartRateUnitValue getMinHeartRate() {
        return minHeartRate;
    }

    /**
     * Get 获取运动强度
     *
     * @return ReportedActivityIntensity
     */
    public ReportedActivityIntensity getReportedActivityIntensity() {
        return reportedActivityIntensity;
    }

    /**
     * Excluded from JSON; the id is read through SCHEMA_ID or this getter instead.
     */
    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    /**
     * Get 获取速度
     *
     * @return SpeedUnitValue
     */
    public SpeedUnitValue getSpeed() {
        return speed;
    }

    /**
     * Get 获取步数
     *
     * @return StepUnitValue
     */
    public StepUnitValue getStep() {
        return step;
    }

    /**
     * Get 获取步频
     *
     * @return UnitValue
     */
    public UnitValue getWalkRate() {
        return walkRate;
    }

    /**
     * The type Builder.
     */
    public static class Builder extends Measure.Builder<PhysicalActivity, PhysicalActivity.Builder> {
        // 活动名称
        @JSONField(serialzeFeatures = SerializerFeature.WriteEnumUsingToString)
        public ActivityType activityName;
        // 运动量(卡洛里）
        public KcalUnitValue caloriesBurned;
        // 爬升高度
        public LengthUnitValue climbHeight;
        // 距离
        public LengthUnitValue distance;
        // 时长
        public DurationUnitValue duration;
        // 心率
        public HeartRateUnitValue heartRate;
        // 代谢当量（MET.Metabolic Equivalent of Task）
        public Double metValue;
        // 最大心率
        public HeartRateUnitValue maxHeartRate;
        // 最小心率
        public HeartRateUnitValue minHeartRate;
        // 运动强度
        @JSONField(serialzeFeatures = SerializerFeature.WriteEnumUsingToString)
        public ReportedActivityIntensity reportedActivityIntensity;
        // 速度
        public SpeedUnitValue speed;
        // 步数
        public StepUnitValue step;
        // 步频
        public UnitValue walkRate;

        /**
         * Instantiates a new Builder.
         *
         * @param activityName the activity name
         */
        public Builder(ActivityType activityName) {
            // The activity type is the only constructor argument. Every other field starts null,
            // and a null type is stored as given.
            this.activityName = activityName;
        }

        /**
         * Sets the activityName.
         *
         * @param activityName activity name
         * @return builder
         */
        public PhysicalActivity.Builder setActivityName(ActivityType activityName) {
            // Replaces the type passed to the constructor.
            this.activityName = activityName;
            return this;
        }

        /**
         * Sets the caloriesBurned.
         *
         * @param calories calories
         * @return builder
         */
        public PhysicalActivity.Builder setCaloriesBurned(KcalUnitValue calories) {
            // The parameter is named calories but fills caloriesBurned; the given object is kept,
            // not copied.
            this.caloriesBurned = calories;
            return this;
        }

        /**
         * Sets the climbHeight.
         *
         * @param climbHeight climb height
         * @return builder
         */
        public PhysicalActivity.Builder setClimbHeight(LengthUnitValue climbHeight) {
            this.climbHeight = climbHeight;
            return this;
        }

        /**
         * Sets the distance.
         *
         * @param distance distance
         * @return builder
         */
        public PhysicalActivity.Builder setDistance(LengthUnitValue distance) {
            this.distance = distance;
            return this;
        }

        /**
         * Sets the duration.
         *
         * @param duration duration
         * @return builder
         */
        public PhysicalActivity.Builder setDuration(DurationUnitValue duration) {
            this.duration = duration;
            return this;
        }

        /**
         * Sets the heartRate.
         *
         * @param heartRate heart rate
         * @return builder
         */
        public PhysicalActivity.Builder setHeartRate(HeartRateUnitValue heartRate) {
            this.heartRate = heartRate;
            return this;
        }

        /**
         * Sets the maxHeartRate.
         *
         * @param maxHeartRate max heart rate
         * @return builder
         */
        public PhysicalActivity.Builder setMaxHeartRate(HeartRateUnitValue maxHeartRate) {
            this.maxHeartRate = maxHeartRate;
            return this;
        }

        /**
         * Sets the metValue.
         *
         * @param met met
         * @return builder
         */
        public PhysicalActivity.Builder setMetValue(Double met) {
            // Because the value is boxed, passing null clears a MET value set earlier.
            this.metValue = met;
            return this;
        }

        /**
         * Sets the minHeartRate.
         *
         * @param minHeartRate min heart rate
         * @return builder
         */
        public PhysicalActivity.Builder setMinHeartRate(HeartRateUnitValue minHeartRate) {
            this.minHeartRate = minHeartRate;
            return this;
        }

        /**
         * Sets the reportedActivityIntensity.
         *
         * @param reportedActivityIntensity reported activity intensity
         * @return builder
         */
        public PhysicalActivity.Builder setReportedActivityIntensity(ReportedActivityIntensity reportedActivityIntensity) {
            this.reportedActivityIntensity = reportedActivityIntensity;
            return this;
        }

        /**
         * Sets the speed.
         *
         * @param speed speed
         * @return builder
         */
        public PhysicalActivity.Builder setSpeed(SpeedUnitValue speed) {
            this.speed = speed;
            return this;
        }

        /**
         * Sets the step.
         *
         * @param step step
         * @return builder
         */
        public PhysicalActivity.Builder setStep(StepUnitValue step) {
            this.step = step;
            return this;
        }

        /**
         * Sets the walkRate.
         *
         * @param walkRate walk rate
         * @return builder
         */
        public PhysicalActivity.Builder setWalkRate(UnitValue walkRate) {
            // Takes a plain UnitValue rather than a dedicated unit type like the other figures, so
            // any UnitValue is accepted here.
            this.walkRate = walkRate;
            return this;
        }

        @Override
        public PhysicalActivity build() {
            // Each call creates a new PhysicalActivity, but instances built from one builder share
            // the field objects it holds.
            return new PhysicalActivity(this);
        }
    }
}
