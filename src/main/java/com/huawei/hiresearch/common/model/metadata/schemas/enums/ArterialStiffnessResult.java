/*
 * Lists the arterial stiffness outcomes and gives each one a schema string built from its constant
 * name. toString, getSchemaValue and write all expose that string, so the text and JSON forms
 * match. The SCHEMA_ID getter is left out of fastjson output.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.enums;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaEnumValue;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaSupport;

import java.lang.reflect.Type;

/**
 * 动脉僵硬度
 */
public enum ArterialStiffnessResult implements SchemaEnumValue, SchemaSupport {
    NORMAL, NORMAL_MODERATE_RISK, ARTERIAL_STIFFNESS;

    public static final SchemaId SCHEMA_ID = new SchemaId("enumeration", "ArterialStiffnessResult");

    public String schemaValueArterialStiffnessResult;

    ArterialStiffnessResult() {
        // Lowercase the name, then turn underscores into spaces. For example, NORMAL_MODERATE_RISK
        // becomes "normal moderate risk" and ARTERIAL_STIFFNESS becomes "arterial stiffness".
        this.schemaValueArterialStiffnessResult = this.name().toLowerCase().replace('_', ' ');
    }

    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    @Override
    public String getSchemaValue() {
        return schemaValueArterialStiffnessResult;
    }

    @Override
    public String toString() {
        return schemaValueArterialStiffnessResult;
    }

    @Override
    public void write(JSONSerializer jsonSerializer, Object value, Type type, int i) {
        // Without a serializer nothing is emitted, and the call returns without error.
        if (jsonSerializer == null) {
            return;
        }
        jsonSerializer.write(schemaValueArterialStiffnessResult);
    }
}
