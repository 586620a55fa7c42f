/*
 * Defines the oxygen saturation unit as one constant whose text "%" is what the getter, toString
 * and the serialization hook all produce.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.units;

import com.alibaba.fastjson.serializer.JSONSerializer;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Unit;

import java.lang.reflect.Type;

public enum OxygenSaturationUnit implements Unit {
    PERCENT("%");

    /**
     * Set once by the constructor, but public and mutable.
     */
    public String schemaValueOxygenSaturationUnit;

    OxygenSaturationUnit(String schemaValueOxygenSaturationUnit) {
        this.schemaValueOxygenSaturationUnit = schemaValueOxygenSaturationUnit;
    }

    @Override
    public String getSchemaValue() {
        return this.schemaValueOxygenSaturationUnit;
    }

    @Override
    public String toString() {
        // Returns "%" rather than PERCENT, so Enum.valueOf cannot take this output back to the
        // constant.
        return this.schemaValueOxygenSaturationUnit;
    }

    @Override
    public void write(JSONSerializer jsonSerializer, Object o, Type type, int i) {
        if (jsonSerializer != null) {
            jsonSerializer.write(this.schemaValueOxygenSaturationUnit);
        }
    }
}
