/*
 * Lazily created singleton that sends the bond command to the scale. bondDevice stores the caller,
 * registers a fixed reply handler and packs the MAC string's bytes into a zero-padded 30-byte
 * field. It then sends that field through FatDeviceMgr. The reply's first int becomes the caller's
 * error code, with a constant 0.0F as the value.
 */
package com.huawei.hiresearch.sensorfat.service.scalewifi;

import com.huawei.hiresearch.sensorfat.devicemgr.FatDeviceMgr;
import com.huawei.hiresearch.sensorfat.devicemgr.callback.IBTDeviceCharacteristicCallback;
import com.huawei.hiresearch.sensorfat.devicemgr.service.characteristic.maintaince.DeviceMaintainBondDeviceService;
import com.huawei.hiresearch.sensorfat.devicemgr.utils.DataParseUtils;
import com.huawei.hiresearch.sensorfat.devicemgr.utils.HEXUtils;
import com.huawei.hiresearch.sensorfat.service.callbacks.IBaseResponseCallback;

import java.util.Arrays;

/**
 * Device feature service class
 * <p>
 * Provide feature interface for bound device maintenance mode
 */
public class FatDeviceMaintainService {
    private static final String TAG = "DeviceMaintainService";
    private static FatDeviceMaintainService mInstance = null;
    private DeviceMaintainBondDeviceService maintainService = null;
    private IBaseResponseCallback<Float> bondCallback = null;
    private FatDeviceMgr mSendUtil;
    /**
     * Reads bondCallback at reply time, so only the caller from the latest bondDevice call is
     * answered; an empty reply is not reported.
     */
    private IBTDeviceCharacteristicCallback mBondDeviceCallback =
            new IBTDeviceCharacteristicCallback() {
                @Override
                public void onDataChanged(byte[] data) {
                    if (data.length > 0) {
                        bondCallback.onResponse(
                                DataParseUtils.byte2Int(data, 0),
                                0.0F);
                    }
                }
            };

    private FatDeviceMaintainService() {
        maintainService = DeviceMaintainBondDeviceService.getInstance();
        mSendUtil = FatDeviceMgr.getInstance();
    }

    /**
     * The second null check, made under the class lock, keeps two threads that both saw null from
     * each constructing an instance.
     */
    public static FatDeviceMaintainService getInstance() {
        if (mInstance == null) {
            synchronized (FatDeviceMaintainService.class) {
                if (mInstance == null) {
                    mInstance = new FatDeviceMaintainService();
                }
            }
        }
        return mInstance;
    }

    /**
     * Bind device method
     */
    public void bondDevice(final String MAC, final IBaseResponseCallback<Float> callback) {
        // A null callback or MAC returns at once, without registering a handler or sending
        // anything.
        if (callback == null) {
            return;
        }
        if (MAC == null) {
            return;
        }
        bondCallback = callback;
        maintainService.registerCallback(mBondDeviceCallback);
        byte[] mac = new byte[30];
        Arrays.fill(mac, (byte) 0);
        // getBytes uses the platform default charset. For example, "AA:BB:CC:DD:EE:FF" gives 17
        // bytes that fill indexes 0 to 16, and indexes 17 to 29 stay zero; a string over 30 bytes
        // is cut to its first 30.
        byte[] rawData = MAC.getBytes();
        if (rawData.length < 30) {
            System
                    .arraycopy(rawData, 0, mac, 0,
                            rawData.length);
        } else {
            System.arraycopy(rawData, 0, mac,
                    0, 30);
        }
        // The 30 bytes become 60 hex characters of command data.
        maintainService.setCommandData(HEXUtils.byteToHex(mac));
        mSendUtil.sendDeviceCommand(maintainService);
    }
}
