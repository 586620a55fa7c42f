/*
 * Lists body sites and turns each constant name into its schema string. toString, getSchemaValue
 * and write all return that derived string, so a location reads the same in text and in JSON. The
 * getter for the fixed SCHEMA_ID is excluded from fastjson serialization.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.enums;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaEnumValue;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaSupport;

import java.lang.reflect.Type;

/**
 * 身体位置
 */
public enum BodyLocation implements SchemaEnumValue, SchemaSupport{



    LEFT_ANKLE,

    RIGHT_ANKLE,

    LEFT_HIP,

    RIGHT_HIP,

    LEFT_THIGH,

    RIGHT_THIGH,

    LEFT_THORAX,

    MIDDLE_LEFT_THORAX,

    LEFT_UPPER_ARM,

    RIGHT_UPPER_ARM,

    LEFT_WRIST,

    RIGHT_WRIST,

    HANDS,

    FEET,

    TORSO,

    ABDOMEN,

    HEART,

    PULMONARY;


    public static final SchemaId SCHEMA_ID = new SchemaId("enumeration", "BodyLocation");

    public String schemaValueBodyLocation;

    BodyLocation() {
        // Underscores become spaces after lowercasing. For example, MIDDLE_LEFT_THORAX gives
        // "middle left thorax", LEFT_UPPER_ARM gives "left upper arm", and HEART stays "heart".
        this.schemaValueBodyLocation = this.name().toLowerCase().replace('_', ' ');
    }

    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    @Override
    public String getSchemaValue() {
        return schemaValueBodyLocation;
    }

    @Override
    public String toString() {
        return schemaValueBodyLocation;
    }

    @Override
    public void write(JSONSerializer jsonSerializer, Object value, Type type, int i) {
        // A null serializer returns early, so nothing is written and no exception follows.
        if (jsonSerializer == null) {
            return;
        }
        jsonSerializer.write(schemaValueBodyLocation);
    }
}
