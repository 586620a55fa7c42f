/*
 * Lists whether skin tone is even or uneven, with each constant's lowercase name as its schema
 * string. toString, getSchemaValue and write all return that string, so text and JSON agree. The
 * getter for the fixed SCHEMA_ID is excluded from fastjson output.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.enums;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaEnumValue;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaSupport;

import java.lang.reflect.Type;

/**
 * 肤色均匀度
 */
public enum SkinToneUniformity implements SchemaEnumValue, SchemaSupport {
    EVEN, UNEVEN;

    public static final SchemaId SCHEMA_ID = new SchemaId("enumeration", "SkinToneUniformity");

    public String schemaValueSkinToneUniformity;

    SkinToneUniformity() {
        // EVEN becomes "even" and UNEVEN becomes "uneven"; the underscore replacement has nothing
        // to change here.
        this.schemaValueSkinToneUniformity = this.name().toLowerCase().replace('_', ' ');
    }

    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    @Override
    public String getSchemaValue() {
        return schemaValueSkinToneUniformity;
    }

    @Override
    public String toString() {
        return schemaValueSkinToneUniformity;
    }

    @Override
    public void write(JSONSerializer jsonSerializer, Object value, Type type, int i) {
        // The method returns early, with no output, when the serializer is null.
        if (jsonSerializer == null) {
            return;
        }
        jsonSerializer.write(schemaValueSkinToneUniformity);
    }
}
