/*
 * Base model carrying one mutable external identifier, null until setExternalId is called.
 */
package com.huawei.hiresearch.common.model.base;

/**
 *  数据基类
 */
public class SensorData {
    public String externalId;

    public String getExternalId() {
        return externalId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }
}
