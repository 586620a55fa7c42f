/*
 * Models the step count unit as a single constant whose text "steps" the getter and toString
 * return and the write hook emits.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.units;

import com.alibaba.fastjson.serializer.JSONSerializer;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Unit;

import java.lang.reflect.Type;

/**
 * 步数单位类
 *
 */
public enum StepUnit implements Unit {
    /**
     * 步
     */
    STEPS_OF_UNIT("steps");

    /**
     * The only state per constant; it is public and not final.
     */
    public String schemaValueStepUnit;

    StepUnit(String schemaValueStepUnit) {
        this.schemaValueStepUnit = schemaValueStepUnit;
    }

    @Override
    public String getSchemaValue() {
        return this.schemaValueStepUnit;
    }

    @Override
    public String toString() {
        // Returns "steps", not the constant name STEPS_OF_UNIT.
        return this.schemaValueStepUnit;
    }

    @Override
    public void write(JSONSerializer jsonSerializer, Object o, Type type, int i) {
        // No output when the serializer is null.
        if (jsonSerializer != null) {
            jsonSerializer.write(this.schemaValueStepUnit);
        }
    }
}
