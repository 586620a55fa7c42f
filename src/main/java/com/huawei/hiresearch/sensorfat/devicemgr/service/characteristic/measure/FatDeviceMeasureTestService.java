/*
 * Lazily creates and hands out one service object for measurement characteristic 0x3004, a
 * body-fat measurement test service. The constructor supplies its BLE UUID, registers the
 * instance, sets the "DB" header and marks notify data as encrypted. getPointerServiceId returns
 * "3004".
 */
package com.huawei.hiresearch.sensorfat.devicemgr.service.characteristic.measure;

import com.huawei.hiresearch.sensorfat.devicemgr.service.characteristic.baseservice.hag.DeviceMeasureServiceBase;

/**
 * 体脂测量测试服务
 */
public class FatDeviceMeasureTestService extends DeviceMeasureServiceBase {
    /**
     * 0x3004
     */
    private static final String CHARACTERISTIC_ID = "3004";

    /**
     * 单例
     */
    private static FatDeviceMeasureTestService mInstance = null;

    /**
     * BLE UUID
     */
    private FatDeviceMeasureTestService() {
        super("bfc36f6e-4150-4a4b-9052-3d359e521111");
        super.registerService(this);
        setCommandHeader("DB");
        // Unlike the other measurement services, this one never calls setNotifyChannel.
        setNotifyDataEncrypt(true);
    }

    /**
     * 获取实例对象，全局唯一
     */
    public static FatDeviceMeasureTestService getInstance() {
        if (mInstance == null) {
            synchronized (FatDeviceMeasureTestService.class) {
                if (mInstance == null) {
                    mInstance = new FatDeviceMeasureTestService();
                }
            }
        }
        return mInstance;
    }

    /**
     * 获取当前指针指向的特征服务id
     *
     */
    @Override
    public String getPointerServiceId() {
        return CHARACTERISTIC_ID;
    }
}
