/*
 * Answers read-only scale queries through an eagerly created singleton: version, serial number and
 * name come from one shared FatDeviceInfoService, while the supported version type comes from
 * FatBLEConnectManager.
 */
package com.huawei.hiresearch.sensorfat.provider;

import com.huawei.hiresearch.sensorfat.devicemgr.manager.FatBLEConnectManager;
import com.huawei.hiresearch.sensorfat.service.scalewifi.FatDeviceInfoService;

/**
 * 体脂数据获取
 *
 */
public class ScaleInfoProvider {

    /**
     * 体脂设备版本信息获取
     */
    private static FatDeviceInfoService mDeviceInfoService = new FatDeviceInfoService();

    private static ScaleInfoProvider mInstance = new ScaleInfoProvider();

    private ScaleInfoProvider() {

    }

    public static ScaleInfoProvider getInstance() {
        return mInstance;
    }

    public String queryDeviceVersion() {
        return mDeviceInfoService.queryDeviceVersion();
    }

    public String queryDeviceSN() {
        return mDeviceInfoService.queryDeviceSN();
    }

    public String queryDeviceName() {
        return mDeviceInfoService.queryDeviceName();

    }

    /**
     * Returns an int type code, unlike ScaleBaseProvider's getSupportType, which returns a
     * SupportVersion object.
     */
    public int querySupportType() {
        return FatBLEConnectManager.getInstance().getSupportVersionType();
    }

}
