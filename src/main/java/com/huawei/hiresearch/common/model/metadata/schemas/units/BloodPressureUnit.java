/*
 * Models the blood pressure unit as one enum constant whose text "mmHg" is the value returned by
 * the getter and toString and the value written during JSON serialization.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.units;

import com.alibaba.fastjson.serializer.JSONSerializer;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Unit;

import java.lang.reflect.Type;

/**
 * 血压单位类
 *
 */
public enum BloodPressureUnit implements Unit {
    /**
     * 毫米汞柱
     */
    MM_OF_MERCURY("mmHg");

    /**
     * The only per-constant state; public and not final, so all readers see any reassignment.
     */
    public String schemaValueBloodPressureUnit;

    BloodPressureUnit(String schemaValueBloodPressureUnit) {
        this.schemaValueBloodPressureUnit = schemaValueBloodPressureUnit;
    }

    @Override
    public String getSchemaValue() {
        return this.schemaValueBloodPressureUnit;
    }

    @Override
    public String toString() {
        return this.schemaValueBloodPressureUnit;
    }

    @Override
    public void write(JSONSerializer jsonSerializer, Object o, Type type, int i) {
        // Skips writing when no serializer is supplied, and the object, type and int arguments are
        // ignored.
        if (jsonSerializer != null) {
            jsonSerializer.write(this.schemaValueBloodPressureUnit);
        }
    }
}
