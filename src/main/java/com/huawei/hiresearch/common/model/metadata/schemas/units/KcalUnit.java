/*
 * Represents calories and kilocalories as two enum constants, each carrying its unit string "cal"
 * or "kcal". That string is returned by getSchemaValue and toString and is written by the
 * serialization hook, so JSON output uses the unit text.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.units;

import com.alibaba.fastjson.serializer.JSONSerializer;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Unit;

import java.lang.reflect.Type;

/**
 * 卡路里单位类
 *
 */
public enum KcalUnit implements Unit {
    /**
     * 卡路里
     */
    CALORIE("cal"),
    /**
     * 千卡
     */
    KILOCALORIE("kcal");
    /**
     * Public and not final; reassigning it changes every method's result for that constant.
     */
    public String schemaValueKcalUnit;

    /**
     * 构造器
     * */
    KcalUnit(String schemaValueKcalUnit) {
        this.schemaValueKcalUnit = schemaValueKcalUnit;
    }

    /**
     * 获取单位名称
     * */
    @Override
    public String getSchemaValue() {
        return this.schemaValueKcalUnit;
    }

    /**
     * 转换为字符串类型
     * */
    @Override
    public String toString() {
        // String concatenation therefore shows "kcal" for KILOCALORIE, while Enum.valueOf still
        // needs the constant name.
        return this.schemaValueKcalUnit;
    }

    /**
     * 写方法
     * */
    @Override
    public void write(JSONSerializer jsonSerializer, Object o, Type type, int i) {
        // Writing is skipped when no serializer is given.
        if (jsonSerializer != null) {
            jsonSerializer.write(this.schemaValueKcalUnit);
        }
    }
}
