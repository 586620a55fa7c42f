/*
 * Lists sensor kinds, each with an explicit uppercase schema string equal to its constant name.
 * toString and write both produce that string. Unlike the other enums in this package,
 * getSchemaValue also carries the annotation that stops fastjson from serializing that getter, and
 * the same is done for the SCHEMA_ID getter.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.enums;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaEnumValue;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaSupport;

import java.lang.reflect.Type;

/**
 * 传感器类型
 */
public enum SensorType implements SchemaEnumValue, SchemaSupport {
    /**
     * 加速度(Acceleration sensor)是一种能够测量加速力的电子设备。加速力就是当物体在加速过程中作用在物体上的力。
     */
    ACC("ACC"),

    /**
     * PPG（Photo Plethysmo Graphy）由心脏搏动引起的血液容量变化的波动中，获取氧饱和度、心率、心搏波形等的测量方法。主要用于器官浓度变化的测量，脉搏氧饱和度测定系统。
     */
    PPG("PPG"),

    /**
     * 陀螺仪(Gyroscope sensor)是一种能够测量物体旋转角度的电子设备。
     */
    GYRO("GYRO"),

    /**
     * 心电图（electrocardiogram，ECG）是从体表通过心电图机等设备，将心脏每一心动周期所产生的电活动，通过探查电极引导放大记录而获得的图形
     */
    ECG("ECG");

    public static final SchemaId SCHEMA_ID = new SchemaId("enumeration", "SensorType");

    public String schemeValueSensorType;

    SensorType(String value) {
        // The value is kept exactly as passed, so it stays uppercase, for example "ECG", and is
        // not lowercased as in the name-derived enums.
        this.schemeValueSensorType = value;
    }

    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    /**
     * This getter is excluded from fastjson serialization, in the same way as getSchemaId.
     */
    @Override
    @JSONField(serialize = false)
    public String getSchemaValue() {
        return schemeValueSensorType;
    }

    @Override
    public String toString() {
        return schemeValueSensorType;
    }

    @Override
    public void write(JSONSerializer jsonSerializer, Object value, Type type, int i) {
        // A null serializer makes the call return without writing.
        if (jsonSerializer == null) {
            return;
        }
        jsonSerializer.write(schemeValueSensorType);
    }

}
