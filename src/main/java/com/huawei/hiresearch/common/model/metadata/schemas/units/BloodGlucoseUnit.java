/*
 * Offers two blood glucose units, mass concentration and molar concentration, each tied to its
 * schema string. getSchemaValue, toString and the write hook all expose that string, so serialized
 * data carries "mg/dL" or "mmol/L".
 */
package com.huawei.hiresearch.common.model.metadata.schemas.units;

import com.alibaba.fastjson.serializer.JSONSerializer;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Unit;

import java.lang.reflect.Type;

/**
 * 血糖单位类
 *
 */
public enum BloodGlucoseUnit implements Unit {
    MILLIGRAMS_PER_DECILITER("mg/dL"),
    MILLIMOLES_PER_LITER("mmol/L");

    /**
     * Public and mutable; every method below reads it.
     */
    public String schemaValueBloodGlucoseUnit;

    BloodGlucoseUnit(String schemaValueBloodGlucoseUnit) {
        this.schemaValueBloodGlucoseUnit = schemaValueBloodGlucoseUnit;
    }

    @Override
    public String getSchemaValue() {
        return this.schemaValueBloodGlucoseUnit;
    }

    @Override
    public String toString() {
        return this.schemaValueBloodGlucoseUnit;
    }

    @Override
    public void write(JSONSerializer jsonSerializer, Object o, Type type, int i) {
        // With a null serializer the value is silently not written.
        if (jsonSerializer != null) {
            jsonSerializer.write(this.schemaValueBloodGlucoseUnit);
        }
    }
}
