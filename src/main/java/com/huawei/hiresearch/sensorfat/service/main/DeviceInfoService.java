/*
 * Facade over the scale services for bonding a user, sending user info and reading device details;
 * one eagerly built instance is shared through getInstance. bondUser routes by the device type
 * that FatBLEConnectManager reports: to FatDeviceOldService, to an immediate reply, or to
 * FatDeviceBondService. In that last path the HUID bond must succeed before user info is
 * dispatched.
 */
package com.huawei.hiresearch.sensorfat.service.main;

import android.text.TextUtils;

import com.huawei.hiresearch.sensorfat.devicemgr.manager.FatBLEConnectManager;
import com.huawei.hiresearch.sensorfat.model.scale.FatDeviceUserInfo;
import com.huawei.hiresearch.sensorfat.model.scale.FatDeviceVersionInfo;
import com.huawei.hiresearch.sensorfat.service.callbacks.IBaseResponseCallback;
import com.huawei.hiresearch.sensorfat.service.scalebluetooth.FatDeviceOldService;
import com.huawei.hiresearch.sensorfat.service.scalewifi.FatDeviceBondService;
import com.huawei.hiresearch.sensorprosdk.utils.LogUtils;

public class DeviceInfoService {

    private static final String TAG = "DeviceInfoService";

    /**
     * Created at class load, so both service fields below are fetched once and shared by every
     * caller.
     */
    private static DeviceInfoService mInstance = new DeviceInfoService();

    private FatDeviceBondService mBondService = FatDeviceBondService.getInstance();
    private FatDeviceOldService mService = FatDeviceOldService.getInstance();

    public static DeviceInfoService getInstance() {
        return mInstance;
    }

    /**
     * A null callback drops the request silently, since there is nothing to report to.
     */
    public void queryBond(IBaseResponseCallback<Integer> callback) {
        if (callback == null) {
            return;
        }

        mService.queryBond(callback);
        return;
    }

    /**
     * Null arguments return without invoking the callback, so callers get no response at all.
     */
    public void bondUser(final FatDeviceUserInfo userInfo, final IBaseResponseCallback<Integer> callback) {
        if (userInfo == null || callback == null) {
            return;
        }

        int deviceItemType = FatBLEConnectManager.getInstance().getSupportVersionType();

        switch (deviceItemType) {
            case 104:
                // Bluetooth scale: bond through the old service
                mService.requestBond(callback);
                break;

            case 106:
                // No bonding needed for this device type
                callback.onResponse(0, 0);
                break;

            default:
                // Without a HUID the default path cannot bond, so it fails fast with (1, 1) before
                // contacting the bond service.
                if (TextUtils.isEmpty(userInfo.getHUID())) {
                    callback.onResponse(1, 1);
                    return;
                }

                // Two steps: only errorCode 0 from the HUID bond leads to dispatching user info
                // with the caller's Integer callback; any other code becomes (1, 1) and the Float
                // data is ignored.
                mBondService.bondUser(userInfo.getHUID(), new IBaseResponseCallback<Float>() {
                    @Override
                    public void onResponse(int errorCode, Float data) {
                        if (errorCode == 0) {
                            mBondService.dispatcherUserInfo(userInfo, callback, true);
                        } else {
                            callback.onResponse(1, 1);
                        }
                    }
                });
                break;
        }
    }

    /**
     * Hands the Float result straight through and dispatches no user info, unlike the default path
     * of bondUser.
     */
    public void bondDevice(FatDeviceUserInfo userInfo, IBaseResponseCallback<Float> callback) {
        mBondService.bondUser(userInfo.getHUID(), callback);
    }

    public void dispatcherUserInfo(FatDeviceUserInfo userInfo, IBaseResponseCallback<Integer> callback) {
        if (userInfo == null || callback == null) {
            LogUtils.info(TAG, "[Scale]: dispatcher user param error");
            return;
        }

        mBondService.dispatcherUserInfo(userInfo, callback, true);
    }

    public void queryDeviceVersionInfo(IBaseResponseCallback<FatDeviceVersionInfo> callback) {
        if (callback == null) {
            LogUtils.info(TAG, "[Scale]: query device version info param error!");
            return;
        }

        // Built fresh on every call, so no details carry over between queries.
        FatDeviceVersionInfo fatDeviceVersionInfo = new FatDeviceVersionInfo();

        // Details are filled only when the connect state equals 2; otherwise the reply is code 0
        // with null data, so callers must test the data for null rather than the code.
        if (2 == FatBLEConnectManager.getInstance().getCurrentConnectState()) {
            fatDeviceVersionInfo.setDeviceMac(FatBLEConnectManager.getInstance().getCurrentConnectDevice().getAddress());
            fatDeviceVersionInfo.setDeviceVersion(FatBLEConnectManager.getInstance().getDeviceVersion());
            fatDeviceVersionInfo.setDeviceName(FatBLEConnectManager.getInstance().getCurrentConnectDevice().getName());
            fatDeviceVersionInfo.setDeviceSN(FatBLEConnectManager.getInstance().getSN());
            fatDeviceVersionInfo.setDeviceItemType(FatBLEConnectManager.getInstance().getSupportVersionType());

            callback.onResponse(0, fatDeviceVersionInfo);
        } else {
            callback.onResponse(0, null);
        }

        return;
    }
}
