/*
 * Exposes the scale's device operations (scanning, connecting, removing, state monitoring and
 * battery query) behind the DeviceService interface and passes each one to the shared FatDeviceMgr
 * or, for battery, to FatDeviceBondService. init must run first, because it creates the single
 * instance and sets the static manager field that the instance methods use. Most entry points
 * first check AuthValidUtils and answer the caller's callback with 120002 when that check fails,
 * before the manager is reached. State monitors are stored in the manager per measure type, and
 * the untyped overloads use the key "Scale".
 */
package com.huawei.hiresearch.sensorfat.provider;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.huawei.hiresearch.sensorfat.devicemgr.FatDeviceMgr;
import com.huawei.hiresearch.sensorfat.service.manager.CallbackManager;
import com.huawei.hiresearch.sensorfat.service.scalewifi.FatDeviceBondService;
import com.huawei.hiresearch.sensorprosdk.datatype.device.SensorProDeviceInfo;
import com.huawei.hiresearch.sensorprosdk.datatype.device.SupportVersion;
import com.huawei.hiresearch.sensorprosdk.provider.callback.SensorProCallback;
import com.huawei.hiresearch.sensorprosdk.provider.callback.SensorProDeviceDiscoverCallback;
import com.huawei.hiresearch.sensorprosdk.provider.callback.SensorProDeviceStateCallback;
import com.huawei.hiresearch.sensorprosdk.provider.service.DeviceService;
import com.huawei.hiresearch.sensorprosdk.utils.AuthValidUtils;
import com.huawei.hiresearch.sensorprosdk.utils.LogUtils;

import java.util.List;

/*
 * DeviceService实现类
 *
 */
public class ScaleBaseProvider implements DeviceService {

    private static final String TAG = "DeviceBaseProvider";

    private static FatDeviceMgr mBaseDeviceMgr;

    /**
     * Stays null until init runs, so getInstance called earlier returns null.
     */
    private static ScaleBaseProvider mDeviceManagerProvider = null;

    private ScaleBaseProvider() {
    }

    public static ScaleBaseProvider getInstance() {
        return mDeviceManagerProvider;
    }

    /**
     * Each call creates a new instance, replacing the one getInstance returned before, and runs
     * the manager's init again with the new context.
     */
    public static void init(Context context) {
        mDeviceManagerProvider = new ScaleBaseProvider();
        mBaseDeviceMgr = FatDeviceMgr.getInstance();
        mBaseDeviceMgr.init(context);
    }

    /**
     * 扫描设备
     *
     * @param measureTypes
     * @param onDiscoverCallback
     */
    @Override
    public void scanDevices(List<String> measureTypes, SensorProDeviceDiscoverCallback onDiscoverCallback) {
        // When authorisation fails, the caller gets code 120002 through onFailure and the scan
        // request never reaches the manager.
        if (!AuthValidUtils.isAuthValidStatus()) {
            onDiscoverCallback.onFailure(120002);
            return;
        }

        mBaseDeviceMgr.startScanDevices(measureTypes, onDiscoverCallback);
    }

    /**
     * 中断扫描
     */
    @Override
    public void cancelBTDeviceDiscovery() {
    }

    @Override
    public void scanDevice(int deviceType, SensorProDeviceDiscoverCallback onDiscoverCallback) {
        if (!AuthValidUtils.isAuthValidStatus()) {
            onDiscoverCallback.onFailure(120002);
            return;
        }

        mBaseDeviceMgr.scanDevice(deviceType, onDiscoverCallback);
    }

    /**
     * 连接设备
     *
     * @param device
     * @param onOpenDeviceCallback
     */
    @Override
    public void connectBTDevice(BluetoothDevice device, SensorProCallback<String> onOpenDeviceCallback) {
        LogUtils.info(TAG, "scale start connect device!");

        // On failed authorisation the callback receives code 120002 with a null payload and no
        // connection is attempted.
        if (!AuthValidUtils.isAuthValidStatus()) {
            LogUtils.error(TAG, "connect device fail no auth");
            onOpenDeviceCallback.onResponse(120002, null);
            return;
        }

        connectSelectedDevice(device, onOpenDeviceCallback);
    }

    /**
     * Connecting is only attempted once the manager reports a support version; without one the
     * callback gets 120009. On the success path this method does not call the callback itself.
     */
    private void connectSelectedDevice(BluetoothDevice device, SensorProCallback<String> onOpenDeviceCallback) {
        // 获取支持版本类型
        SupportVersion supportVersion = mBaseDeviceMgr.getSupportType();

        if (supportVersion == null) {
            LogUtils.error(TAG, "getSupportType is null");
            onOpenDeviceCallback.onResponse(120009, null);
        } else {
            mBaseDeviceMgr.connectSelectedDevice(device);
        }
    }

    /**
     * 移除设备
     *
     * @param device
     * @param onDeviceOperateCallback
     */
    @Override
    public void removeBTDevice(SensorProDeviceInfo device, SensorProCallback<String> onDeviceOperateCallback) {
        if (!AuthValidUtils.isAuthValidStatus()) {
            onDeviceOperateCallback.onResponse(120002, null);
            return;
        }

        // Removal only proceeds when a device is currently connected and its address matches the
        // given identifier, ignoring case; otherwise the callback gets code 1 with the text
        // "device not connect". A match disconnects the current device without answering the
        // callback here.
        if (mBaseDeviceMgr.getCurrentDevice() == null || !device.getDeviceIdentify().equalsIgnoreCase(mBaseDeviceMgr.getCurrentDevice().getAddress())) {
            onDeviceOperateCallback.onResponse(1, "device not connect");
            return;
        }
        disconnect();
    }

    /**
     * 设备状态监听
     *
     * @param callback SensorProDeviceStateCallback
     */

    public void registerStateMonitor(SensorProDeviceStateCallback callback) {
        // Registers under the fixed key "Scale", the same slot the typed overload fills when given
        // "Scale"; unlike that overload, there is no authorisation check.
        mBaseDeviceMgr.registerStateCallback("Scale", callback);
    }

    public void removeStateMonitor(SensorProDeviceStateCallback callback) {
        // Clears the "Scale" slot by registering null in its place.
        mBaseDeviceMgr.registerStateCallback("Scale", null);
    }

    /**
     * 设备状态监听
     *
     * @param measureType 测量类型
     * @param callback    SensorProDeviceStateCallback
     */
    @Override
    public void registerStateMonitor(String measureType, SensorProDeviceStateCallback callback) {
        if (!AuthValidUtils.isAuthValidStatus()) {
            callback.onResponse(120002, null);
            return;
        }

        mBaseDeviceMgr.registerStateCallback(measureType, callback);
    }

    @Override
    public void removeStateMonitor(String measureType) {
        // Removal reuses registerStateCallback with null for the given type and needs no
        // authorisation.
        mBaseDeviceMgr.registerStateCallback(measureType, null);
    }

    /**
     * 连接设备
     *
     * @param device              SensorProDeviceInfo
     * @param onOpenDeviceCallback onOpenDeviceCallback
     */
    @Override
    public void directConnectDevice(SensorProDeviceInfo device, SensorProCallback<String> onOpenDeviceCallback) {
        if (!AuthValidUtils.isAuthValidStatus()) {
            onOpenDeviceCallback.onResponse(120002, null);
            return;
        }

        // A second gate: the caller must also pass isJoinHiResearchStatus, and failing it gives
        // the same 120002 code as failed authorisation.
        if (!AuthValidUtils.isJoinHiResearchStatus()) {
            onOpenDeviceCallback.onResponse(120002, null);
            return;
        }

        mBaseDeviceMgr.directConnectDevice(device, onOpenDeviceCallback);
    }

    /**
     * 获取电量
     *
     * @param onValueCallback SensorProCallback<Integer>
     */
    @Deprecated
    @Override
    public void getBattery(SensorProCallback<Integer> onValueCallback) {
        // Forwards to queryBattery without an authorisation check.
        queryBattery(onValueCallback);
    }

    private void queryBattery(SensorProCallback<Integer> onValueCallback) {
        // CallbackManager adapts the SensorProCallback into the callback form that
        // FatDeviceBondService.queryBattery takes.
        FatDeviceBondService.getInstance().queryBattery(CallbackManager.getInstance().convertSensorProCallback(onValueCallback));
    }

    /**
     * 断开设备连接
     */
    public void disconnect() {
        mBaseDeviceMgr.disconnectDevice();
    }

    /**
     * 获取设备支持的测量类型
     */
    public SupportVersion getSupportType(int measureTypeIndex) {
        // 获取支持版本类型
        SupportVersion supportVersion = mBaseDeviceMgr.getSupportType(measureTypeIndex);
        // Both overloads hand the lookup, by index or by name, straight to the manager and return
        // its result unchanged.
        return supportVersion;
    }

    /**
     * 获取设备支持的测量类型
     */
    public SupportVersion getSupportType(String measureType) {
        // 获取支持版本类型
        SupportVersion supportVersion = mBaseDeviceMgr.getSupportType(measureType);
        return supportVersion;
    }
}
