/*
 * Offers two speed units, metres per second and kilometres per hour, each tied to the unit string
 * that the getter, toString and the write hook all return or emit.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.units;

import com.alibaba.fastjson.serializer.JSONSerializer;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Unit;

import java.lang.reflect.Type;

public enum SpeedUnit implements Unit {
    /**
     * 米_秒
     */
    METER_PER_SECOND("m/s"),
    /**
     * Written as "km/h".
     */
    KILOMETER_PER_HOUR("km/h");

    /**
     * Public and reassignable; every method reads it.
     */
    public String schemaValueSpeedUnit;

    SpeedUnit(String schemaValueSpeedUnit) {
        this.schemaValueSpeedUnit = schemaValueSpeedUnit;
    }

    @Override
    public String getSchemaValue() {
        return this.schemaValueSpeedUnit;
    }
    @Override
    public String toString() {
        return this.schemaValueSpeedUnit;
    }

    @Override
    public void write(JSONSerializer jsonSerializer, Object o, Type type, int i) {
        if (jsonSerializer != null) {
            jsonSerializer.write(this.schemaValueSpeedUnit);
        }
    }

}
