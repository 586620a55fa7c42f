/*
 * Keeps the MAC addresses of paired devices as keys in a private SharedPreferences store, each
 * written with an int flag, and caches the latest key list in memory. init must run before the
 * add, delete and query methods, because all three go through the preferences helper it creates;
 * otherwise they hit a null helper. Each query rebuilds the list from the stored keys, so the
 * store decides what counts as paired. release sends a device-info object with connect state 3 to
 * the BLE connect manager.
 */
package com.huawei.hiresearch.sensorfat.service.utils;

import android.content.Context;

import com.huawei.hiresearch.sensorfat.devicemgr.manager.FatBLEConnectManager;
import com.huawei.hiresearch.sensorprosdk.datatype.device.SensorProDeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 已配对设备存储服务
 *
 */
public class FatDevicePreferenceService {
    private static final String TAG = "PreferenceService";
    private static final String SP_STORE_NAME = "sp_device_local_paired";
    /**
     * Only the key's presence matters; queries read the keys and never this value.
     */
    private static final int SP_STORE_PAIR_FLAG = 1;
    private boolean isScanning = false;
    private boolean isConnecting = false;
    /**
     * Replaced by a fresh list on every query.
     */
    private List<String> pairedDevice = new ArrayList<>();
    private SharedPreferencesUtil mSpUtil;
    private int mCurrentId = 0;

    private static FatDevicePreferenceService mInstance;

    private FatDevicePreferenceService() {
    }

    /**
     * 获取PreferenceService单例
     *
     * @return PreferenceService单例
     */
    public static FatDevicePreferenceService getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from each creating one.
        if (mInstance == null) {
            synchronized (FatDevicePreferenceService.class) {
                if (mInstance == null) {
                    mInstance = new FatDevicePreferenceService();
                }
            }
        }
        return mInstance;
    }

    /**
     * 初始化
     *
     * @param context context
     */
    public void init(Context context) {
        mSpUtil = new SharedPreferencesUtil(context, SP_STORE_NAME);
        pairedDevice = queryTransferDevicesMac();
    }

    /**
     * 连接
     */
    public void connect() {
        mCurrentId = mCurrentId + 1;
    }

    /**
     * 保存已配对设备的mac地址
     *
     * @param mac mac地址
     */
    public void transferDeviceMac(String mac) {
        // A MAC that is already stored is not written again, so adding it twice leaves one entry;
        // apply persists asynchronously.
        if (!queryTransferDevicesMac().contains(mac)) {
            mSpUtil.putData(mac, SP_STORE_PAIR_FLAG);
        }
    }

    /**
     * 删除已配对设备的mac地址
     *
     * @param mac mac地址
     */
    public void deleteDeviceMac(String mac) {
        List<String> macs = queryTransferDevicesMac();
        if (macs.contains(mac)) {
            // macs is the same list object the query stored in pairedDevice, so the cache drops
            // the MAC at once while the store removal is applied asynchronously.
            macs.remove(mac);
            mSpUtil.getSp().edit().remove(mac).apply();
        }
    }

    /**
     * 获取已配对设备的mac地址
     *
     * @return 已配对设备的mac地址列表
     */
    public List<String> queryTransferDevicesMac() {
        // Every key in the store counts as a paired device whatever its value type; an empty store
        // yields an empty list, and copying the key set keeps caller edits off the preferences
        // map.
        pairedDevice = new ArrayList<>(mSpUtil.getSp().getAll().keySet());
        return pairedDevice;
    }

    /**
     * 释放并上报设备连接状态
     */
    public void release() {
        SensorProDeviceInfo deviceInfo = new SensorProDeviceInfo();
        deviceInfo.setDeviceConnectState(3);
        FatBLEConnectManager.getInstance().responseDeviceConnectInfo(deviceInfo);
    }

}
