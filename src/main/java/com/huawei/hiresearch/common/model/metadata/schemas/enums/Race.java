/*
 * Lists race categories, each with an explicit display string that toString, getSchemaValue and
 * write all return. These strings keep capitals and wording of their own, so they cannot be
 * rebuilt from the constant names. The getter for the fixed SCHEMA_ID is skipped by fastjson.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.enums;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaEnumValue;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaSupport;

import java.lang.reflect.Type;

/**
 * 种族
 */
public enum Race implements SchemaEnumValue, SchemaSupport {
    ASIAN("Asian"),
    /**
     * The text differs from the constant name beyond case and spacing: the name's first "AFRICAN"
     * has no match in "Black or African American".
     */
    BLACK_AFRICAN_OR_AFRICAN_AMERICAN("Black or African American"),
    WHITE("White"),
    AMERICAN_INDIAN_OR_ALASKA_NATIVE("American Indian or Alaska Native"),
    NATIVE_HAWAIIAN_OR_OTHER_PACIFIC_ISLANDER("Native Hawaiian or Other Pacific Islander"),
    OTHER_RACE("Other Race");

    public static final SchemaId SCHEMA_ID = new SchemaId("enumeration", "Race");

    public String schemaValueRace;

    /**
     * The string is stored verbatim; no lowercasing or underscore replacement is applied.
     */
    Race(String schemaValueRace) {
        this.schemaValueRace = schemaValueRace;
    }

    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    @Override
    public String getSchemaValue() {
        return schemaValueRace;
    }

    @Override
    public String toString() {
        return schemaValueRace;
    }

    @Override
    public void write(JSONSerializer jsonSerializer, Object value, Type type, int i) {
        // Without a serializer the method writes nothing and returns normally.
        if (jsonSerializer == null) {
            return;
        }
        jsonSerializer.write(schemaValueRace);
    }
}
