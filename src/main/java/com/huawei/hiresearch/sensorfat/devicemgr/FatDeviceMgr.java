/*
 * Singleton that sits between callers and FatBTSDKApi for scanning, connecting and sending
 * commands to devices. init must run first: it sets up the Bluetooth API and loads the
 * supported-type list from assets, which the getSupportType lookups iterate without a null check.
 * scanDevice and directConnectDevice choose a SupportVersion by item type, store it in currentType
 * and pass it to the API. Plain scans then run through a wrapper callback that forwards only
 * devices whose names match the type's filter names. A direct connect scans for the stored
 * address, connects when it appears, and reports connect state 4 through FatBLEConnectManager when
 * it never does.
 */
package com.huawei.hiresearch.sensorfat.devicemgr;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.huawei.hiresearch.sensorfat.devicemgr.bases.DeviceGattCharacteristicBase;
import com.huawei.hiresearch.sensorfat.devicemgr.btsdkapi.FatBTSDKApi;
import com.huawei.hiresearch.sensorfat.devicemgr.callback.IBTDeviceDiscoverCallback;
import com.huawei.hiresearch.sensorfat.devicemgr.manager.FatBLEAuthenticManager;
import com.huawei.hiresearch.sensorfat.devicemgr.manager.FatBLEConnectManager;
import com.huawei.hiresearch.sensorfat.service.manager.CallbackManager;
import com.huawei.hiresearch.sensorprosdk.common.utils.AssetsFileUtils;
import com.huawei.hiresearch.sensorprosdk.datatype.device.SensorProDeviceInfo;
import com.huawei.hiresearch.sensorprosdk.datatype.device.SupportVersion;
import com.huawei.hiresearch.sensorprosdk.provider.callback.SensorProCallback;
import com.huawei.hiresearch.sensorprosdk.provider.callback.SensorProDeviceDiscoverCallback;
import com.huawei.hiresearch.sensorprosdk.provider.callback.SensorProDeviceStateCallback;
import com.huawei.hiresearch.sensorprosdk.utils.LogUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * 设备管理类
 * 处理设备管理与状态处理
 */
public class FatDeviceMgr {
    private static final String TAG = "FatDeviceMgr";

    /**
     * Set true when a filtered scan starts and false when that scan finishes, is cancelled or
     * fails.
     */
    private boolean isDiscovering = false;

    private FatBTSDKApi mBtSdkApi;

    /**
     * Receives the filtered results of startScanDevices(List, ...); each call replaces it, so only
     * the latest caller is notified.
     */
    private SensorProDeviceDiscoverCallback mDiscoverCallback;

    /**
     * Loaded by init; null before that, so the getSupportType overloads need init to have run.
     */
    private List<SupportVersion> mSupports;

    /**
     * The type chosen last by scanDevice or directConnectDevice; both overwrite it, with null when
     * no type matches.
     */
    private SupportVersion currentType;

    private FatDeviceMgr() {
    }

    /**
     * Holder idiom: INSTANCE is built on the first getInstance call, and the JVM's class
     * initialisation makes that thread-safe.
     */
    private static class SingletonInnerHolder {
        private static final FatDeviceMgr INSTANCE = new FatDeviceMgr();
    }

    public static FatDeviceMgr getInstance() {
        return SingletonInnerHolder.INSTANCE;
    }

    public void init(Context context) {
        mBtSdkApi = FatBTSDKApi.getInstance();
        mBtSdkApi.init(context);
        mSupports = AssetsFileUtils.getAssetSupportType(context);
    }

    /**
     * For example, deviceType 101 selects the first asset entry whose item type is 101; with no
     * match, currentType becomes null and the callback gets 120009 without a scan.
     */
    public void scanDevice(int deviceType, SensorProDeviceDiscoverCallback callback) {
        currentType = getSupportType(deviceType);
        if (currentType != null) {
            mBtSdkApi.setCurrentSupportVersion(currentType);
            FatBLEConnectManager.getInstance().setItemType(currentType.getDeviceItemType());
            startScanDevices(Arrays.asList(currentType.getFilterNames()), callback);
        } else {
            callback.onFailure(120009);
        }
    }

    /**
     * 扫描设备.
     *
     * @param callback 设备发现回调
     */
    public void startScanDevices(IBTDeviceDiscoverCallback callback) {
        // A null callback is logged and ignored, and before init (mBtSdkApi null) the call does
        // nothing.
        if (callback == null) {
            LogUtils.info(TAG, "IBTDeviceDiscoverCallback is null, return.");
            return;
        }

        if (mBtSdkApi != null) {
            // Any running discovery is cancelled before the new scan starts, so only one scan runs
            // through the API at a time.
            mBtSdkApi.cancelBTDeviceDiscovery();
            mBtSdkApi.startScanDevices(callback);
        }
    }

    /**
     * 连接设备.
     *
     * @param device 设备
     */
    public void connectSelectedDevice(BluetoothDevice device) {
        LogUtils.info(TAG, "Enter connectSelectedDevice().");
        if (mBtSdkApi != null) {
            mBtSdkApi.connectSelectedDevice(device);
        }
    }

    /**
     * 断开当前连接设备。
     */
    public void disconnectDevice() {
        LogUtils.info(TAG, "Enter disconnectDevice.");
        if (mBtSdkApi != null) {
            mBtSdkApi.disconnectBTDevice();
        }
    }

    /**
     * 设备命令发送
     *
     * @param gattCharacteristicBase 设备特征值
     */
    public void sendDeviceCommand(DeviceGattCharacteristicBase gattCharacteristicBase) {
        // Logging is skipped for command order "20", compared case-insensitively; the command is
        // sent to the API either way, even when the argument is null.
        if (gattCharacteristicBase != null && gattCharacteristicBase.getCommandOrder() != null
                && !"20".equalsIgnoreCase(gattCharacteristicBase.getCommandOrder())) {
            LogUtils.info(TAG, "Enter sendDeviceCommand.");
        }
        if (mBtSdkApi != null) {
            mBtSdkApi.sendDeviceData(gattCharacteristicBase);
        }
    }

    /**
     * 注冊状态回调
     *
     * @param flag               标识符
     * @param sensorDeviceStateCallback 状态回调
     */
    public void registerStateCallback(String flag, SensorProDeviceStateCallback sensorDeviceStateCallback) {
        LogUtils.info(TAG, "Enter registerStateCallback.");
        if (mBtSdkApi != null) {
            // The SDK-level callback is converted by CallbackManager before being registered under
            // flag.
            mBtSdkApi.registerStateCallback(flag, CallbackManager.getInstance().covertStateCallback(sensorDeviceStateCallback));
        }
    }

    /**
     * 检查权限是否已授权.
     * 6.0以上需要动态检查权限.
     *
     * @param context        上下文
     * @param permissionName 权限名
     * @return true 已授权 false 未授权.
     */
    private boolean checkPermissionGranted(Context context, String permissionName) {
        return ContextCompat.checkSelfPermission(context, permissionName) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 获取当前设备信息
     *
     * @return BluetoothDevice
     */
    public BluetoothDevice getCurrentDevice() {
        // Returns null before init has created the API.
        if (mBtSdkApi != null) {
            return mBtSdkApi.getCurrentDeviceInfo();
        }
        return null;
    }

    /**
     * 扫描设备.
     *
     * @param filterNames 设备名过滤列表
     * @param callback 设备发现回调
     */
    public void startScanDevices(List<String> filterNames, SensorProDeviceDiscoverCallback callback) {
        // Unlike the other overload, this one has no null checks, so it needs init to have run and
        // a non-null callback.
        mDiscoverCallback = callback;
        isDiscovering = true;
        mBtSdkApi.cancelBTDeviceDiscovery();
        mBtSdkApi.startScanDevices(createScanCallback(filterNames));
    }

    /**
     * 绑定设备进行连接
     *
     * @param data 设备信息
     */
    public void directConnectDevice(SensorProDeviceInfo data, SensorProCallback<String> directConnectCallback) {
        // currentType is passed to the API before the null check, so an unsupported type leaves
        // the API holding null.
        currentType = getSupportType(data.getDeviceItemType());
        mBtSdkApi.setCurrentSupportVersion(currentType);
        if (currentType == null) {
            LogUtils.info(TAG, "not support");
            // Reports state 4 to the connect manager before answering the caller with 120009 and
            // an empty message.
            data.setDeviceConnectState(4);
            FatBLEConnectManager.getInstance().responseDeviceConnectInfo(data);
            directConnectCallback.onResponse(120009, "");
        } else {
            // State 1 is reported before any scan; on the supported path directConnectCallback is
            // not called by this method.
            data.setDeviceConnectState(1);
            FatBLEConnectManager.getInstance().responseDeviceConnectInfo(data);
            // With the single-auth flag off, only item types 101 and 105 go on. For example, type
            // 103 gets state 1, then state 4 from checkMultiValid, then 120009.
            if (!FatBLEAuthenticManager.getSingleAuthFlag() && checkMultiValid(data)) {
                directConnectCallback.onResponse(120009, "");
                return;
            }
            startScanDevices(createDirectConnectDiscoverCallback(data));
        }
    }

    /**
     * 获取当前的支持类型
     *
     * @return 支持类型
     */
    public SupportVersion getSupportType() {
        return currentType;
    }

    /**
     * 获取当前设备类型
     *
     * @return 支持类型
     */
    public SupportVersion getSupportType(String name) {
        // Null or empty names return null without touching mSupports.
        if (TextUtils.isEmpty(name)) {
            return null;
        }

        // Case-insensitive substring match in asset order, first type wins; lowercasing uses the
        // default locale here but Locale.US in createScanCallback.
        for (SupportVersion type : mSupports) {
            for (String filterName : type.getFilterNames()) {
                if (name.toLowerCase().contains(filterName.toLowerCase())) {
                    return type;
                }
            }

        }
        return null;
    }

    /**
     * 获取当前设备类型
     *
     * @param deviceType 设备类型
     * @return 支持类型
     */
    public SupportVersion getSupportType(int deviceType) {
        // Exact match on item type; the first matching asset entry is returned.
        for (SupportVersion type : mSupports) {
            if (type.getDeviceItemType() == deviceType) {
                return type;
            }
        }
        return null;
    }

    /**
     * 是否允许多次连接
     *
     * @param data 设备
     * @return true 不允许，已上报未连接状态
     */
    private boolean checkMultiValid(SensorProDeviceInfo data) {
        // Any item type other than 101 or 105 is refused, and state 4 is reported before returning
        // true.
        if (data.getDeviceItemType() != 101 && data.getDeviceItemType() != 105) {
            data.setDeviceConnectState(4);
            FatBLEConnectManager.getInstance().responseDeviceConnectInfo(data);
            return true;
        }
        return false;
    }

    /**
     * 直接连接回调
     *
     * @param deviceInfo 设备信息
     * @return 回调
     */
    private IBTDeviceDiscoverCallback createDirectConnectDiscoverCallback(SensorProDeviceInfo deviceInfo) {
        return new IBTDeviceDiscoverCallback() {
            // Per-callback flag set when the target address is seen during this scan.
            boolean isDiscoverDevice = false;

            @Override
            public void onDeviceDiscovered(BluetoothDevice device) {
                // Matches on Bluetooth address, ignoring case; getDeviceIdentify must be non-null.
                // Every matching report calls connectSelectedDevice, including repeats of the same
                // address.
                if (!TextUtils.isEmpty(device.getAddress())
                        && deviceInfo.getDeviceIdentify().equalsIgnoreCase(device.getAddress())) {
                    isDiscoverDevice = true;
                    connectSelectedDevice(device);
                }
            }

            @Override
            public void onDeviceDiscoveryFinished() {
                // No failure is reported if the device was seen or the connect manager already
                // reports state 1 or 2; otherwise state 4 goes out. The two callbacks below apply
                // the same rule.
                if (isDiscoverDevice || FatBLEConnectManager.getInstance().getCurrentConnectState() == 2
                        || FatBLEConnectManager.getInstance().getCurrentConnectState() == 1) {
                    isDiscoverDevice = false;
                } else {
                    deviceInfo.setDeviceConnectState(4);
                    FatBLEConnectManager.getInstance().responseDeviceConnectInfo(deviceInfo);
                }
            }

            @Override
            public void onDeviceDiscoveryCanceled() {
                if (isDiscoverDevice || FatBLEConnectManager.getInstance().getCurrentConnectState() == 2
                        || FatBLEConnectManager.getInstance().getCurrentConnectState() == 1) {
                    isDiscoverDevice = false;
                } else {
                    deviceInfo.setDeviceConnectState(4);
                    FatBLEConnectManager.getInstance().responseDeviceConnectInfo(deviceInfo);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                if (isDiscoverDevice || FatBLEConnectManager.getInstance().getCurrentConnectState() == 2
                        || FatBLEConnectManager.getInstance().getCurrentConnectState() == 1) {
                    isDiscoverDevice = false;
                } else {
                    deviceInfo.setDeviceConnectState(4);
                    FatBLEConnectManager.getInstance().responseDeviceConnectInfo(deviceInfo);
                }
            }
        };
    }

    private IBTDeviceDiscoverCallback createScanCallback(List<String> filterNames) {
        return new IBTDeviceDiscoverCallback() {
            @Override
            public void onDeviceDiscovered(BluetoothDevice device) {
                // Unnamed devices are ignored. Because the loop does not break, a name matching
                // two filters (say "ab" and "abc" for "abc1") is forwarded twice.
                if (!TextUtils.isEmpty(device.getName())) {
                    for (String filterName : filterNames) {
                        if (device.getName().toLowerCase(Locale.US)
                                .contains(filterName.toLowerCase(Locale.US))) {
                            mDiscoverCallback.onDeviceDiscovered(device);
                        }
                    }

                }
            }

            @Override
            public void onDeviceDiscoveryFinished() {

                // The flag is cleared before the caller's callback runs.
                isDiscovering = false;
                mDiscoverCallback.onDeviceDiscoveryFinished();

            }

            @Override
            public void onDeviceDiscoveryCanceled() {
                isDiscovering = false;
                mDiscoverCallback.onDeviceDiscoveryCanceled();
            }

            @Override
            public void onFailure(int errorCode, String s) {
                LogUtils.error(TAG, "scan device error:" + s);
                isDiscovering = false;
                // The error message is only logged; the caller receives just the code.
                mDiscoverCallback.onFailure(errorCode);
            }
        };
    }

}
