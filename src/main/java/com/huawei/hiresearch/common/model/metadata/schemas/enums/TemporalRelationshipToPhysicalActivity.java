/*
 * Gives JSON output, toString and getSchemaValue the same string, built per constant from its
 * name, while getSchemaId returns one shared SCHEMA_ID. Serialization goes through write because
 * SchemaEnumValue extends fastjson's JSONSerializable.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.enums;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaEnumValue;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaSupport;

import java.lang.reflect.Type;

/**
 * 与体力活动的时间关系枚举
 */
public enum TemporalRelationshipToPhysicalActivity implements SchemaEnumValue, SchemaSupport {
    // no value is named by the code yet
    ;

    /**
     * Static, so getSchemaId returns this same instance for every constant.
     */
    public static final SchemaId SCHEMA_ID = new SchemaId("enumeration", "TemporalRelationshipToPhysicalActivity");

    /**
     * Assigned in the constructor and read unchanged by getSchemaValue, toString and write.
     */
    public String schemaValueTemporalRelationshipToPhysicalActivity;

    TemporalRelationshipToPhysicalActivity() {
        // Schema value is the name in lower case with underscores turned to spaces.
        this.schemaValueTemporalRelationshipToPhysicalActivity = this.name().toLowerCase().replace('_', ' ');
    }

    /**
     * serialize = false stops this getter from appearing in getter-based JSON output.
     */
    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    @Override
    public String getSchemaValue() {
        return schemaValueTemporalRelationshipToPhysicalActivity;
    }

    @Override
    public String toString() {
        return schemaValueTemporalRelationshipToPhysicalActivity;
    }

    /**
     * Writes only the schema string as a JSON string; object, type and features go unused, and a
     * null serializer writes nothing.
     */
    @Override
    public void write(JSONSerializer jsonSerializer, Object object, Type type, int features) {
        if (jsonSerializer != null) {
            jsonSerializer.write(schemaValueTemporalRelationshipToPhysicalActivity);
        }
    }
}
