/*
 * Holds the one angular velocity unit as an enum constant keyed to its schema text "rad/s". That
 * text is the only state; the getter, toString and the serialization hook all read it, so
 * serialized output shows "rad/s" rather than the constant name.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.units;

import com.alibaba.fastjson.serializer.JSONSerializer;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Unit;

import java.lang.reflect.Type;

/**
 * 角速度单位类
 *
 */
public enum AngularVelocityUnit implements Unit {
    /**
     * 弧度_秒
     */
    RAD_OF_ANGULARVELOCITY("rad/s");

    /**
     * Assigned once per constant by the constructor; being public and mutable, any later
     * assignment is seen by every reader.
     */
    public String schemaValueAngularVelocityUnit;

    /**
     * 构造器
     * */
    AngularVelocityUnit(String schemaValueAngularVelocityUnit) {
        this.schemaValueAngularVelocityUnit = schemaValueAngularVelocityUnit;
    }

    /**
     * 获取单位名称
     * */
    @Override
    public String getSchemaValue() {
        return this.schemaValueAngularVelocityUnit;
    }

    /**
     * 转换为字符串类型
     * */
    @Override
    public String toString() {
        return this.schemaValueAngularVelocityUnit;
    }

    /**
     * 写方法
     * */
    @Override
    public void write(JSONSerializer jsonSerializer, Object o, Type type, int i) {
        // A null serializer is skipped silently, so no output is produced for this value.
        if (jsonSerializer != null) {
            jsonSerializer.write(this.schemaValueAngularVelocityUnit);
        }
    }
}
