/*
 * Defines the single acceleration unit as an enum constant that carries its schema string.
 * getSchemaValue and toString both return that string, and the write hook emits it in place of the
 * constant's name.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.units;

import com.alibaba.fastjson.serializer.JSONSerializer;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Unit;

import java.lang.reflect.Type;

/**
 * 加速度单位类
 *
 */
public enum AccelerationUnit implements Unit {
    /**
     * 米_秒平方
     */
    MS_OF_ACCELERATION("m/s^2");
    /**
     * Public and not final, so reassigning it changes what all three methods below return.
     */
    public String schemaValueAccelerationUnit;

    /**
     * 构造器
     * */
    AccelerationUnit(String schemaValueAccelerationUnit) {
        this.schemaValueAccelerationUnit = schemaValueAccelerationUnit;
    }

    /**
     * 获取单位名称
     * */
    @Override
    public String getSchemaValue() {
        return this.schemaValueAccelerationUnit;
    }

    /**
     * 转换为字符串类型
     * */
    @Override
    public String toString() {
        return this.schemaValueAccelerationUnit;
    }

    /**
     * 写方法
     * */
    @Override
    public void write(JSONSerializer jsonSerializer, Object o, Type type, int i) {
        // With a null serializer the call does nothing, and the other three arguments are always
        // ignored.
        if (jsonSerializer != null) {
            jsonSerializer.write(this.schemaValueAccelerationUnit);
        }
    }
}
