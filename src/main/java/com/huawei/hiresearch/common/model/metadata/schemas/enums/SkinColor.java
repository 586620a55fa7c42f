/*
 * Lists six skin type grades, each with an explicit schema string in capitals with a space.
 * toString, getSchemaValue and write all return that string. The getter for the fixed SCHEMA_ID is
 * hidden from fastjson output.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.enums;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaEnumValue;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaSupport;

import java.lang.reflect.Type;

/**
 * 皮肤颜色
 */
public enum SkinColor implements SchemaEnumValue, SchemaSupport {
    /**
     * The texts are given explicitly. The lowercase derivation used elsewhere would produce "type
     * i" here, not "TYPE I".
     */
    TYPE_I("TYPE I"),
    TYPE_II("TYPE II"),
    TYPE_III("TYPE III"),
    TYPE_IV("TYPE IV"),
    TYPE_V("TYPE V"),
    TYPE_VI("TYPE VI");

    public static final SchemaId SCHEMA_ID = new SchemaId("enumeration", "SkinColor");

    public String schemaValueSkinColor;

    /**
     * The supplied text is stored unchanged, so its capitals and space survive into the JSON.
     */
    SkinColor(String schemaValueSkinColor) {
        this.schemaValueSkinColor = schemaValueSkinColor;
    }

    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    @Override
    public String getSchemaValue() {
        return schemaValueSkinColor;
    }

    @Override
    public String toString() {
        return schemaValueSkinColor;
    }

    @Override
    public void write(JSONSerializer jsonSerializer, Object value, Type type, int i) {
        // Nothing is written if no serializer is passed.
        if (jsonSerializer == null) {
            return;
        }
        jsonSerializer.write(schemaValueSkinColor);
    }
}
