/*
 * Base for characteristics of the maintain GATT service. Each subclass supplies its characteristic
 * UUID and is bound to the DeviceMaintainGattService singleton.
 */
package com.huawei.hiresearch.sensorfat.devicemgr.service.characteristic.baseservice.hag;

import com.huawei.hiresearch.sensorfat.devicemgr.bases.DeviceGattCharacteristicBase;
import com.huawei.hiresearch.sensorfat.devicemgr.service.servicediscover.hag.DeviceMaintainGattService;

public abstract class DeviceMaintainServiceBase extends DeviceGattCharacteristicBase {
    public DeviceMaintainServiceBase(String uuid) {
        super(DeviceMaintainGattService.getInstance(), uuid);
    }
}
