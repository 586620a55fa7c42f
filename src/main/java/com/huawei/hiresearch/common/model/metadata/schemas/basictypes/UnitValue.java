/*
 * Pairs a value with a unit, both of any type, under the fixed SCHEMA_ID, which fastjson skips
 * when serializing. The unit field's annotation makes fastjson write an enum unit by its
 * toString() text instead of its constant name. The enums in this package override toString() to
 * return their schema text, so that text is what appears in the JSON.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.basictypes;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaSupport;

/**
 * 表示具备单位的值
 */
public class UnitValue<T, U> implements SchemaSupport {
    public static final SchemaId SCHEMA_ID = new SchemaId("standard_basictypes", "UnitValue");

    /**
     * 值
     */
    public T value;

    /**
     * 单位
     */
    @JSONField(serialzeFeatures = { SerializerFeature.WriteEnumUsingToString })
    public U unit;

    public UnitValue(T v, U u) {
        this.value = v;
        this.unit = u;
    }

    /**
     * With this form unit stays null, for values that carry no unit.
     */
    public UnitValue(T v) {
        this.value = v;
    }

    public U getUnit() {
        return unit;
    }

    public T getValue() {
        return value;
    }

    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }
}
