/*
 * Base for characteristics of the measure GATT service. Each subclass supplies its characteristic
 * UUID and is bound to the DeviceMeasureGattService singleton.
 */
package com.huawei.hiresearch.sensorfat.devicemgr.service.characteristic.baseservice.hag;

import com.huawei.hiresearch.sensorfat.devicemgr.bases.DeviceGattCharacteristicBase;
import com.huawei.hiresearch.sensorfat.devicemgr.service.servicediscover.hag.DeviceMeasureGattService;

public abstract class DeviceMeasureServiceBase extends DeviceGattCharacteristicBase {
    public DeviceMeasureServiceBase(String uuid) {
        super(DeviceMeasureGattService.getInstance(), uuid);
    }
}
