/*
 * Lists hair thickness grades, each carrying a schema string made from its name. toString,
 * getSchemaValue and write all return that string, so text and JSON agree. The SCHEMA_ID getter is
 * kept out of fastjson output.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.enums;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaEnumValue;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaSupport;

import java.lang.reflect.Type;

/**
 * 头发粗度
 */
public enum HairThickness implements SchemaEnumValue, SchemaSupport {
    NORMAL, THIN, THICK;

    public static final SchemaId SCHEMA_ID = new SchemaId("enumeration", "HairThickness");

    public String schemaValueHairThickness;

    HairThickness() {
        // With no underscores in these names, the result is just the lowercase name, for example
        // THICK gives "thick".
        this.schemaValueHairThickness = this.name().toLowerCase().replace('_', ' ');
    }

    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    @Override
    public String getSchemaValue() {
        return schemaValueHairThickness;
    }

    @Override
    public String toString() {
        return schemaValueHairThickness;
    }

    @Override
    public void write(JSONSerializer jsonSerializer, Object value, Type type, int i) {
        // A null serializer returns at once, with no output and no error.
        if (jsonSerializer == null) {
            return;
        }
        jsonSerializer.write(schemaValueHairThickness);
    }
}
