/*
 * Enumerates when a reading was taken relative to sleep. Each constant carries a lower-case schema
 * string that getSchemaValue and toString return and that write sends to fastjson in place of the
 * constant name. The fastjson annotation keeps the shared SCHEMA_ID out of serialized output.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.enums;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaEnumValue;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaSupport;

import java.lang.reflect.Type;

/**
 * 与睡眠的时间关系枚举
 */
public enum TemporalRelationshipToSleep implements SchemaEnumValue, SchemaSupport {
    BEFORE_SLEEP,
    DURING_SLEEP,
    ON_WAKING,
    BEFORE_DAWN;

    public static final SchemaId SCHEMA_ID = new SchemaId("enumeration", "TemporalRelationshipToSleep");

    public String schemaValueTemporalRelationshipToSleep;

    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    TemporalRelationshipToSleep() {
        // The string comes from the constant name, so ON_WAKING becomes "on waking". Renaming a
        // constant therefore changes the value that gets serialized.
        schemaValueTemporalRelationshipToSleep = name().toLowerCase().replace('_', ' ');
    }

    @Override
    public String getSchemaValue() {
        return schemaValueTemporalRelationshipToSleep;
    }

    @Override
    public String toString() {
        return schemaValueTemporalRelationshipToSleep;
    }

    @Override
    public void write(JSONSerializer jsonSerializer, Object object, Type type, int features) {
        // With a null serializer, nothing is written and no exception is thrown.
        if (jsonSerializer != null) {
            jsonSerializer.write(schemaValueTemporalRelationshipToSleep);
        }
    }

}
