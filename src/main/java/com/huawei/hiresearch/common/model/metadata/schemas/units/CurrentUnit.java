/*
 * Lists six electric current units from kiloampere to picoampere, each bound to its unit symbol.
 * The symbol is the single field that getSchemaValue, toString and the write hook all return or
 * emit, so serialized output contains for example "mA" rather than MA_OF_CURRENT.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.units;

import com.alibaba.fastjson.serializer.JSONSerializer;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Unit;

import java.lang.reflect.Type;

/**
 * 电流单位类
 *
 */
public enum CurrentUnit implements Unit {
    /**
     * 千安
     */
    KA_OF_CURRENT("kA"),
    /**
     * 安培
     */
    A_OF_CURRENT("A"),
    /**
     * 毫安
     */
    MA_OF_CURRENT("mA"),
    /**
     * 微安
     */
    μA_OF_CURRENT("μA"),
    /**
     * 纳安
     */
    NA_OF_CURRENT("nA"),
    /**
     * 皮安
     */
    PA_OF_CURRENT("pA");
    /**
     * Public and reassignable; a change affects all three methods.
     */
    public String schemaValueCurrentUnit;

    /**
     * 构造器
     * */
    CurrentUnit(String schemaValueCurrentUnit) {
        this.schemaValueCurrentUnit = schemaValueCurrentUnit;
    }

    /**
     * 获取单位名称
     * */
    @Override
    public String getSchemaValue() {
        return this.schemaValueCurrentUnit;
    }

    /**
     * 转换为字符串类型
     * */
    @Override
    public String toString() {
        return this.schemaValueCurrentUnit;
    }

    /**
     * 写方法
     * */
    @Override
    public void write(JSONSerializer jsonSerializer, Object o, Type type, int i) {
        // A null serializer causes the write to be skipped.
        if (jsonSerializer != null) {
            jsonSerializer.write(this.schemaValueCurrentUnit);
        }
    }
}
