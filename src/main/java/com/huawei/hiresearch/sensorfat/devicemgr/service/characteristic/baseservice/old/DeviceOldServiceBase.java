/*
 * Abstract base for characteristics under the old GATT service; subclasses supply only a
 * characteristic ID string.
 */
package com.huawei.hiresearch.sensorfat.devicemgr.service.characteristic.baseservice.old;

import com.huawei.hiresearch.sensorfat.devicemgr.bases.DeviceGattCharacteristicBase;
import com.huawei.hiresearch.sensorfat.devicemgr.service.servicediscover.old.DeviceOldGattService;

/**
 * 旧版GATT服务下的特征基类
 */
public  abstract class DeviceOldServiceBase extends DeviceGattCharacteristicBase {


    public DeviceOldServiceBase(String characteristicId) {
        // Every subclass is bound to the one DeviceOldGattService instance.
        super(DeviceOldGattService.getInstance(), characteristicId);
    }

}
