/*
 * Lists activity types and maps each constant to one schema string. toString, getSchemaValue and
 * write all return that same string, so the plain text and the JSON form always agree. SCHEMA_ID
 * is fixed, and its getter is kept out of fastjson output.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.enums;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaEnumValue;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaSupport;

import java.lang.reflect.Type;

/**
 * 活动和运动保健的类型
 */
public enum ActivityType implements SchemaEnumValue, SchemaSupport {
    WALKING, RUNNING, CLIMBING, CYCLING, SWIMMING, QUIESCENCE, UNKNOWN;

    public static final SchemaId SCHEMA_ID = new SchemaId("enumeration", "DescriptiveActivityType");

    public String schemaValueActivityType;

    ActivityType() {
        // The name is lowercased and underscores become spaces. None of these names contains an
        // underscore, so each value is just the lowercase name, for example QUIESCENCE gives
        // "quiescence".
        this.schemaValueActivityType = this.name().toLowerCase().replace('_', ' ');
    }

    /**
     * Stores the given text unchanged, skipping the derivation that the no-argument constructor
     * does.
     */
    ActivityType(String schemaValueActivityType) {
        this.schemaValueActivityType = schemaValueActivityType;
    }

    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    @Override
    public String getSchemaValue() {
        return schemaValueActivityType;
    }

    @Override
    public String toString() {
        return schemaValueActivityType;
    }

    @Override
    public void write(JSONSerializer jsonSerializer, Object value, Type type, int i) {
        // A null serializer makes this return quietly, with nothing written and no exception.
        if (jsonSerializer == null) {
            return;
        }
        jsonSerializer.write(schemaValueActivityType);
    }
}
