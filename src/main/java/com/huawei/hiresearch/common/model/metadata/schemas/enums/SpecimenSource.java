/*
 * Lists the body fluids or samples a measurement can come from, each mapped to a schema string
 * built from its name. toString, getSchemaValue and write all return that string. The getter for
 * the fixed SCHEMA_ID is kept out of fastjson output.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.enums;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaEnumValue;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaSupport;

import java.lang.reflect.Type;

/**
 * 样本来源
 */
public enum SpecimenSource implements SchemaEnumValue, SchemaSupport {
    BREATH,
    CAPILLARY_BLOOD,
    INTERSTITIAL_FLUID,
    SALIVA,
    SWEAT,
    TEARS,
    URINE,
    WHOLE_BLOOD,
    PLASMA,
    SERUM;

    public static final SchemaId SCHEMA_ID = new SchemaId("enumeration", "SpecimenSource");

    public String schemaValueSpecimenSource;

    SpecimenSource() {
        // Underscores turn into spaces after lowercasing. For example, CAPILLARY_BLOOD gives
        // "capillary blood", INTERSTITIAL_FLUID gives "interstitial fluid", and SERUM gives
        // "serum".
        this.schemaValueSpecimenSource = this.name().toLowerCase().replace('_', ' ');
    }

    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    @Override
    public String getSchemaValue() {
        return schemaValueSpecimenSource;
    }

    @Override
    public String toString() {
        return schemaValueSpecimenSource;
    }

    @Override
    public void write(JSONSerializer jsonSerializer, Object value, Type type, int i) {
        // A null serializer leads to no output and no exception.
        if (jsonSerializer == null) {
            return;
        }
        jsonSerializer.write(schemaValueSpecimenSource);
    }
}
