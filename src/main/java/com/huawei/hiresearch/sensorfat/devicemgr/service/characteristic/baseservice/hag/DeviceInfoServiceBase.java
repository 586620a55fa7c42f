/*
 * Base for characteristics of the device info GATT service. Each subclass supplies its UUID and is
 * bound to the DeviceInfoGattService singleton.
 */
package com.huawei.hiresearch.sensorfat.devicemgr.service.characteristic.baseservice.hag;

import com.huawei.hiresearch.sensorfat.devicemgr.bases.DeviceGattCharacteristicBase;
import com.huawei.hiresearch.sensorfat.devicemgr.service.servicediscover.hag.DeviceInfoGattService;

public abstract class DeviceInfoServiceBase extends DeviceGattCharacteristicBase {
    public DeviceInfoServiceBase(String uuid) {
        super(DeviceInfoGattService.getInstance(), uuid);
    }
}
