/*
 * Names the sleep stages a record can report and pairs each with a lower-case schema value string.
 * The constructor builds that string once per constant, and the schema value getter, toString and
 * the JSON write method all return it, so every output path shows the same text.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaEnumValue;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaSupport;

import java.lang.reflect.Type;

/**
 * 描述睡眠状态
 */

public enum DescriptiveSleepStatus implements SchemaEnumValue, SchemaSupport {
    /**
     * 浅睡
     */
    LIGHT_SLEEP,

    /**
     * 快速眼动睡眠
     */
    REM_SLEEP,

    /**
     * 深睡
     */
    DEEP_SLEEP,

    /**
     * 清醒
     */
    AWAKE,

    /**
     * 小憩
     */
    NAPS;

    public static final SchemaId SCHEMA_ID = new SchemaId("enumeration", "DescriptiveSleepStatus");
    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    public String schemaValueDescriptiveSleepStatus;

    DescriptiveSleepStatus() {
        // REM_SLEEP becomes "rem sleep" and NAPS becomes "naps". The text is derived from the
        // constant name, so renaming a constant changes the emitted value.
        this.schemaValueDescriptiveSleepStatus = this.name().toLowerCase().replace('_', ' ');
    }

    @Override
    public String getSchemaValue() {
        return this.schemaValueDescriptiveSleepStatus;
    }

    @Override
    public String toString() {
        return this.schemaValueDescriptiveSleepStatus;
    }

    /**
     * Writes the stage as a plain string and does nothing if the serializer argument is null.
     */
    @Override
    public void write(JSONSerializer jsonSerializer, Object o, Type type, int i) {
        if (jsonSerializer != null) {
            jsonSerializer.write(this.schemaValueDescriptiveSleepStatus);
        }
    }
}
