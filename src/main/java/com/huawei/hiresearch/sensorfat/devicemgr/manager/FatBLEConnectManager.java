/*
 * Process-wide singleton for one scale's Bluetooth link. init installs the IBTDeviceServiceBase.
 * connectBTDevice clears the version and SN, records the device here and in
 * FatBluetoothGattManager, then asks the service to connect. setState stores the new state and
 * sends every registered IBTDeviceStateCallback a DeviceInfo built from the recorded device,
 * version and SN. init must precede connectBTDevice, which calls the service without a null check.
 */
package com.huawei.hiresearch.sensorfat.devicemgr.manager;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.huawei.hiresearch.sensorfat.devicemgr.bases.IBTDeviceServiceBase;
import com.huawei.hiresearch.sensorfat.devicemgr.callback.IBTDeviceStateCallback;
import com.huawei.hiresearch.sensorfat.devicemgr.datatype.model.DeviceInfo;
import com.huawei.hiresearch.sensorprosdk.datatype.device.SensorProDeviceInfo;
import com.huawei.hiresearch.sensorprosdk.utils.LogUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 体脂秤连接管理类
 * 持有当前设备、连接状态、设备类型与版本信息，并把状态变化分发给已注册的监听
 */
public class FatBLEConnectManager {
    private static final String TAG = "FatBLEConnectManager";

    private static FatBLEConnectManager mInstance;

    /**
     * Keyed by a caller-chosen flag, so registering a flag again replaces its callback; the
     * concurrent map lets dispatch iterate while flags are added or removed.
     */
    private final Map<String, IBTDeviceStateCallback> mStateCallbacks = new ConcurrentHashMap<>();

    private IBTDeviceServiceBase mDeviceService;

    /**
     * Recorded when a connection is requested, not when it succeeds, and left in place by
     * disconnectBTDevice.
     */
    private volatile BluetoothDevice mCurrentDevice;

    /**
     * Starts at 0 and changes only through setState; responseDeviceConnectInfo reports a state
     * without storing it.
     */
    private volatile int mState = 0;

    private volatile int mItemType = 0;

    private String mDeviceVersion = "";

    private String mSN = "";

    private FatBLEConnectManager() {
    }

    /**
     * Double-checked locking: the unlocked check skips synchronization once the instance exists,
     * and the recheck inside the lock keeps two first callers from creating two instances.
     */
    public static FatBLEConnectManager getInstance() {
        if (mInstance == null) {
            synchronized (FatBLEConnectManager.class) {
                if (mInstance == null) {
                    mInstance = new FatBLEConnectManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 设置蓝牙通道
     *
     * @param context 上下文
     * @param deviceService 蓝牙通道
     */
    public void init(Context context, IBTDeviceServiceBase deviceService) {
        mDeviceService = deviceService;
    }

    /**
     * 连接设备，当前设备在发起连接时即记录（认证初始化依赖它），上一台设备的版本与SN清空
     *
     * @param device 设备
     */
    public void connectBTDevice(BluetoothDevice device) {
        // Clearing these first keeps a state event for the new device from carrying the previous
        // device's version and SN.
        mDeviceVersion = "";
        mSN = "";
        mCurrentDevice = device;
        FatBluetoothGattManager.setCurrentDevice(device);
        mDeviceService.connectBTDevice(device);
    }

    public void disconnectBTDevice() {
        if (mDeviceService != null) {
            mDeviceService.disconnectBTDevice();
        }
    }

    public int getCurrentConnectState() {
        return mState;
    }

    public BluetoothDevice getCurrentConnectDevice() {
        return mCurrentDevice;
    }

    /**
     * 设置连接状态并通知所有监听
     *
     * @param state 连接状态
     */
    public void setState(int state) {
        LogUtils.info(TAG, "[Scale]: connect state " + mState + " -> " + state);
        mState = state;
        DeviceInfo info = new DeviceInfo();
        // With no device recorded, name and identify keep DeviceInfo's defaults, but the state is
        // still dispatched.
        if (mCurrentDevice != null) {
            info.setDeviceName(mCurrentDevice.getName());
            info.setDeviceIdentify(mCurrentDevice.getAddress());
        }
        info.setDeviceConnectState(state);
        info.setDeviceSoftVersion(mDeviceVersion);
        info.setSN(mSN);
        dispatchState(info, state);
    }

    /**
     * 上报指定设备的连接状态，不改变当前连接
     *
     * @param deviceInfo 设备信息
     */
    public void responseDeviceConnectInfo(SensorProDeviceInfo deviceInfo) {
        DeviceInfo info = new DeviceInfo();
        info.setDeviceName(deviceInfo.getDeviceName());
        info.setDeviceIdentify(deviceInfo.getDeviceIdentify());
        info.setDeviceConnectState(deviceInfo.getDeviceConnectState());
        dispatchState(info, deviceInfo.getDeviceConnectState());
    }

    private void dispatchState(DeviceInfo info, int state) {
        // Callbacks run synchronously on the caller's thread in the map's unspecified order; an
        // exception from one stops the remaining ones.
        for (IBTDeviceStateCallback callback : mStateCallbacks.values()) {
            callback.onDeviceConnectionStateChanged(info, state);
        }
    }

    /**
     * 注册状态监听，callback为null时移除该标识的监听
     */
    public void registerStateCallback(String flag, IBTDeviceStateCallback callback) {
        // A null flag is ignored because ConcurrentHashMap rejects null keys; a null callback is
        // how a flag is removed.
        if (flag == null) {
            return;
        }
        if (callback == null) {
            mStateCallbacks.remove(flag);
        } else {
            mStateCallbacks.put(flag, callback);
        }
    }

    public void setItemType(int itemType) {
        mItemType = itemType;
    }

    public int getSupportVersionType() {
        return mItemType;
    }

    public String getDeviceVersion() {
        return mDeviceVersion;
    }

    public void setDeviceVersion(String deviceVersion) {
        mDeviceVersion = deviceVersion;
    }

    public String getSN() {
        return mSN;
    }

    public void setSN(String SN) {
        mSN = SN;
    }
}
