/*
 * Lists body postures, each carrying a schema string derived from its name. That string is what
 * toString, getSchemaValue and write produce, so text and JSON agree. The getter for the fixed
 * SCHEMA_ID is hidden from fastjson output.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.enums;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaEnumValue;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaSupport;

import java.lang.reflect.Type;

/**
 * 身体姿态
 */
public enum BodyPosture implements SchemaEnumValue, SchemaSupport {
    SITTING, LYING_DOWN, STANDING, SEMI_RECUMBENT;

    public static final SchemaId SCHEMA_ID = new SchemaId("enumeration", "BodyPosture");

    public String schemaValueBodyPosture;

    BodyPosture() {
        // Only underscores are replaced. So SEMI_RECUMBENT becomes "semi recumbent", with a space
        // and no hyphen, and LYING_DOWN becomes "lying down".
        this.schemaValueBodyPosture = this.name().toLowerCase().replace('_', ' ');
    }

    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    @Override
    public String getSchemaValue() {
        return schemaValueBodyPosture;
    }

    @Override
    public String toString() {
        return schemaValueBodyPosture;
    }

    @Override
    public void write(JSONSerializer jsonSerializer, Object value, Type type, int i) {
        // Returns without writing anything when no serializer is given.
        if (jsonSerializer == null) {
            return;
        }
        jsonSerializer.write(schemaValueBodyPosture);
    }
}
