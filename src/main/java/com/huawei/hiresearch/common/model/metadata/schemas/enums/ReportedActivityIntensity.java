/*
 * Lists the self-reported intensity levels, each mapped to its lowercase name. toString,
 * getSchemaValue and write all return that name, so text and JSON stay consistent. The getter for
 * the fixed SCHEMA_ID is left out of fastjson serialization.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.enums;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaEnumValue;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaSupport;

import java.lang.reflect.Type;

/**
 * 强度
 */
public enum ReportedActivityIntensity implements SchemaEnumValue, SchemaSupport {
    LIGHT, MODERATE, VIGOROUS;

    public static final SchemaId SCHEMA_ID = new SchemaId("enumeration", "ReportedActivityIntensity");

    public String schemaValue;

    ReportedActivityIntensity() {
        // No names here contain underscores, so the value is only the lowercase name, for example
        // VIGOROUS gives "vigorous".
        this.schemaValue = this.name().toLowerCase().replace('_', ' ');
    }

    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    @Override
    public String getSchemaValue() {
        return schemaValue;
    }

    @Override
    public String toString() {
        return schemaValue;
    }

    @Override
    public void write(JSONSerializer jsonSerializer, Object value, Type type, int i) {
        // Returns with no output when the serializer is null.
        if (jsonSerializer == null) {
            return;
        }
        jsonSerializer.write(schemaValue);
    }
}
