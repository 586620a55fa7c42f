/*
 * Lists summary statistic kinds, each mapped to a schema string derived from its name. toString,
 * getSchemaValue and write all hand out that same string. The getter for the fixed SCHEMA_ID,
 * whose name is written in snake case here, is excluded from fastjson output.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.enums;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaEnumValue;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaSupport;

import java.lang.reflect.Type;

/**
 * 描述统计数据类型
 */
public enum DescriptiveStatistic implements SchemaEnumValue, SchemaSupport {
    AVERAGE, COUNT, MAXIMUM, MINIMUM, STANDARD_DEVIATION, VARIANCE, SUM, MEDIAN;

    public static final SchemaId SCHEMA_ID = new SchemaId("enumeration", "descriptive_statistic");

    public String schemaValueDescriptiveStatistic;

    DescriptiveStatistic() {
        // Lowercasing plus underscore-to-space gives, for example, "standard deviation" for
        // STANDARD_DEVIATION and "median" for MEDIAN.
        this.schemaValueDescriptiveStatistic = this.name().toLowerCase().replace('_', ' ');
    }

    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    @Override
    public String getSchemaValue() {
        return schemaValueDescriptiveStatistic;
    }

    @Override
    public String toString() {
        return schemaValueDescriptiveStatistic;
    }

    @Override
    public void write(JSONSerializer jsonSerializer, Object value, Type type, int i) {
        // A null serializer produces no output and raises nothing.
        if (jsonSerializer == null) {
            return;
        }
        jsonSerializer.write(schemaValueDescriptiveStatistic);
    }
}
