/*
 * Models a blood pressure reading as paired systolic and diastolic values plus an optional body
 * posture and a free-text data source. The nested Builder requires both pressures up front, takes
 * the rest through chained setters and builds through a private constructor. SCHEMA_ID is excluded
 * from fastjson output.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Measure;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.BodyPosture;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.BloodPressureUnitValue;

/**
 * 血压模型
 */
public class BloodPressure extends Measure {

    public static final SchemaId SCHEMA_ID = new SchemaId("standard_bodymeasure", "BloodPressure");

    // 体位
    public BodyPosture bodyPosture;

    // 收缩压
    public BloodPressureUnitValue systolicBloodPressure;

    // 舒张压
    public BloodPressureUnitValue diastolicBloodPressure;

    // 数据来源
    public String dataSource;

    public BodyPosture getBodyPosture() {
        return bodyPosture;
    }

    public String getDataSource() {
        return dataSource;
    }

    public BloodPressureUnitValue getDiastolicBloodPressure() {
        return diastolicBloodPressure;
    }

    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    public BloodPressureUnitValue getSystolicBloodPressure() {
        return systolicBloodPressure;
    }

    /**
     * Runs Measure's constructor with the builder, then copies the two pressures, the posture and
     * the data source.
     */
    private BloodPressure(BloodPressure.Builder builder) {
        super(builder);
        systolicBloodPressure = builder.systolicBloodPressure;
        diastolicBloodPressure = builder.diastolicBloodPressure;
        bodyPosture = builder.bodyPosture;
        dataSource = builder.dataSource;
    }

    /**
     * The second type argument is this Builder, so inherited Measure.Builder methods can return
     * it.
     */
    public static class Builder extends Measure.Builder<BloodPressure, Builder> {

        public BodyPosture bodyPosture;

        public BloodPressureUnitValue systolicBloodPressure;

        public BloodPressureUnitValue diastolicBloodPressure;

        public String dataSource;

        /**
         * Both pressures are mandatory constructor arguments with no setters, and neither is
         * checked for null.
         */
        public Builder(BloodPressureUnitValue systolicBloodPressure, BloodPressureUnitValue diastolicBloodPressure) {
            this.systolicBloodPressure = systolicBloodPressure;
            this.diastolicBloodPressure = diastolicBloodPressure;
        }

        public Builder setBodyPosture(BodyPosture bodyPosture) {
            this.bodyPosture = bodyPosture;
            return this;
        }

        /**
         * dataSource is an unconstrained string, and null or empty values are stored as given.
         */
        public Builder setDataSource(String dataSource) {
            this.dataSource = dataSource;
            return this;
        }

        @Override
        public BloodPressure build() {
            return new BloodPressure(this);
        }
    }
}
