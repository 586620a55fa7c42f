/*
 * Represents the basal metabolic rate unit as a single enum constant whose string "kcal/d" is
 * returned by getSchemaValue and toString and written by the serialization hook.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.units;

import com.alibaba.fastjson.serializer.JSONSerializer;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Unit;

import java.lang.reflect.Type;

/**
 * 基础代谢单位类
 *
 */
public enum BasalMetabolicRateUnit implements Unit {
    /**
     * 卡_天
     */
    K_CAL_DAY("kcal/d");

    /**
     * Shared by all three methods; it is public and not final.
     */
    public String schemaValue;

    /**
     * 数据单位构造器类
     * */
    BasalMetabolicRateUnit(String schemaValue) {
        this.schemaValue = schemaValue;
    }

    /**
     * 获取数据单位名
     * */
    @Override
    public String getSchemaValue() {
        return this.schemaValue;
    }

    /**
     * 将数据单位转换为字符串
     * */
    @Override
    public String toString() {
        // Because this returns "kcal/d", string concatenation shows the unit text, while
        // Enum.valueOf still expects the name K_CAL_DAY.
        return this.schemaValue;
    }

    /**
     * 将数据单位字符串写入序列化器
     * */
    @Override
    public void write(JSONSerializer jsonSerializer, Object o, Type type, int i) {
        // Nothing is written when the serializer is null.
        if (jsonSerializer != null) {
            jsonSerializer.write(this.schemaValue);
        }
    }
}
