/*
 * Holds one sleep-state sample as a Measure subtype that is built only through its nested Builder.
 * The Builder takes the status up front, may replace it through a setter, and copies it into the
 * instance on build.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Measure;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;

/**
 * 睡眠状态
 */
public class SleepSampleData extends Measure {
    public static final SchemaId SCHEMA_ID = new SchemaId("standard_sleepdata", "SleepSampleData");

    /**
     * Excluded from fastjson output, so the schema id is reached only by this call and not as a
     * JSON property.
     */
    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    public DescriptiveSleepStatus sleepStatus;

    private SleepSampleData(SleepSampleData.Builder builder) {
        // Measure's constructor sees the builder before the status is copied.
        super(builder);
        this.sleepStatus = builder.sleepStatus;
    }

    public static class Builder extends Measure.Builder<SleepSampleData, Builder> {
        public DescriptiveSleepStatus sleepStatus;

        public Builder(DescriptiveSleepStatus sleepStatus) {
            this.sleepStatus = sleepStatus;
        }

        public Builder setSleepStatus(DescriptiveSleepStatus sleepStatus) {
            this.sleepStatus = sleepStatus;
            return this;
        }


        @Override
        public SleepSampleData build() {
            return new SleepSampleData(this);
        }
    }

    public DescriptiveSleepStatus getSleepStatus() {
        return sleepStatus;
    }
}
