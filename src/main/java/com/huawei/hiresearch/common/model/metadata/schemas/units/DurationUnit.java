/*
 * Duration units as an enum implementing Unit, where each constant carries its schema symbol.
 * getSchemaValue, toString and the fastjson write callback all return that symbol, so JSON output
 * and string concatenation show the symbol, not the constant name.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.units;

import com.alibaba.fastjson.serializer.JSONSerializer;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Unit;

import java.lang.reflect.Type;

/**
 * 时长单位类
 *
 */
public enum DurationUnit implements Unit {
    /**
     * 毫秒
     */
    MILLISECOND("ms"),
    /**
     * 秒
     */
    SECOND("sec");

    public String schemaValueDurationUnit;

    DurationUnit(String schemaValueDurationUnit) {
        this.schemaValueDurationUnit = schemaValueDurationUnit;
    }

    @Override
    public String getSchemaValue() {
        return this.schemaValueDurationUnit;
    }

    @Override
    public String toString() {
        return this.schemaValueDurationUnit;
    }

    @Override
    public void write(JSONSerializer jsonSerializer, Object o, Type type, int i) {
        // A null serializer makes the call write nothing.
        if (jsonSerializer != null) {
            jsonSerializer.write(this.schemaValueDurationUnit);
        }
    }
}
