/*
 * Each constant keeps its schema string in a field built once in the constructor, and
 * getSchemaValue, toString and write all return or emit that string. getSchemaId hands every
 * constant the same shared SCHEMA_ID.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.enums;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaEnumValue;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaSupport;

import java.lang.reflect.Type;

/**
 * 与进餐的时间关系枚举
 */
public enum TemporalRelationshipToMeal implements SchemaEnumValue, SchemaSupport {
    /**
     * Declaration order sets ordinal(), so BEFORE_BREAKFAST is 0 and AFTER_DINNER is 5; reordering
     * changes ordinals but not schema values such as "after dinner".
     */
    BEFORE_BREAKFAST, AFTER_BREAKFAST, BEFORE_LUNCH, AFTER_LUNCH, BEFORE_DINNER, AFTER_DINNER;

    /**
     * Static and shared, so comparing the schema ids of two constants by identity gives true.
     */
    public static final SchemaId SCHEMA_ID = new SchemaId("enumeration", "TemporalRelationshipToMeal");

    public String schemaValueTemporalRelationshipToMeal;

    TemporalRelationshipToMeal() {
        // Schema value is the name in lower case with underscores turned to spaces, e.g.
        // BEFORE_BREAKFAST gives "before breakfast".
        this.schemaValueTemporalRelationshipToMeal = this.name().toLowerCase().replace('_', ' ');
    }

    /**
     * serialize = false keeps this getter out of bean-style JSON output.
     */
    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    @Override
    public String getSchemaValue() {
        return schemaValueTemporalRelationshipToMeal;
    }

    @Override
    public String toString() {
        return schemaValueTemporalRelationshipToMeal;
    }

    /**
     * Emits only the schema string; the other arguments are unused, and nothing is written when
     * the serializer is null.
     */
    @Override
    public void write(JSONSerializer jsonSerializer, Object object, Type type, int features) {
        if (jsonSerializer != null) {
            jsonSerializer.write(schemaValueTemporalRelationshipToMeal);
        }
    }
}
