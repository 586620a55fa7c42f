/*
 * Length units as an enum implementing Unit, with three constants that each carry a schema symbol.
 * getSchemaValue, toString and the fastjson write callback all yield that symbol, so JSON shows
 * the symbol rather than the constant name.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.units;

import com.alibaba.fastjson.serializer.JSONSerializer;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Unit;

import java.lang.reflect.Type;

/**
 * 长度单位类
 *
 */
public enum LengthUnit implements Unit {
    /**
     * 飞米
     */
    FEMTOMETER("fm"),
    /**
     * 厘米
     */
    CENTIMETER("cm"),
    /**
     * 米
     */
    METER("m");

    public String schemaValueLengthUnit;

    LengthUnit(String schemaValueLengthUnit) {
        this.schemaValueLengthUnit = schemaValueLengthUnit;
    }

    @Override
    public String getSchemaValue() {
        return this.schemaValueLengthUnit;
    }

    @Override
    public String toString() {
        return this.schemaValueLengthUnit;
    }

    @Override
    public void write(JSONSerializer jsonSerializer, Object o, Type type, int i) {
        // With a null serializer nothing is written and no exception is thrown.
        if (jsonSerializer != null) {
            jsonSerializer.write(this.schemaValueLengthUnit);
        }
    }
}
