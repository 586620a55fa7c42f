/*
 * Enum whose JSON output, toString and getSchemaValue all give the same string precomputed per
 * constant, while getSchemaId returns one shared SCHEMA_ID. fastjson calls write because
 * SchemaEnumValue extends JSONSerializable.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.enums;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaEnumValue;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaSupport;

import java.lang.reflect.Type;

/**
 * 描述统计的分母（统计周期）枚举
 */
public enum DescriptiveStatisticDenominator implements SchemaEnumValue, SchemaSupport {
    // no value is named by the code yet
    ;

    /**
     * Static, so every constant returns this same instance from getSchemaId.
     */
    public static final SchemaId SCHEMA_ID = new SchemaId("enumeration", "DescriptiveStatisticDenominator");

    /**
     * Set once in the constructor and read by getSchemaValue, toString and write.
     */
    public String schemaValueDescriptiveStatisticDenominator;

    DescriptiveStatisticDenominator() {
        // Schema value is the name in lower case with underscores turned to spaces.
        this.schemaValueDescriptiveStatisticDenominator = this.name().toLowerCase().replace('_', ' ');
    }

    /**
     * serialize = false keeps getSchemaId out of getter-based JSON output.
     */
    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    @Override
    public String getSchemaValue() {
        return schemaValueDescriptiveStatisticDenominator;
    }

    @Override
    public String toString() {
        return schemaValueDescriptiveStatisticDenominator;
    }

    /**
     * Writes the schema string as a JSON string value; object, type and features are ignored, and
     * a null serializer writes nothing.
     */
    @Override
    public void write(JSONSerializer jsonSerializer, Object object, Type type, int features) {
        if (jsonSerializer != null) {
            jsonSerializer.write(schemaValueDescriptiveStatisticDenominator);
        }
    }
}
