/*
 * Lists the outcomes of an atrial fibrillation check and gives each one a schema value string used
 * for display and JSON output. The constructor derives that string from the constant name, and
 * toString, getSchemaValue and write all return or emit the same string.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaEnumValue;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaSupport;

import java.lang.reflect.Type;

/**
 * 房颤检测结果
 */

public enum DescriptiveAFResult implements SchemaEnumValue, SchemaSupport {
    // 窦性心律
    NORMAL,
    // 心律不齐
    IRREGULAR_RHYTHM,
    // 心率过高
    HIGHHEARTRATE,
    // 心率过低
    LOWHEARTRATE;

    public static final SchemaId SCHEMA_ID = new SchemaId("enumeration", "DescriptiveAFResult");

    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    public String schemaValueDescriptiveAFResult;

    DescriptiveAFResult() {
        // Lower-cases the name and turns underscores into spaces. IRREGULAR_RHYTHM becomes
        // "irregular rhythm", while HIGHHEARTRATE, which has no underscore, becomes
        // "highheartrate".
        this.schemaValueDescriptiveAFResult = this.name().toLowerCase().replace('_', ' ');
    }

    @Override
    public String getSchemaValue() {
        return this.schemaValueDescriptiveAFResult;
    }

    @Override
    public String toString() {
        return this.schemaValueDescriptiveAFResult;
    }

    /**
     * Writes the bare string instead of an object, and skips writing when no serializer is given.
     */
    @Override
    public void write(JSONSerializer jsonSerializer, Object o, Type type, int i) {
        if (jsonSerializer != null) {
            jsonSerializer.write(this.schemaValueDescriptiveAFResult);
        }
    }

}
