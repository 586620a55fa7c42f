/*
 * Defines the heart rate unit as a single constant whose text "beats/min" is returned by the
 * getter and toString and emitted when serializing.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.units;

import com.alibaba.fastjson.serializer.JSONSerializer;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Unit;

import java.lang.reflect.Type;

public enum HeartRateUnit implements Unit {
    BEATS_PER_MINUTE("beats/min");

    /**
     * Public and mutable state read by every method below.
     */
    public String schemaValueHeartRateUnit;

    HeartRateUnit(String schemaValueHeartRateUnit) {
        this.schemaValueHeartRateUnit = schemaValueHeartRateUnit;
    }

    @Override
    public String getSchemaValue() {
        return this.schemaValueHeartRateUnit;
    }

    @Override
    public String toString() {
        return this.schemaValueHeartRateUnit;
    }

    @Override
    public void write(JSONSerializer jsonSerializer, Object o, Type type, int i) {
        if (jsonSerializer != null) {
            jsonSerializer.write(this.schemaValueHeartRateUnit);
        }
    }
}
