/*
 * Lists three temperature units, kelvin, Fahrenheit and Celsius, each paired with its symbol. ℉
 * and ℃ are single non-ASCII characters, so serialized output for those two is non-ASCII text. The
 * getter, toString and write hook share the one stored symbol.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.units;

import com.alibaba.fastjson.serializer.JSONSerializer;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Unit;

import java.lang.reflect.Type;

/**
 * 温度单位类
 *
 */
public enum TemperatureUnit implements Unit {
    /**
     * 开尔文
     */
    K_OF_TEMPERATURE("K"),
    /**
     * 华氏度
     */
    F_OF_TEMPERATURE("℉"),
    /**
     * 摄氏度
     */
    C_OF_TEMPERATURE("℃");
    /**
     * Public and mutable; assigned by the constructor and read by every method.
     */
    public String schemaValueTemperatureUnit;

    /**
     * 构造器
     * */
    TemperatureUnit(String schemaValueTemperatureUnit) {
        this.schemaValueTemperatureUnit = schemaValueTemperatureUnit;
    }

    /**
     * 获取单位名称
     * */
    @Override
    public String getSchemaValue() {
        return this.schemaValueTemperatureUnit;
    }

    /**
     * 转换为字符串类型
     * */
    @Override
    public String toString() {
        // Returns the symbol, so concatenation shows for example "℃", while Enum.valueOf still
        // needs C_OF_TEMPERATURE.
        return this.schemaValueTemperatureUnit;
    }

    /**
     * 写方法
     * */
    @Override
    public void write(JSONSerializer jsonSerializer, Object o, Type type, int i) {
        // A null serializer makes this a no-op; the other three arguments are never read.
        if (jsonSerializer != null) {
            jsonSerializer.write(this.schemaValueTemperatureUnit);
        }
    }
}
