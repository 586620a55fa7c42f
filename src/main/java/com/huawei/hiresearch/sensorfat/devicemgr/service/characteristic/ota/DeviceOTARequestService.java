/*
 * Write characteristic for OTA under UUID 0000fff1. Unlike the other services it has a public
 * constructor, so each new call creates a separate object.
 */
package com.huawei.hiresearch.sensorfat.devicemgr.service.characteristic.ota;

import com.huawei.hiresearch.sensorfat.devicemgr.service.characteristic.baseservice.hag.DeviceOTAServiceBase;

/**
 * OTA写特征服务表示
 */
public class DeviceOTARequestService extends DeviceOTAServiceBase {
    /**
     * 实例化服务对象
     */
    public DeviceOTARequestService() {
        super("0000fff1-0000-1000-8000-00805f9b34fb");
    }

    /**
     * 无对应的服务值ID，返回null
     */
    @Override
    public String getPointerServiceId() {
        // Callers must handle a null ID, because this characteristic has no pointer service.
        return null;
    }
}
