/*
 * Enumerates body-surface wetness states, each mapped to a lower-case schema string.
 * getSchemaValue, toString and the fastjson write hook all return or emit that string in place of
 * the constant name. SCHEMA_ID is excluded from serialization.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.enums;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaEnumValue;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaSupport;

import java.lang.reflect.Type;

/**
 * 身体表面潮湿状态枚举
 */
public enum WetStatus implements SchemaEnumValue, SchemaSupport {
    DRY,
    SWEAT,
    AFTER_WASHING,
    AFTER_BATHING;

    public static final SchemaId SCHEMA_ID = new SchemaId("enumeration", "WetStatus");

    public String schemaValueWetStatus;

    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    WetStatus() {
        // Underscores become spaces, so AFTER_BATHING yields "after bathing". A renamed constant
        // changes the stored value.
        schemaValueWetStatus = name().toLowerCase().replace('_', ' ');
    }

    @Override
    public String getSchemaValue() {
        return schemaValueWetStatus;
    }

    @Override
    public String toString() {
        return schemaValueWetStatus;
    }

    @Override
    public void write(JSONSerializer jsonSerializer, Object object, Type type, int features) {
        // A null serializer is skipped silently.
        if (jsonSerializer != null) {
            jsonSerializer.write(schemaValueWetStatus);
        }
    }
}
