package com.huawei.hiresearch.sensorfat.provider;

import com.huawei.hiresearch.sensorfat.devicemgr.manager.FatBLEConnectManager;
import com.huawei.hiresearch.sensorfat.service.manager.CallbackManager;
import com.huawei.hiresearch.sensorfat.service.scalewifi.FatDeviceInfoService;
import com.huawei.hiresearch.sensorprosdk.provider.callback.SensorProCallback;

/**
 * 体脂数据获取
 *
 */
public class ScaleInfoProvider {

    /**
     * 体脂设备版本信息获取
     */
    private static FatDeviceInfoService mDeviceInfoService = new FatDeviceInfoService();

    /**
     * Built eagerly at class load, sharing one static FatDeviceInfoService for all queries.
     */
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
     * The support type is read from the BLE connection manager rather than the device info
     * service.
     */
    public int querySupportType() {
        return FatBLEConnectManager.getInstance().getSupportVersionType();
    }

    /**
     * 查询秤当前的称重单位
     */
    public void queryDeviceUnit(SensorProCallback<Integer> callback) {
        mDeviceInfoService.queryDeviceUnit(CallbackManager.getInstance().convertSensorProCallback(callback));
    }

    /**
     * 将手机时间同步到秤
     */
    public void syncTime(SensorProCallback<Integer> callback) {
        mDeviceInfoService.syncTime(CallbackManager.getInstance().convertSensorProCallback(callback));
    }

}
