/*
 * Serves as the base for schema measures that share a time frame, a descriptive-statistic tag and
 * free-text user notes. A subclass is filled either through the no-argument constructor and
 * setters, or through a subclass of the nested Builder. The builder's chained setters collect
 * values, and its build() is expected to hand the builder to Measure(Builder), which copies the
 * three common fields. toString serialises the whole object to JSON with fastjson.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.base;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.util.TypeUtils;
import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.TimeFrame;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.DescriptiveStatistic;

public abstract class Measure implements SchemaSupport {
    /**
     * 底层数据的时间范围.
     */
    public TimeFrame timeFrame;
    /**
     * 底层数据的描述统计方法。.
     */
    public DescriptiveStatistic descriptiveStatistic;

    /**
     * 用户备注信息.
     */
    public String userNotes;


    public Measure(){}
    public DescriptiveStatistic getDescriptiveStatistic() {
        return descriptiveStatistic;
    }

    public TimeFrame getTimeFrame() {
        return timeFrame;
    }

    public String getUserNotes() {
        return userNotes;
    }

    public void setDescriptiveStatistic(DescriptiveStatistic descriptiveStatistic) {
        this.descriptiveStatistic = descriptiveStatistic;
    }

    public void setTimeFrame(TimeFrame timeFrame) {
        this.timeFrame = timeFrame;
    }

    public void setUserNotes(String userNotes) {
        this.userNotes = userNotes;
    }

    @Override
    public String toString() {
        // These two lines set fastjson's static TypeUtils flags, which are global. Every later
        // fastjson call in the same process sees the changed settings, not just this toString.
        TypeUtils.compatibleWithJavaBean = true;
        TypeUtils.compatibleWithFieldName = true;
        return JSON.toJSONString(this);
    }

    /**
     * Copies only the three common fields. Values specific to a subclass must be copied by the
     * subclass constructor that calls this one.
     */
    public Measure(Builder builder) {
        this.timeFrame = builder.timeFrame;
        this.descriptiveStatistic = builder.descriptiveStatistic;
        this.userNotes = builder.userNotes;
    }

    /**
     * Uses self-typed generics: M is the measure being built and B is the concrete builder. Each
     * setter therefore returns B, so a chain of calls keeps the subclass builder's own methods
     * available.
     */
    public static abstract class Builder<M extends Measure, B extends Builder<M, B>> {
        public TimeFrame timeFrame;
        public DescriptiveStatistic descriptiveStatistic;
        public String userNotes;

        /**
         * 设置描述统计方法.
         */
        public B setDescriptiveStatistic(DescriptiveStatistic descriptiveStatistic) {
            this.descriptiveStatistic = descriptiveStatistic;
            // This unchecked cast is correct only while each concrete builder declares itself as
            // B.
            return (B) this;
        }

        /**
         * 设置本数据的时间段.
         */
        public B setTimeFrame(long startTime, long endTime) {
            // Start and end are passed on as given; this method does not check that start comes
            // before end.
            this.timeFrame = new TimeFrame(startTime, endTime);
            return (B) this;
        }

        /**
         * 设置用户备注.
         */
        public B setUserNotes(String userNotes) {
            this.userNotes = userNotes;
            return (B) this;
        }

        /**
         * 设置本数据的时间.
         */
        public B setTimeFrame(long time) {
            // Sets a single instant. Both setTimeFrame overloads write the same field, so
            // whichever is called last wins.
            this.timeFrame = new TimeFrame(time);
            return (B) this;
        }

        /**
         * 构建.
         */
        public abstract M build();
    }
}
