/*
 * Lists eleven blood examination units, each as an enum constant paired with its unit string. No
 * two constants share a string, so within this enum the text identifies exactly one constant. The
 * getter, toString and the write hook all return or emit that text, so JSON and string output
 * carry for example "g/L" for ROUTINE_BLOOD3 instead of the constant name.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.units;

import com.alibaba.fastjson.serializer.JSONSerializer;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Unit;

import java.lang.reflect.Type;

/**
 * 血常规检查单位类
 *
 */
public enum BloodExaminationUnit implements Unit {
    /**
     * 血脂类
     */
    BLOOD_FAT("mmol/L"),
    /**
     * 血脂类
     */
    BLOOD_FAT1("Umol/L"),
    /**
     * 常规血类
     */
    ROUTINE_BLOOD1("10^9/L"),
    /**
     * 常规血类
     */
    ROUTINE_BLOOD2("10^12/L"),
    /**
     * 常规血类
     */
    ROUTINE_BLOOD3("g/L"),
    /**
     * 常规血类
     */
    ROUTINE_BLOOD4("U/L"),
    /**
     * 常规血类
     */
    ROUTINE_BLOOD5("%"),
    /**
     * 常规血类
     */
    ROUTINE_BLOOD6("fl"),
    /**
     * 常规血类
     */
    ROUTINE_BLOOD7("L/L"),
    /**
     * 常规血类
     */
    ROUTINE_BLOOD8("mg/L"),
    /**
     * 常规血类
     */
    ROUTINE_BLOOD9("pg");
    /**
     * Holds the unit string despite its name; it is public and can be reassigned.
     */
    public String schemaValueAccelerationUnit;

    /**
     * 构造器
     * */
    BloodExaminationUnit(String schemaValueAccelerationUnit) {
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
        // Enum.valueOf still matches constant names, so valueOf("g/L") fails even though toString
        // returns "g/L".
        return this.schemaValueAccelerationUnit;
    }

    /**
     * 写方法
     * */
    @Override
    public void write(JSONSerializer jsonSerializer, Object o, Type type, int i) {
        // A null serializer leaves the output untouched; the remaining three parameters are not
        // used.
        if (jsonSerializer != null) {
            jsonSerializer.write(this.schemaValueAccelerationUnit);
        }
    }
}
