/*
 * Collects one night's sleep summary (timestamps, phase durations and counts) as a Measure subtype
 * that can only be made through the nested Builder. The Builder takes the fall-asleep and wake-up
 * times in its constructor, and fluent setters fill or overwrite the rest. build() hands the
 * builder to the private constructor, which copies every field across. No field is checked, so any
 * of them, even the two constructor arguments, may end up null.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Measure;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.TimeFrame;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.DurationUnitValue;

/**
 * 睡眠统计
 */
public class SleepStatistics extends Measure {

    public static final SchemaId SCHEMA_ID = new SchemaId("standard_sleepdata", "SleepStatistics");

    /**
     * Skipped by fastjson serialization, so callers read the schema id from this method instead.
     */
    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    public TimeFrame fallAsleepTime;

    public TimeFrame wakeupTime;

    public TimeFrame goBedTime;

    public DurationUnitValue latencyTime;

    public DurationUnitValue lightSleepTime;

    public DurationUnitValue deepSleepTime;

    public DurationUnitValue dreamTime;

    public DurationUnitValue awakeTime;

    public DurationUnitValue allSleepTime;

    public DurationUnitValue daySleepTime;

    /**
     * Boxed Integer, so an unset count stays null rather than reading as zero.
     */
    public Integer numberOfAwakenings;

    public Integer snoreFreq;

    public Integer sleepScore;

    /**
     * Copies references as they are at the moment build() runs. Setting a builder field afterwards
     * does not change an already built instance, but the TimeFrame and DurationUnitValue objects
     * themselves are shared between the two.
     */
    private SleepStatistics(SleepStatistics.Builder builder) {
        // Measure's part of the builder is consumed first, then the thirteen fields below.
        super(builder);
        this.fallAsleepTime = builder.fallAsleepTime;
        this.wakeupTime = builder.wakeupTime;
        this.goBedTime = builder.goBedTime;
        this.latencyTime = builder.latencyTime;
        this.lightSleepTime = builder.lightSleepTime;
        this.deepSleepTime = builder.deepSleepTime;
        this.dreamTime = builder.dreamTime;
        this.awakeTime = builder.awakeTime;
        this.allSleepTime = builder.allSleepTime;
        this.daySleepTime = builder.daySleepTime;
        this.numberOfAwakenings = builder.numberOfAwakenings;
        this.snoreFreq = builder.snoreFreq;
        this.sleepScore = builder.sleepScore;
    }

    /**
     * The second type argument names this Builder itself, and every setter returns it, so calls
     * chain: new Builder(asleep, awake).setDeepSleepTime(deep).setSleepScore(80).build().
     */
    public static class Builder extends Measure.Builder<SleepStatistics, Builder> {

        public TimeFrame fallAsleepTime;

        public TimeFrame wakeupTime;

        public TimeFrame goBedTime;

        public DurationUnitValue latencyTime;

        public DurationUnitValue lightSleepTime;

        public DurationUnitValue deepSleepTime;

        public DurationUnitValue dreamTime;

        public DurationUnitValue awakeTime;

        public DurationUnitValue allSleepTime;

        public DurationUnitValue daySleepTime;

        public Integer numberOfAwakenings;

        public Integer snoreFreq;

        public Integer sleepScore;

        /**
         * Only the two times are demanded here. goBedTime, the durations and the counts start null
         * until a setter fills them.
         */
        public Builder(TimeFrame fallAsleepTime, TimeFrame wakeupTime) {
            this.fallAsleepTime = fallAsleepTime;
            this.wakeupTime = wakeupTime;
        }

        /**
         * Each setter replaces the previous value, null included, and returns this builder for
         * chaining.
         */
        public SleepStatistics.Builder setAllSleepTime(DurationUnitValue allSleepTime) {
            this.allSleepTime = allSleepTime;
            return this;
        }

        public SleepStatistics.Builder setAwakeTime(DurationUnitValue awakeTime) {
            this.awakeTime = awakeTime;
            return this;
        }

        public SleepStatistics.Builder setDaySleepTime(DurationUnitValue daySleepTime) {
            this.daySleepTime = daySleepTime;
            return this;
        }

        public SleepStatistics.Builder setDeepSleepTime(DurationUnitValue deepSleepTime) {
            this.deepSleepTime = deepSleepTime;
            return this;
        }

        public SleepStatistics.Builder setDreamTime(DurationUnitValue dreamTime) {
            this.dreamTime = dreamTime;
            return this;
        }

        /**
         * Overwrites the value given to the constructor. Passing null here leaves the built record
         * without a fall-asleep time.
         */
        public SleepStatistics.Builder setFallAsleepTime(TimeFrame fallAsleepTime) {
            this.fallAsleepTime = fallAsleepTime;
            return this;
        }

        public SleepStatistics.Builder setGoBedTime(TimeFrame goBedTime) {
            this.goBedTime = goBedTime;
            return this;
        }

        public SleepStatistics.Builder setLatencyTime(DurationUnitValue latencyTime) {
            this.latencyTime = latencyTime;
            return this;
        }

        public SleepStatistics.Builder setLightSleepTime(DurationUnitValue lightSleepTime) {
            this.lightSleepTime = lightSleepTime;
            return this;
        }

        public SleepStatistics.Builder setNumberOfAwakenings(Integer numberOfAwakenings) {
            this.numberOfAwakenings = numberOfAwakenings;
            return this;
        }

        public SleepStatistics.Builder setSleepScore(Integer sleepScore) {
            this.sleepScore = sleepScore;
            return this;
        }

        public SleepStatistics.Builder setSnoreFreq(Integer snoreFreq) {
            this.snoreFreq = snoreFreq;
            return this;
        }

        /**
         * Likewise replaces the constructor's wake-up time without any check.
         */
        public SleepStatistics.Builder setWakeupTime(TimeFrame wakeupTime) {
            this.wakeupTime = wakeupTime;
            return this;
        }

        /**
         * May be called more than once, and each call yields a new SleepStatistics from the
         * builder's current state.
         */
        @Override
        public SleepStatistics build() {
            return new SleepStatistics(this);
        }
    }

    /**
     * Getters return the stored references as they are, or null when the matching setter was never
     * called.
     */
    public DurationUnitValue getAllSleepTime() {
        return allSleepTime;
    }

    public DurationUnitValue getAwakeTime() {
        return awakeTime;
    }

    public DurationUnitValue getDaySleepTime() {
        return daySleepTime;
    }

    public DurationUnitValue getDeepSleepTime() {
        return deepSleepTime;
    }

    public DurationUnitValue getDreamTime() {
        return dreamTime;
    }

    public TimeFrame getFallAsleepTime() {
        return fallAsleepTime;
    }

    public TimeFrame getGoBedTime() {
        return goBedTime;
    }

    public DurationUnitValue getLatencyTime() {
        return latencyTime;
    }

    public DurationUnitValue getLightSleepTime() {
        return lightSleepTime;
    }

    /**
     * Null here means the count was never set, which is distinct from zero awakenings.
     */
    public Integer getNumberOfAwakenings() {
        return numberOfAwakenings;
    }

    public Integer getSleepScore() {
        return sleepScore;
    }

    public Integer getSnoreFreq() {
        return snoreFreq;
    }

    public TimeFrame getWakeupTime() {
        return wakeupTime;
    }
}
