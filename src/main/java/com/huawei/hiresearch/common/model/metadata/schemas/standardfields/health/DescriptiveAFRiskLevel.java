/*
 * Grades atrial fibrillation risk in four steps from NORMAL to HIGH, each constant carrying a
 * schema value string built from its name. toString, getSchemaValue and write all hand out that
 * same string, so logs and JSON see the lower-case form.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaEnumValue;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaSupport;

import java.lang.reflect.Type;

/**
 * 房颤风险量化
 */

public enum DescriptiveAFRiskLevel implements SchemaEnumValue, SchemaSupport {
    // 低风险
    NORMAL,
    LOW,
    MEDIUM,
    // 可疑房颤
    HIGH;

    public static final SchemaId SCHEMA_ID = new SchemaId("enumeration", "DescriptiveAFRiskLevel");

    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    public String schemaValueDescriptiveAFRiskLevel;

    DescriptiveAFRiskLevel() {
        // None of these names contains an underscore, so the result is the lower-case name alone;
        // for example, MEDIUM gives "medium".
        this.schemaValueDescriptiveAFRiskLevel = this.name().toLowerCase().replace('_', ' ');
    }

    @Override
    public String getSchemaValue() {
        return this.schemaValueDescriptiveAFRiskLevel;
    }

    @Override
    public String toString() {
        return this.schemaValueDescriptiveAFRiskLevel;
    }

    /**
     * Emits the string as a plain JSON value; a null serializer means nothing is written.
     */
    @Override
    public void write(JSONSerializer jsonSerializer, Object o, Type type, int i) {
        if (jsonSerializer != null) {
            jsonSerializer.write(this.schemaValueDescriptiveAFRiskLevel);
        }
    }

}
