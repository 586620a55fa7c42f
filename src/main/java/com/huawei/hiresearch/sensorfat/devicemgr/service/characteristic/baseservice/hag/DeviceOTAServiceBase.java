/*
 * Base for characteristics of the OTA GATT service. Each subclass supplies its characteristic UUID
 * and is bound to the DeviceOTAGattService singleton.
 */
package com.huawei.hiresearch.sensorfat.devicemgr.service.characteristic.baseservice.hag;

import com.huawei.hiresearch.sensorfat.devicemgr.bases.DeviceGattCharacteristicBase;
import com.huawei.hiresearch.sensorfat.devicemgr.service.servicediscover.hag.DeviceOTAGattService;

public abstract class DeviceOTAServiceBase extends DeviceGattCharacteristicBase {
    public DeviceOTAServiceBase(String uuid) {
        super(DeviceOTAGattService.getInstance(), uuid);
    }
}
