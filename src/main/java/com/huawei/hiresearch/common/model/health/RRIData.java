/*
 * Both fields are boxed Integers and stay null until assigned.
 */
package com.huawei.hiresearch.common.model.health;

/**
 * 单个 RR 间期：间期值（毫秒）及其信号质量
 */
public class RRIData {
    public Integer value;
    public Integer sqi;

    public Integer getValue() {
        return value;
    }

    public Integer getSqi() {
        return sqi;
    }
}
