/*
 * Enumerates three respiratory risk levels, each carrying a lowercase text form that serves as its
 * schema value, its toString result and its fastjson output. Every constant shares one enumeration
 * SchemaId.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaEnumValue;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaSupport;

import java.lang.reflect.Type;

/**
 * 呼吸风险等级枚举
 *
 */
public enum RespiratoryRiskLevel implements SchemaEnumValue, SchemaSupport {

    /**
     * 低呼吸风险
     */
    LOW,

    /**
     * 高呼吸风险
     */
    HIGH,

    /**
     * 未知呼吸风险
     */
    UNKNOWN;

    public static final SchemaId SCHEMA_ID = new SchemaId("enumeration", "RespiratoryRiskLevel");

    public String schemaValueRespiratoryRiskLevel;

    RespiratoryRiskLevel() {
        // Derived once per constant from its name, so HIGH becomes "high". An underscore would
        // become a space, though no current constant has one.
        schemaValueRespiratoryRiskLevel = name().toLowerCase().replace('_', ' ');
    }

    @JSONField(serialize = false)
    @Override
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    @Override
    public String getSchemaValue() {
        return this.schemaValueRespiratoryRiskLevel;
    }

    @Override
    public String toString() {
        return this.schemaValueRespiratoryRiskLevel;
    }

    @Override
    public void write(JSONSerializer jsonSerializer, Object o, Type type, int i) {
        // With a null serializer nothing is written. Otherwise the lowercase text, not the
        // constant name, goes into the JSON.
        if (jsonSerializer != null) {
            jsonSerializer.write(this.schemaValueRespiratoryRiskLevel);
        }
    }
}
