/*
 * Lists the gender values and maps each one to its lowercase name as the schema string. toString,
 * getSchemaValue and write all return that string, so text and JSON match. The getter for the
 * fixed SCHEMA_ID is not serialized by fastjson.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.enums;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaEnumValue;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaSupport;

import java.lang.reflect.Type;

/**
 * 性别
 */
public enum Gender implements SchemaEnumValue, SchemaSupport {
    MALE, FEMALE;

    public static final SchemaId SCHEMA_ID = new SchemaId("enumeration", "Gender");
    /**
     * Holds the derived string, "male" or "female".
     */
    public String schemaValueGender;

    Gender() {
        // Neither name has an underscore, so only the lowercasing has any effect.
        this.schemaValueGender = this.name().toLowerCase().replace('_', ' ');
    }

    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    @Override
    public String getSchemaValue() {
        return schemaValueGender;
    }

    @Override
    public String toString() {
        return schemaValueGender;
    }

    @Override
    public void write(JSONSerializer jsonSerializer, Object value, Type type, int i) {
        // Nothing is written when the serializer is null.
        if (jsonSerializer == null) {
            return;
        }
        jsonSerializer.write(schemaValueGender);
    }
}
