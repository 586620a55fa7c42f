/*
 * Base for characteristics of the bond GATT service. Each subclass supplies its characteristic
 * UUID and is bound to the DeviceBondGattService singleton.
 */
package com.huawei.hiresearch.sensorfat.devicemgr.service.characteristic.baseservice.hag;

import com.huawei.hiresearch.sensorfat.devicemgr.bases.DeviceGattCharacteristicBase;
import com.huawei.hiresearch.sensorfat.devicemgr.service.servicediscover.hag.DeviceBondGattService;

public abstract class DeviceBondServiceBase extends DeviceGattCharacteristicBase {
    public DeviceBondServiceBase(String uuid) {
        super(DeviceBondGattService.getInstance(), uuid);
    }
}
