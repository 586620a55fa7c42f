/*
 * Sends device-info commands to the scale and hands the replies back to the caller. Each query
 * method sets up a shared characteristic singleton with command data and a reply callback, then
 * passes it to FatDeviceMgr.sendDeviceCommand. The byte[] reply arrives through an
 * IBTDeviceCharacteristicCallback and is turned into a value for the caller's
 * IBaseResponseCallback. Version and unit replies go to a caller held in a field, and each new
 * query overwrites that field. Idle, notify, battery and time sync wrap the caller in a new
 * adapter on every call. The three string queries read FatBLEConnectManager directly and return an
 * empty string unless its connect state matches.
 */
package com.huawei.hiresearch.sensorfat.service.scalewifi;

import com.huawei.hiresearch.sensorfat.devicemgr.FatDeviceMgr;
import com.huawei.hiresearch.sensorfat.devicemgr.callback.IBTDeviceCharacteristicCallback;
import com.huawei.hiresearch.sensorfat.devicemgr.manager.FatBLEConnectManager;
import com.huawei.hiresearch.sensorfat.devicemgr.service.characteristic.deviceinfo.DeviceInfoNotifyOrIdle;
import com.huawei.hiresearch.sensorfat.devicemgr.service.characteristic.deviceinfo.DeviceInfoQueryBattery;
import com.huawei.hiresearch.sensorfat.devicemgr.service.characteristic.deviceinfo.DeviceInfoQueryDeviceUnit;
import com.huawei.hiresearch.sensorfat.devicemgr.service.characteristic.deviceinfo.DeviceInfoQueryVersion;
import com.huawei.hiresearch.sensorfat.devicemgr.service.characteristic.deviceinfo.DeviceInfoSyncTimeService;
import com.huawei.hiresearch.sensorfat.devicemgr.utils.DataParseUtils;
import com.huawei.hiresearch.sensorfat.devicemgr.utils.HEXUtils;
import com.huawei.hiresearch.sensorfat.devicemgr.utils.PackageParserUtils;
import com.huawei.hiresearch.sensorfat.model.scale.DeviceVersion;
import com.huawei.hiresearch.sensorfat.service.callbacks.IBaseResponseCallback;
import com.huawei.hiresearch.sensorprosdk.utils.LogUtils;

import java.util.Calendar;

public class FatDeviceInfoService {
    private static final String TAG = "FatDeviceInfoService";

    private IBaseResponseCallback<DeviceVersion> mVersionCallback = null;
    /**
     * Fixed reply handler for version queries; it reads mVersionCallback when the reply arrives,
     * so a reply after a second queryVersion goes to the second caller. It reports code 0 with the
     * version parsed from offset 1. An empty reply, or no stored caller, produces no callback at
     * all.
     */
    private IBTDeviceCharacteristicCallback mVersionQueryCallback =
            new IBTDeviceCharacteristicCallback() {
                @Override
                public void onDataChanged(byte[] data) {
                    if (data.length > 0 && mVersionCallback != null) {
                        mVersionCallback.onResponse(
                                0,
                                PackageParserUtils.parseVersion(data, 1));
                    }
                }
            };

    private IBaseResponseCallback<Integer> mDeviceUnitCallback = null;
    /**
     * Fixed reply handler for unit queries; it reports code 0 and the int read by byte2Int from
     * offset 0. A null or empty reply, or no stored caller, produces no callback.
     */
    private IBTDeviceCharacteristicCallback mDeviceUnitServiceCallback =
            new IBTDeviceCharacteristicCallback() {
                @Override
                public void onDataChanged(byte[] data) {
                    if (data != null && data.length > 0 && mDeviceUnitCallback != null) {
                        mDeviceUnitCallback.onResponse(
                                0,
                                DataParseUtils.byte2Int(data, 0));
                    }
                }
            };
    /**
     * The characteristic objects come from getInstance, so any command data and callback set on
     * them here stay on those objects after the call returns.
     */
    private DeviceInfoNotifyOrIdle mNotifyOrIdle = DeviceInfoNotifyOrIdle.getInstance();
    private DeviceInfoQueryBattery mQueryBattery = DeviceInfoQueryBattery.getInstance();
    private DeviceInfoQueryVersion mVersionService = DeviceInfoQueryVersion.getInstance();
    private DeviceInfoQueryDeviceUnit mQueryDeviceUnit = DeviceInfoQueryDeviceUnit.getInstance();
    private DeviceInfoSyncTimeService mSyncTime = DeviceInfoSyncTimeService.getInstance();
    private FatDeviceMgr mDeviceMgr = FatDeviceMgr.getInstance();

    /**
     * Set the scale to idle device
     *
     * @param callback device idle state callback
     */
    public void idle(IBaseResponseCallback<Integer> callback) {
        // Payload 0 selects idle and notify() sends 1 on the same mNotifyOrIdle object, so
        // whichever method ran last decides the data and callback in use.
        mNotifyOrIdle.setCommandData(HEXUtils.intToHex(0));
        mNotifyOrIdle.registerCallback(convert(callback));
        mDeviceMgr.sendDeviceCommand(mNotifyOrIdle);
        // Logged after sending; build() is called again only to render the frame as hex for the
        // log.
        LogUtils.info(getClass().getSimpleName(), "idle device send command:"
                + HEXUtils.byteToHex(mNotifyOrIdle.build()));
    }

    /**
     * Set the scale to notify device
     *
     * @param callback device notify state callback
     */
    public void notify(IBaseResponseCallback<Integer> callback) {
        mNotifyOrIdle.setCommandData(HEXUtils.intToHex(1));
        mNotifyOrIdle.registerCallback(convert(callback));
        mDeviceMgr.sendDeviceCommand(mNotifyOrIdle);
        LogUtils.info(getClass().getSimpleName(), "notify device send command:"
                + HEXUtils.byteToHex(mNotifyOrIdle.build()));
    }

    /**
     * Read current scale device battery.
     *
     * @param callback battery state callback
     */
    public void queryBattery(IBaseResponseCallback<Integer> callback) {
        // No command data is set for battery; the reply's first byte is reported through convert.
        mQueryBattery.registerCallback(convert(callback));
        mDeviceMgr.sendDeviceCommand(mQueryBattery);
    }

    /**
     * Adapts a byte reply to an Integer callback with code 0 and the first byte as a signed int,
     * so a byte of 0xC8 arrives as -56. A null caller gives an adapter that ignores replies.
     */
    private IBTDeviceCharacteristicCallback convert(IBaseResponseCallback<Integer> callback) {
        return new IBTDeviceCharacteristicCallback() {
            @Override
            public void onDataChanged(byte[] data) {
                if (callback != null) {
                    callback.onResponse(0, (int) data[0]);
                }
            }
        };
    }

    /**
     * Get the device version.
     *
     * @param versionCallback version callback
     */
    public void queryVersion(IBaseResponseCallback<DeviceVersion> versionCallback) {
        // Stored before sending so the fixed version handler can find the caller when the reply
        // comes in.
        mVersionCallback = versionCallback;
        mVersionService.registerCallback(mVersionQueryCallback);
        mDeviceMgr.sendDeviceCommand(mVersionService);
    }

    /**
     * Query the measurement unit set by the current device.
     */
    public void queryDeviceUnit(IBaseResponseCallback<Integer> callback) {
        // A null callback clears the stored caller and sends nothing.
        mDeviceUnitCallback = callback;
        if (callback != null) {
            mQueryDeviceUnit.registerCallback(mDeviceUnitServiceCallback);
            mDeviceMgr.sendDeviceCommand(mQueryDeviceUnit);
        }
    }

    /**
     * Device clock synchronization
     */
    public void syncTime(IBaseResponseCallback<Integer> callback) {
        // Payload order is year, month, day, hour, minute, second, then a fixed trailing value of
        // 160. Year is little-endian, as FatBLEAuthenticManager sends it to the same characteristic,
        // and the others use intToHex, so their fields are concatenated in exactly this order.
        Calendar calendar = Calendar.getInstance();
        // year
        String year = HEXUtils.int2Uint16Hex(calendar.get(Calendar.YEAR), true);
        // month
        String month = HEXUtils.intToHex(calendar.get(Calendar.MONTH) + 1);
        // date
        String date = HEXUtils.intToHex(calendar.get(Calendar.DATE));
        // hour
        String hour = HEXUtils.intToHex(calendar.get(Calendar.HOUR_OF_DAY));
        // minutes
        String minute = HEXUtils.intToHex(calendar.get(Calendar.MINUTE));
        // second
        String second = HEXUtils.intToHex(calendar.get(Calendar.SECOND));
        String tail = HEXUtils.intToHex(160);
        // Calendar.MONTH is zero-based, hence the +1 above; the joined hex string is the whole
        // command body.
        mSyncTime.setCommandData(year + month + date + hour + minute + second + tail);
        mSyncTime.registerCallback(new IBTDeviceCharacteristicCallback() {
            @Override
            public void onDataChanged(byte[] data) {
                if (callback != null) {
                    // The first reply int is passed as both the error code and the result, so
                    // callers see the same value twice.
                    callback.onResponse(DataParseUtils.byte2Int(data, 0),
                            DataParseUtils.byte2Int(data, 0));
                }
            }
        });
        // Sent only after the callback is registered, so the reply cannot arrive before a handler
        // is in place.
        mDeviceMgr.sendDeviceCommand(mSyncTime);
    }

    /**
     * Returns the manager's version when the connect state is 2 or 1, and an empty string
     * otherwise; the result is logged at error level either way.
     */
    public String queryDeviceVersion() {
        String version = "";
        if (FatBLEConnectManager.getInstance().getCurrentConnectState() == 2
                || FatBLEConnectManager.getInstance().getCurrentConnectState() == 1) {
            version = FatBLEConnectManager.getInstance().getDeviceVersion();
        }
        LogUtils.error(TAG, "queryDeviceVersion(): " + version);
        return version;
    }

    public String queryDeviceSN() {
        String sn = "";
        // Unlike the version query, the SN is read only in connect state 2.
        if (FatBLEConnectManager.getInstance().getCurrentConnectState() == 2) {
            sn = FatBLEConnectManager.getInstance().getSN();
        }
        LogUtils.error(TAG, "queryDeviceSN(): " + sn);
        return sn;
    }

    public String queryDeviceName() {
        String deviceName = "";
        if (FatBLEConnectManager.getInstance().getCurrentConnectState() == 2) {
            // Also read only in connect state 2, taking the name of the manager's current device.
            deviceName = FatBLEConnectManager.getInstance().getCurrentConnectDevice().getName();
        }
        LogUtils.error(TAG, "queryDeviceName(): " + deviceName);
        return deviceName;
    }
}
