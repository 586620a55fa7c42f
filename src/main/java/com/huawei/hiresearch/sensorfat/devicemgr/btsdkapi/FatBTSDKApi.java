/*
 * Singleton facade over one BLE device channel: it wires the channel into a connection manager and
 * a command sender, then sends scan, connect, disconnect and send requests to them. init must run
 * before the other methods, because it creates the channel and sets the scanner, connection and
 * sending fields they call through. Scanning passes an internal callback to the scanner. That
 * callback drops repeat addresses and forwards the rest to the caller's callback saved in
 * mCallback. Connecting first stops discovery and skips a device already connected at the same
 * address. It then starts the connection and sets up authentication for that device with the
 * shared sender.
 */
package com.huawei.hiresearch.sensorfat.devicemgr.btsdkapi;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.huawei.hiresearch.sensorfat.devicemgr.bases.DeviceGattCharacteristicBase;
import com.huawei.hiresearch.sensorfat.devicemgr.bases.IBTDeviceServiceBase;
import com.huawei.hiresearch.sensorfat.devicemgr.btcommon.BLEBTDeviceMgrUtil;
import com.huawei.hiresearch.sensorfat.devicemgr.callback.IBTDeviceDiscoverCallback;
import com.huawei.hiresearch.sensorfat.devicemgr.callback.IBTDeviceStateCallback;
import com.huawei.hiresearch.sensorfat.devicemgr.datatype.constant.DeviceConnectState;
import com.huawei.hiresearch.sensorfat.devicemgr.datatype.constant.ErrorConstants;
import com.huawei.hiresearch.sensorfat.devicemgr.manager.FatBLEAuthenticManager;
import com.huawei.hiresearch.sensorfat.devicemgr.manager.FatBLEConnectManager;
import com.huawei.hiresearch.sensorfat.devicemgr.manager.FatBLESendCommandUtil;
import com.huawei.hiresearch.sensorfat.devicemgr.service.baseservice.FatBLEDeviceService;
import com.huawei.hiresearch.sensorfat.devicemgr.utils.HEXUtils;
import com.huawei.hiresearch.sensorprosdk.datatype.device.SupportVersion;
import com.huawei.hiresearch.sensorprosdk.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * FatBTSDKApi 类
 *
 */
public class FatBTSDKApi {
    private static final String TAG = "FatBTSDKApi";

    private static FatBTSDKApi mBTSDKAPiInstance;

    /**
     * Channel created in init and handed to both the connection manager and the command sender, so
     * connecting and sending use the same link.
     */
    private IBTDeviceServiceBase mDeviceServiceBase;

    public static final Object lockmReConnectDeviceInfo = new Object();

    /**
     * Devices reported since the last accepted scan start; it is used only to decide whether an
     * address has been seen before.
     */
    private List<BluetoothDevice> mBTDeviceList = new ArrayList<BluetoothDevice>();;

    private FatBLEConnectManager mBTDeviceConnectMgr;

    private FatBLESendCommandUtil mSendCommandUtil;

    private BLEBTDeviceMgrUtil mBTDeviceMgrUtil = null;

    /**
     * Caller's discovery callback from the latest accepted startScanDevices call; every event from
     * the internal callback is forwarded to it, so a later scan replaces the earlier caller.
     */
    private IBTDeviceDiscoverCallback mCallback;

    boolean isBlueReconnRunning = false;

    /**
     * init 初始化
     *
     * @param ctx 上下文
     */
    public void init(final Context ctx) {
        // 创建蓝牙通道对象
        mDeviceServiceBase = new FatBLEDeviceService(ctx);

        // 初始化蓝牙Profile
        mBTDeviceMgrUtil = BLEBTDeviceMgrUtil.getBTDeviceMgrUtilInstance();
        mBTDeviceMgrUtil.initBluetoothProfile(ctx);

        // 获取并初始化连接管理对象
        mBTDeviceConnectMgr = FatBLEConnectManager.getInstance();
        // The connection manager and the sender receive the channel built at the top of init, so
        // that line must stay ahead of these two init calls.
        mBTDeviceConnectMgr.init(ctx, mDeviceServiceBase);

        // 获取并初始化命令发送对象
        mSendCommandUtil = FatBLESendCommandUtil.getInstance();
        mSendCommandUtil.init(ctx, mDeviceServiceBase);
    }

    /**
     * getInstance 获取BTSDKApi的单例模式
     *
     * @return FatBTSDKApi
     */
    public static FatBTSDKApi getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from each creating an instance.
        if (mBTSDKAPiInstance == null) {
            synchronized (FatBTSDKApi.class) {
                if (mBTSDKAPiInstance == null) {
                    mBTSDKAPiInstance = new FatBTSDKApi();
                }
            }
        }
        return mBTSDKAPiInstance;
    }

    private FatBTSDKApi() {
    }

    /**
     * Synchronized so that two discovery reports for the same address cannot both pass the check
     * and both be added. Example: reports A, B, A after a scan start give the caller only A then
     * B.
     */
    private synchronized void addDeviceToList(BluetoothDevice device) {
        boolean foundDevice = false;
        // Entries with a null address never match, so a device whose address is null is added and
        // reported every time it is seen.
        for (BluetoothDevice dev : mBTDeviceList) {
            if (dev != null && dev.getAddress() != null
                    && dev.getAddress().equals(device.getAddress())) {
                foundDevice = true;
                break;
            }
        }
        if (!foundDevice) {
            mBTDeviceList.add(device);
            mCallback.onDeviceDiscovered(device);
        }
    }

    /**
     * 内部设备扫描回调，按地址去重后转发给调用方传入的回调
     */
    private IBTDeviceDiscoverCallback mDeviceDiscoveryCallback = new IBTDeviceDiscoverCallback() {
        /**
         * onDeviceDiscovered 设备发现
         *
         * @param btDevice 设备对象
         */
        @Override
        public void onDeviceDiscovered(BluetoothDevice btDevice) {
            // Raw discoveries always pass through the deduplicating list before they reach the
            // caller.
            addDeviceToList(btDevice);
        }

        /**
         * onDeviceDiscoveryFinished 设备发现完成
         */
        @Override
        public void onDeviceDiscoveryFinished() {
            LogUtils.info(TAG, "[Scale]:onDeviceDiscoveryFinished");
            // Finish, cancel and failure events are forwarded unchanged; only device reports are
            // filtered.
            mCallback.onDeviceDiscoveryFinished();
        }

        /**
         * onDeviceDiscoveryCanceled 设备发现取消
         */
        @Override
        public void onDeviceDiscoveryCanceled() {
            LogUtils.info(TAG, "[Scale]:onDeviceDiscoveryCanceled");
            mCallback.onDeviceDiscoveryCanceled();
        }

        /**
         * onFailure 设备发现失败
         * @param errCode 错误码
         * @param errMessage 错误信息
         */
        @Override
        public void onFailure(int errCode, String errMessage) {
            LogUtils.info(TAG, "[Scale]:onFailure,err_code=" + errCode);
            mCallback.onFailure(errCode, errMessage);
        }
    };

    /**
     * registerStateCallback 注册连接状态监听
     *
     * @param type 类型
     * @param callback 状态回调
     */
    public void registerStateCallback(String type, IBTDeviceStateCallback callback) {
        // Goes straight to the connection manager singleton rather than the field set in init.
        FatBLEConnectManager.getInstance().registerStateCallback(type, callback);
    }

    /**
     * startScanDevices 开始扫描新设备
     *
     * @param discoverCallback 扫描回调
     */
    public void startScanDevices(IBTDeviceDiscoverCallback discoverCallback) {
        // A null callback ends the call with no event at all, and the previous mCallback stays in
        // place.
        if (discoverCallback == null) {
            LogUtils.info(TAG, "[Scale]:IBTDeviceDiscoverCallback callback is null, return");
            return;
        }

        int isBTSwitchClosed = mBTDeviceMgrUtil.getBTSwitchState();

        // 状态值1表示蓝牙开关已关闭
        if (1 == isBTSwitchClosed) {
            LogUtils.info(TAG, "[Scale]:bluetooth switch is closed, return");
            // The rejection goes only to the callback passed in; mCallback is not replaced in this
            // case.
            discoverCallback.onFailure(ErrorConstants.DEVICE_SCAN_BLUETOOTH_STATE_CLOSED,
                    "bluetooth switch is closed");
            return;
        }

        LogUtils.info(TAG, "[Scale]:---------------scanbegin type:");
        // Saved before discovery starts, so the internal callback already has a target when the
        // first report arrives.
        mCallback = discoverCallback;
        // 在开始进行设备扫描之前，先清空一下设备列表缓存
        if (mBTDeviceList != null) {
            // Clearing the list means devices seen in an earlier scan are reported again in this
            // one.
            mBTDeviceList.clear();
        }
        // 调用开始设备扫描接口
        mBTDeviceMgrUtil.startBLEDeviceDiscovery(mDeviceDiscoveryCallback);
    }

    /**
     * cancelBTDeviceDiscovery 设备发现取消
     */
    public void cancelBTDeviceDiscovery() {
        LogUtils.info(TAG, "[Scale]:Enter cancelBTDeviceDiscovery().");
        mBTDeviceMgrUtil.cancelBTDeviceDiscovery();
    }

    /**
     * cancelBTDeviceDiscoveryTwo
     */
    public void cancelBTDeviceDiscoveryTwo() {
        LogUtils.info(TAG, "[Scale]:Enter cancelBTDeviceDiscoveryTwo().");
        mBTDeviceMgrUtil.cancelBTDeviceDiscoveryTwo();
    }

    /**
     * connectSelectedDevice 连接选中的设备
     *
     * @param btDevice 设备对象
     */
    public void connectSelectedDevice(BluetoothDevice btDevice) {
        LogUtils.info(TAG, "[Scale]:connectSelectedDevice enter()");
        if (btDevice != null) {
            LogUtils.info(TAG, "[Scale]:connectSelectedDevice:btDevice is " + BLEBTDeviceMgrUtil
                    .getBTDeviceMgrUtilInstance().maskIdentify(btDevice.getAddress()));
            LogUtils.info(TAG, "[Scale]:connectSelectedDevice name is: " + btDevice.getName());
            // Discovery is stopped before the connection check, so it is stopped even when the
            // call returns early below.
            cancelBTDeviceDiscoveryTwo();
            // The early return happens only when the state is DEVICE_CONNECTED and the address
            // matches. A device at the same address that is still connecting, or a connection to a
            // different device, still leads to connectBTDevice.
            if (mBTDeviceConnectMgr.getCurrentConnectState()
                    == DeviceConnectState.DEVICE_CONNECTED) {
                if (mBTDeviceConnectMgr.getCurrentConnectDevice() != null
                        && mBTDeviceConnectMgr.getCurrentConnectDevice().getAddress().
                        equals(btDevice.getAddress())) {
                    return;
                }
            }
            mBTDeviceConnectMgr.connectBTDevice(btDevice);
            // The authentication manager is set up after the connection request, with the same
            // sender that sendDeviceData uses.
            FatBLEAuthenticManager.init(btDevice, mSendCommandUtil);
        }
    }

    /**
     * disconnectBTDevice 设备连接断开
     */
    public void disconnectBTDevice() {
        LogUtils.info(TAG, "[Scale]:disconnectDevice enter()");
        mBTDeviceConnectMgr.disconnectBTDevice();
    }

    /**
     * sendDeviceData 给设备发送数据
     *
     * @param deviceGatt 设备通道
     */
    public void sendDeviceData(DeviceGattCharacteristicBase deviceGatt) {
        // This guard covers only the logging; the send below runs whether or not it passed,
        // including for a null deviceGatt.
        if (deviceGatt != null && deviceGatt.getCommandOrder() != null) {
            LogUtils.info(TAG, "[Scale]:sendDeviceData enter()");
            LogUtils.info(TAG, "[Scale]:sendDeviceData:character serviceId:"
                    + deviceGatt.getServiceId());
            LogUtils.info(TAG, "[Scale]:sendDeviceData:characteristic Id:"
                    + deviceGatt.getCharacteristicUUID());
            LogUtils.info(TAG, "[Scale]:sendDeviceData:data:"
                    + HEXUtils.byteToHex(deviceGatt.build()));
        }
        // mSendCommandUtil is null only until init has run.
        if (null != mSendCommandUtil) {
            mSendCommandUtil.sendBTDeviceData(deviceGatt);
        } else {
            LogUtils.error(TAG, "[Scale]:mSendCommandUtil is null, return!");
        }
    }

    /**
     * getCurrentDeviceInfo
     *
     * @return 当前设备信息
     */
    public BluetoothDevice getCurrentDeviceInfo() {
        return mBTDeviceConnectMgr.getCurrentConnectDevice();
    }

    /**
     * setCurrentSupportVersion
     *
     * @param supportVersion supportVersion
     */
    public void setCurrentSupportVersion(SupportVersion supportVersion) {
        // A null version is ignored and the item type is left as it was.
        if (supportVersion != null) {
            FatBLEConnectManager.getInstance().setItemType(supportVersion.getDeviceItemType());
        }
    }
}
