/*
 * Provides three electrical impedance units, ohm, kiloohm and megaohm, each mapped to a symbol
 * built on Ω. The getter, toString and write hook all return or emit that symbol, so serialized
 * output holds non-ASCII text such as "KΩ".
 */
package com.huawei.hiresearch.common.model.metadata.schemas.units;

import com.alibaba.fastjson.serializer.JSONSerializer;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Unit;

import java.lang.reflect.Type;

/**
 * 电阻抗单位类
 *
 */
public enum ElectricalImpedanceUnit implements Unit {
    /**
     * 欧姆
     */
    OMEGA("Ω"),
    /**
     * 千欧
     */
    K_OMEGA("KΩ"),
    /**
     * 兆欧
     */
    M_OMEGA("MΩ");
    /**
     * Stores the symbol per constant; it is public and not final.
     */
    public String schemaValueElectricalImpedanceUnit;

    /**
     * 构造器
     * */
    ElectricalImpedanceUnit(String schemaValueElectricalImpedanceUnit) {
        this.schemaValueElectricalImpedanceUnit = schemaValueElectricalImpedanceUnit;
    }

    /**
     * 获取单位名称
     * */
    @Override
    public String getSchemaValue() {
        return this.schemaValueElectricalImpedanceUnit;
    }

    /**
     * 转换为字符串类型
     * */
    @Override
    public String toString() {
        // Returns the symbol, for example "MΩ" for M_OMEGA, not the constant name used by
        // Enum.valueOf.
        return this.schemaValueElectricalImpedanceUnit;
    }

    /**
     * 写方法
     * */
    @Override
    public void write(JSONSerializer jsonSerializer, Object o, Type type, int i) {
        // Nothing is written when the serializer is null.
        if (jsonSerializer != null) {
            jsonSerializer.write(this.schemaValueElectricalImpedanceUnit);
        }
    }
}
