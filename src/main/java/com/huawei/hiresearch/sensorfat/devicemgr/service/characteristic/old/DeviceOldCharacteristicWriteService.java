/*
 * Lazily created singleton for the old scale's write characteristic. build turns the hex string
 * held in the inherited mCommandData into the bytes to send, and falls back to an empty array when
 * the conversion yields null. getPointerServiceId reports the fixed ID "5001".
 */
package com.huawei.hiresearch.sensorfat.devicemgr.service.characteristic.old;

import com.huawei.hiresearch.sensorfat.devicemgr.service.characteristic.baseservice.old.DeviceOldServiceBase;
import com.huawei.hiresearch.sensorfat.devicemgr.utils.HEXUtils;

/**
 * 旧版体脂秤写服务
 */
public class DeviceOldCharacteristicWriteService extends DeviceOldServiceBase {
    /**
     * 服务值ID
     */
    private static final String CHARACTERISTIC_ID = "5001";
    /**
     * 日志标记
     */
    private static final String TAG = "DeviceOldCharacteristicService";

    /**
     * Null until the first getInstance call creates it.
     */
    private static DeviceOldCharacteristicWriteService mInstance = null;

    private DeviceOldCharacteristicWriteService() {
        super("0000faa1-0000-1000-8000-00805f9b34fb");
    }

    /**
     * 封装指令内容
     *
     * @return byte[]
     */
    @Override
    public byte[] build() {
        // 十六进制指令转为二进制指令
        byte[] bytes = HEXUtils.hexToBytes(mCommandData);
        // A null conversion result becomes an empty array, so build never returns null.
        if (bytes == null) {
            return new byte[0];
        }
        return bytes;
    }

    /**
     * 获取实例
     *
     * @return 旧版体脂秤写服务实例
     */
    public static DeviceOldCharacteristicWriteService getInstance() {
        // The outer check skips the lock once the instance exists. The inner check stops a second
        // thread that also saw null from creating another instance.
        if (mInstance == null) {
            synchronized (DeviceOldCharacteristicWriteService.class) {
                if (mInstance == null) {
                    mInstance = new DeviceOldCharacteristicWriteService();
                }
            }
        }
        return mInstance;
    }

    /**
     * 获取服务值ID
     *
     * @return 服务值ID
     */
    @Override
    public String getPointerServiceId() {
        return CHARACTERISTIC_ID;
    }
}
