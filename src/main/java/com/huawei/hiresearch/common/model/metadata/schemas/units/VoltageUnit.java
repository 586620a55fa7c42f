/*
 * Lists six voltage units from kilovolt to picovolt, each bound to its unit symbol. The symbol is
 * the single stored value that getSchemaValue, toString and the write hook all return or emit, so
 * serialized output reads for example "mV".
 */
package com.huawei.hiresearch.common.model.metadata.schemas.units;

import com.alibaba.fastjson.serializer.JSONSerializer;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Unit;

import java.lang.reflect.Type;

/**
 * 电压单位类
 *
 */
public enum VoltageUnit implements Unit {
    /**
     * 千伏
     */
    kV_OF_VOLTAGE("kV"),
    /**
     * 伏
     */
    V_OF_VOLTAGE("V"),
    /**
     * 毫伏
     */
    mV_OF_VOLTAGE("mV"),
    /**
     * 微伏
     */
    μA_OF_VOLTAGE("μV"),
    /**
     * 纳伏
     */
    nV_OF_VOLTAGE("nV"),
    /**
     * 皮伏
     */
    pV_OF_VOLTAGE("pV");
    /**
     * Public and not final; a reassignment changes all three methods.
     */
    public String schemaValueVoltageUnit;

    /**
     * 构造器
     * */
    VoltageUnit(String schemaValueVoltageUnit) {
        this.schemaValueVoltageUnit = schemaValueVoltageUnit;
    }

    /**
     * 获取单位名称
     * */
    @Override
    public String getSchemaValue() {
        return this.schemaValueVoltageUnit;
    }

    /**
     * 转换为字符串类型
     * */
    @Override
    public String toString() {
        // Returns the symbol, for example "μV", not the constant name.
        return this.schemaValueVoltageUnit;
    }

    /**
     * 写方法
     * */
    @Override
    public void write(JSONSerializer jsonSerializer, Object o, Type type, int i) {
        // Nothing is written when the serializer is null.
        if (jsonSerializer != null) {
            jsonSerializer.write(this.schemaValueVoltageUnit);
        }
    }
}
