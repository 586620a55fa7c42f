/*
 * Enumerates the CT scan techniques a report can name and gives each one a schema value string
 * that replaces the constant name wherever the enum is shown or serialized. getSchemaValue,
 * toString and the fastjson write hook all return or emit that same string.
 */
package com.huawei.hiresearch.bridge.model.ocr;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaEnumValue;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaSupport;

import java.lang.reflect.Type;

/**
 * 诊断技术
 */
public enum DiagnosticTech implements SchemaEnumValue, SchemaSupport {
    conventional_CT_Scan,
    spiral_CT_Scan,
    contrastEnhancement_CT_Scan,
    ;
    public static final SchemaId SCHEMA_ID = new SchemaId("enumeration", "schemaValueDiagnosticTechType");

    public String schemaValueDiagnosticTechType;

    /**
     * Derives the value from the constant name by lowercasing it and turning underscores into
     * spaces, so spiral_CT_Scan becomes spiral ct scan.
     */
    DiagnosticTech() {
        this.schemaValueDiagnosticTechType = this.name().toLowerCase().replace('_', ' ');
    }

    DiagnosticTech(String schemaValueDiagnosticTechType) {
        this.schemaValueDiagnosticTechType = schemaValueDiagnosticTechType;
    }

    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    @Override
    public String getSchemaValue() {
        return this.schemaValueDiagnosticTechType;
    }

    @Override
    public String toString() {
        return this.schemaValueDiagnosticTechType;
    }

    @Override
    public void write(JSONSerializer serializer, Object object, Type fieldType, int features) {
        if (serializer != null) {
            serializer.write(this.schemaValueDiagnosticTechType);
        }
    }
}
