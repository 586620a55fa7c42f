/*
 * Builds and sends commands to an older body-fat scale over Bluetooth LE. Each command method
 * stores its response callback in CallbackManager, sets the header, order and hex data on one
 * shared write service, and hands that service to FatDeviceMgr to send. The constructor registers
 * CallbackManager's handlers with the read service under two-character reply codes. measureData
 * chains asynchronously: for version type 104 it runs queryBond, then requestBond if needed, and
 * then dispatcherUserInfo. The bond methods also store the 7-byte user id and the connected
 * device's address in OldDataWrapper before sending.
 */
package com.huawei.hiresearch.sensorfat.service.scalebluetooth;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import com.huawei.hiresearch.sensorfat.devicemgr.FatDeviceMgr;
import com.huawei.hiresearch.sensorfat.devicemgr.manager.FatBLEConnectManager;
import com.huawei.hiresearch.sensorfat.devicemgr.service.characteristic.old.DeviceOldCharacteristicReadService;
import com.huawei.hiresearch.sensorfat.devicemgr.service.characteristic.old.DeviceOldCharacteristicWriteService;
import com.huawei.hiresearch.sensorfat.devicemgr.utils.HEXUtils;
import com.huawei.hiresearch.sensorfat.model.scale.DeviceVersion;
import com.huawei.hiresearch.sensorfat.model.scale.FatDeviceTime;
import com.huawei.hiresearch.sensorfat.model.scale.FatMeasureData;
import com.huawei.hiresearch.sensorfat.model.scale.UserProfileInfo;
import com.huawei.hiresearch.sensorfat.service.callbacks.IBaseResponseCallback;
import com.huawei.hiresearch.sensorfat.service.manager.CallbackManager;
import com.huawei.hiresearch.sensorfat.service.manager.OldDataWrapper;
import com.huawei.hiresearch.sensorfat.service.manager.RegulationManager;
import com.huawei.hiresearch.sensorprosdk.utils.LogUtils;

import java.util.Calendar;

/**
 * 用于和旧设备的通信
 */
public class FatDeviceOldService {
    private static final String TAG = "FatDeviceOldService";
    /**
     * 标识成功
     */
    private static final int SUCCESS = 1;
    /**
     * One writer instance is shared by every command. Each method overwrites its header, order and
     * data before sending, so no payload carries over from an earlier command.
     */
    private DeviceOldCharacteristicWriteService mOldWriterService;
    private DeviceOldCharacteristicReadService mOldReadService;
    private FatDeviceMgr mDeviceMgr;

    /**
     * Holder idiom: INSTANCE is created when getInstance first touches this class, and class
     * initialization runs only once.
     */
    private static class SingletonInnerHolder {
        private static final FatDeviceOldService INSTANCE = new FatDeviceOldService();
    }

    /**
     * Reply handlers are registered once, here, under two-character codes. Later command methods
     * only swap the callback objects held by CallbackManager.
     */
    private FatDeviceOldService() {
        mOldWriterService = DeviceOldCharacteristicWriteService.getInstance();
        mOldReadService = DeviceOldCharacteristicReadService.getInstance();

        mOldReadService.putServiceCallback("00", CallbackManager.getInstance().getNotifyStateCallback());
        mOldReadService.putServiceCallback("01", CallbackManager.getInstance().getIdleStateCallback());
        mOldReadService.putServiceCallback("08", CallbackManager.getInstance().getSyncTimeBaseCallback());
        mOldReadService.putServiceCallback("0C", CallbackManager.getInstance().getDeviceVersionBaseCallback());
        mOldReadService.putServiceCallback("0E", CallbackManager.getInstance().getMeasureBaseCallback());
        mOldReadService.putServiceCallback("26", CallbackManager.getInstance().getQueryBondBaseCallback());
        mOldReadService.putServiceCallback("27", CallbackManager.getInstance().getRequestBondBaseCallback());

        mDeviceMgr = FatDeviceMgr.getInstance();
    }

    public static FatDeviceOldService getInstance() {
        return SingletonInnerHolder.INSTANCE;
    }
    /**
     * demo
     */
    public static final String UID = "UID_1234560000";

    /**
     * 同步时间
     *
     * @param callback 回调
     */
    public void syncTime(final IBaseResponseCallback<FatDeviceTime> callback) {
        // A null callback means nothing is sent at all.
        if (callback == null) {
            return;
        }
        // The callback is stored before the command goes out, so a reply can always find it.
        CallbackManager.getInstance().setSyncTimeCallback(callback);

        mOldWriterService.setCommandHeader("DB");
        mOldWriterService.setCommandOrder("08");

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, hence the +1 below: March gives 2 and is sent as 3.
        int month = calendar.get(Calendar.MONTH);
        int date = calendar.get(Calendar.DATE);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7 and is sent with +1, so Sunday goes out as
        // 2 and Saturday as 8.
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);

        // The year takes two bytes as an unsigned 16-bit value; every other field takes one byte.
        String yearHex = HEXUtils.int2Uint16Hex(year);
        String monthHex = HEXUtils.intToHex(month + 1);
        String dateHex = HEXUtils.intToHex(date);
        String hourHex = HEXUtils.intToHex(hour);
        String minuteHex = HEXUtils.intToHex(minute);
        String secondHex = HEXUtils.intToHex(second);
        String weekHex = HEXUtils.intToHex(dayOfWeek + 1);
        // Field order in the payload: year, month, date, hour, minute, second, weekday.
        String data = yearHex + monthHex + dateHex + hourHex + minuteHex + secondHex + weekHex;

        mOldWriterService.setCommandData(data);
        mDeviceMgr.sendDeviceCommand(mOldWriterService);
    }

    /**
     * 查询设备版本
     *
     * @param callback 回调
     */
    public void queryVersion(final IBaseResponseCallback<DeviceVersion> callback) {
        if (callback == null) {
            return;
        }
        CallbackManager.getInstance().setDeviceVersionCallback(callback);

        mOldWriterService.setCommandHeader("DB");
        mOldWriterService.setCommandOrder("0C");
        // Null clears any data left on the shared writer by the previous command.
        mOldWriterService.setCommandData(null);

        mDeviceMgr.sendDeviceCommand(mOldWriterService);
    }

    /**
     * 开启心率
     */
    public void dispatcherHeartRate() {
        // No callback is stored, so nothing here handles a reply.
        mOldWriterService.setCommandHeader("DB");
        mOldWriterService.setCommandOrder("20");
        mOldWriterService.setCommandData(null);
        mDeviceMgr.sendDeviceCommand(mOldWriterService);
    }

    /**
     * 启动测量
     *
     * @param userInfo 用户信息
     * @param callback 回调
     */
    public void measureData(final UserProfileInfo userInfo, final IBaseResponseCallback<FatMeasureData> callback) {
        // Null input returns silently; the callback is not notified.
        if (userInfo == null || callback == null) {
            return;
        }
        CallbackManager.getInstance().setMeasureCallback(callback);
        // HUID判断
        if (RegulationManager.SDK_VERSION.equals("normal")) {
            if (TextUtils.isEmpty(userInfo.getHuid())) {
                // HUID不可为空
                callback.onResponse(1, null);
                return;
            }
        } else {
            // 使用默认UID
            userInfo.setHuid(UID);
        }

        // 如果是104一代，判断是否绑定，未绑定，先绑定
        if (FatBLEConnectManager.getInstance().getSupportVersionType() == 104) {
            queryBond(userInfo.getHuid(), new IBaseResponseCallback<Integer>() {
                @Override
                public void onResponse(int errorCode, Integer data) {
                    LogUtils.info(TAG, "[Scale]: queryBond code == " + data);
                    // A missing result is reported with the device's error code, or 1 when that
                    // code is 0.
                    if (data == null) {
                        callback.onResponse(errorCode != 0 ? errorCode : 1, null);
                        return;
                    }
                    // A result equal to SUCCESS (1) means the id is already bound, so user info is
                    // sent directly.
                    if (SUCCESS == data) {
                        dispatcherUserInfo(userInfo);
                    } else {
                        requestBond(userInfo.getHuid(), new IBaseResponseCallback<Integer>() {
                            @Override
                            public void onResponse(int errorCode, Integer data) {
                                LogUtils.info(TAG, "[Scale]: measureData start, bond success");
                                // Any bond result other than 0 stops here, so no user info is sent
                                // and the measure callback is answered with an error.
                                if (data != null && data == 0) {
                                    dispatcherUserInfo(userInfo);
                                } else {
                                    callback.onResponse(errorCode != 0 ? errorCode : 1, null);
                                }
                            }
                        });
                    }
                }
            });
        } else {
            // Other version types skip the bond check and send user info at once.
            dispatcherUserInfo(userInfo);
        }
    }

    /**
     * 分发用户信息
     *
     * @param userInfo 用户信息
     */
    private void dispatcherUserInfo(UserProfileInfo userInfo) {
        mOldWriterService.setCommandHeader("DB");
        mOldWriterService.setCommandOrder("09");

        // Only the first 7 bytes of the HUID on userInfo are sent as the user id, zero-padded
        // when shorter.
        byte[] uidCache = userInfo.getHuid().getBytes();
        // Example: the demo UID "UID_1234560000" is cut to the bytes of "UID_123". A 3-byte HUID
        // fills the first 3 slots and leaves 4 zero bytes.
        byte[] uid = new byte[7];
        System.arraycopy(uidCache, 0, uid, 0, Math.min(uidCache.length, 7));

        String data = HEXUtils.byteToHex(uid);
        // One byte packs the flipped low bit of gender into bit 7 and the age into the lower bits.
        // Gender 0, age 30 gives 128|30=158; gender 1, age 30 gives 30. Ages from 0 to 127 keep
        // the two fields apart.
        data += HEXUtils.intToHex((userInfo.getGender() ^ 1) << 7 | userInfo.getAge());
        // Height is written as two bytes through the overload that takes a true flag.
        data += HEXUtils.int2Uint16Hex(userInfo.getHeight(), true);
        // These trailing bytes are fixed and are the same for every user.
        data += "030C" + "FFFF";
        mOldWriterService.setCommandData(data);
        mDeviceMgr.sendDeviceCommand(mOldWriterService);
    }

    /**
     * 查询是否绑定
     *
     * @param huid     HUID
     * @param callback 回调
     */
    public void queryBond(String huid, final IBaseResponseCallback<Integer> callback) {
        if (callback == null) {
            return;
        }
        // A null HUID is answered with error code 1 and data 1, and no command is sent.
        if (huid == null) {
            callback.onResponse(1, 1);
            return;
        }

        LogUtils.info(TAG, "[Scale]: old scale start query bond");
        CallbackManager.getInstance().setQueryBondCallback(callback);

        mOldWriterService.setCommandHeader("DB");
        mOldWriterService.setCommandOrder("24");

        // The same 7-byte id is sent as the payload and also stored as the key by setEncryptMsg
        // before sending.
        byte[] uidCache = huid.getBytes();
        byte[] uid = new byte[7];
        System.arraycopy(uidCache, 0, uid, 0, Math.min(uidCache.length, 7));
        setEncryptMsg(uid);
        mOldWriterService.setCommandData(HEXUtils.byteToHex(uid));
        mDeviceMgr.sendDeviceCommand(mOldWriterService);
    }

    /**
     * 查询是否绑定
     *
     * @param callback 回调
     */
    public void queryBond(final IBaseResponseCallback<Integer> callback) {
        // This overload always uses the demo UID, truncated to its first 7 bytes.
        if (callback == null) {
            return;
        }
        LogUtils.info(TAG, "[Scale]: old scale start query bond");
        CallbackManager.getInstance().setQueryBondCallback(callback);

        mOldWriterService.setCommandHeader("DB");
        mOldWriterService.setCommandOrder("24");

        byte[] uidCache = UID.getBytes();
        byte[] uid = new byte[7];
        System.arraycopy(uidCache, 0, uid, 0, Math.min(uidCache.length, 7));
        setEncryptMsg(uid);
        mOldWriterService.setCommandData(HEXUtils.byteToHex(uid));
        mDeviceMgr.sendDeviceCommand(mOldWriterService);
    }

    /**
     * 请求绑定
     *
     * @param callback 回调
     */
    public void requestBond(final IBaseResponseCallback<Integer> callback) {
        // This overload binds the demo UID, with the same 7-byte truncation and key storage as the
        // HUID overload.
        if (callback == null) {
            return;
        }
        LogUtils.info(TAG, "[Scale]: old scale start request bond");
        CallbackManager.getInstance().setRequestBondCallback(callback);

        mOldWriterService.setCommandHeader("DB");
        mOldWriterService.setCommandOrder("25");

        byte[] uidCache = UID.getBytes();
        byte[] uid = new byte[7];
        System.arraycopy(uidCache, 0, uid, 0, Math.min(uidCache.length, 7));
        setEncryptMsg(uid);
        mOldWriterService.setCommandData(HEXUtils.byteToHex(uid));
        mDeviceMgr.sendDeviceCommand(mOldWriterService);
    }

    /**
     * 请求绑定
     *
     * @param huid     HUID
     * @param callback 回调
     */
    public void requestBond(String huid, final IBaseResponseCallback<Integer> callback) {
        if (callback == null) {
            return;
        }
        // A null HUID is answered with error code 1 and data 1, and nothing is sent.
        if (huid == null) {
            callback.onResponse(1, 1);
            return;
        }
        LogUtils.info(TAG, "[Scale]: old scale start request bond");
        CallbackManager.getInstance().setRequestBondCallback(callback);

        mOldWriterService.setCommandHeader("DB");
        mOldWriterService.setCommandOrder("25");

        byte[] uidCache = huid.getBytes();
        byte[] uid = new byte[7];
        System.arraycopy(uidCache, 0, uid, 0, Math.min(uidCache.length, 7));
        // The key and device address are stored before the bond request is sent.
        setEncryptMsg(uid);
        mOldWriterService.setCommandData(HEXUtils.byteToHex(uid));
        mDeviceMgr.sendDeviceCommand(mOldWriterService);
    }

    /**
     * 发送测量结果应答
     */
    public void responseAck() {
        // The payload is a single byte, 01, and no reply callback is stored.
        mOldWriterService.setCommandHeader("DB");
        mOldWriterService.setCommandOrder("13");
        mOldWriterService.setCommandData("01");
        mDeviceMgr.sendDeviceCommand(mOldWriterService);
    }

    /**
     * The address and key are stored only when a device is connected and reports a non-empty
     * address. Otherwise OldDataWrapper keeps its earlier values, and the caller still sends its
     * command.
     */
    private void setEncryptMsg(byte[] key) {
        LogUtils.info(TAG, "[Scale]: set old scale encrypt key");
        BluetoothDevice currDev = FatBLEConnectManager.getInstance().getCurrentConnectDevice();
        if (currDev != null) {
            String bondMac = currDev.getAddress();
            if (!TextUtils.isEmpty(bondMac)) {
                OldDataWrapper.getInstance().setEncryptMac(bondMac);
                OldDataWrapper.getInstance().setKey(key);
            }
        }
    }

    /**
     * 解绑指令
     */
    public void clearBondMessage() {
        // The command is sent with no payload and no callback.
        mOldWriterService.setCommandHeader("DB");
        mOldWriterService.setCommandOrder("26");
        mOldWriterService.setCommandData(null);
        mDeviceMgr.sendDeviceCommand(mOldWriterService);
    }
}
