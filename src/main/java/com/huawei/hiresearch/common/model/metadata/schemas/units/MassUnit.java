/*
 * Mass unit enum implementing Unit with a single constant. Its schema symbol is what
 * getSchemaValue, toString and the fastjson write callback return, so JSON never shows the
 * constant name.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.units;

import com.alibaba.fastjson.serializer.JSONSerializer;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Unit;

import java.lang.reflect.Type;

/**
 * 质量单位类
 *
 */
public enum MassUnit implements Unit {
    /**
     * 千克
     */
    KILOGRAM("kg");

    public String schemaValueMassUnit;

    MassUnit(String schemaValueMassUnit) {
        this.schemaValueMassUnit = schemaValueMassUnit;
    }

    @Override
    public String getSchemaValue() {
        return this.schemaValueMassUnit;
    }

    @Override
    public String toString() {
        return this.schemaValueMassUnit;
    }

    @Override
    public void write(JSONSerializer jsonSerializer, Object o, Type type, int i) {
        // Nothing is written when the serializer is null.
        if (jsonSerializer != null) {
            jsonSerializer.write(this.schemaValueMassUnit);
        }
    }
}
