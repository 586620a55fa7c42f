/*
 * Grades fatty liver risk in three levels and gives each a schema value string derived from its
 * name; the getter, toString and write all expose that string.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaEnumValue;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaSupport;

import java.lang.reflect.Type;

/**
 * 脂肪肝风险量化
 */

public enum LiverFatRiskLevel implements SchemaEnumValue, SchemaSupport {
    // 低风险
    NORMAL,
    LOW,
    MEDIUM_HIGH;

    public static final SchemaId SCHEMA_ID = new SchemaId("enumeration", "LiverFatRiskLevel");

    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    public String schemaValueLiverFatRiskLevel;

    LiverFatRiskLevel() {
        // MEDIUM_HIGH turns into "medium high" and NORMAL into "normal"; replacing underscores
        // with spaces is what yields the two-word form.
        this.schemaValueLiverFatRiskLevel = this.name().toLowerCase().replace('_', ' ');
    }

    @Override
    public String getSchemaValue() {
        return this.schemaValueLiverFatRiskLevel;
    }

    @Override
    public String toString() {
        return this.schemaValueLiverFatRiskLevel;
    }

    /**
     * The bare string is written as the JSON value; a null serializer skips output.
     */
    @Override
    public void write(JSONSerializer jsonSerializer, Object o, Type type, int i) {
        if (jsonSerializer != null) {
            jsonSerializer.write(this.schemaValueLiverFatRiskLevel);
        }
    }

}
