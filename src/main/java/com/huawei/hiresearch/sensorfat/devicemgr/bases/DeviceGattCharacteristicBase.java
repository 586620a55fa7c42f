/*
 * Base for one GATT characteristic on the scale link. It turns a hex command string into bytes to
 * send, encrypted if set, and looks up its BluetoothGattCharacteristic again whenever the shared
 * connection changes. It writes the descriptor that switches on notify or indicate. It joins
 * numbered notify packets into one payload, decrypting it if set, and hands it to the registered
 * callbacks. A static registry lets instances be found by pointer service id and have their notify
 * flags reset together. setCharacteristicMessage must run on a connected link before incoming data
 * is seen.
 */
package com.huawei.hiresearch.sensorfat.devicemgr.bases;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.text.TextUtils;

import com.huawei.hiresearch.sensorfat.devicemgr.callback.IBTDeviceCharacteristicCallback;
import com.huawei.hiresearch.sensorfat.devicemgr.manager.FatBLEConnectManager;
import com.huawei.hiresearch.sensorfat.devicemgr.manager.FatBLEScaleAuthUtil;
import com.huawei.hiresearch.sensorfat.devicemgr.manager.FatBluetoothGattManager;
import com.huawei.hiresearch.sensorfat.devicemgr.service.baseservice.FatBLEDeviceService;
import com.huawei.hiresearch.sensorfat.devicemgr.utils.HEXUtils;
import com.huawei.hiresearch.sensorprosdk.encrypt.EncryptUtil;
import com.huawei.hiresearch.sensorprosdk.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;

/**
 * 具体蓝牙指令下发的基类
 *
 */
public abstract class DeviceGattCharacteristicBase {

    private static final String TAG = "GattCharacteristicBase";

    /**
     * Shared by every instance and keyed by getPointerServiceId, so a later registration with the
     * same id replaces the earlier one.
     */
    private static Map<String, DeviceGattCharacteristicBase> mGattCharacteristicMap
            = new HashMap<String, DeviceGattCharacteristicBase>();

    /**
     * Guards the refresh of the cached gatt and characteristic and the notification setup, so two
     * threads never rebuild them at the same time.
     */
    private final Object gattLock = new Object();

    private DeviceGattServiceBase mGattServiceBase;

    private String mCharacteristicId;

    private String mCommandHeader;

    /**
     * Hex text of the command payload, turned into bytes by build.
     */
    protected String mCommandData;

    private String mCommandOrder;

    private boolean isNeedEncrypt = false;

    //接收指令数据是否加密
    private boolean isNotifyDataEncrypt = false;

    private BluetoothGattCharacteristic mWritePoint;

    private BluetoothGatt mBluetoothGatt;

    /**
     * True once notification setup has been asked for or has succeeded; setCharacteristicMessage
     * skips its work while this is true on a connected link, and refreshNotify clears it.
     */
    private boolean mSetNotificationFlag = false;

    /**
     * When false, callbacks are dropped after one full report, so they act as one-shot listeners
     * for a command reply.
     */
    private boolean isNotifyChannel = false;

    /**
     * Packets taken in the expected order for the message being built; cleared when a packet with
     * index 0 arrives and after each report.
     */
    private List<byte[]> mReceiveData = new ArrayList<>();

    /**
     * Running sum of payload bytes, which is packet length minus 5, over the accepted packets; it
     * sizes the merged array.
     */
    private int mDataLen = 0;

    private int mTotalPackage = 0;

    private int mCurrentNum = 0;

    protected List<IBTDeviceCharacteristicCallback> mCallbacks;

    /**
     * Packets whose index did not match the expected one; they are kept apart from the accepted
     * packets.
     */
    private List<byte[]> mReceiveDoubleData = new ArrayList<>();

    public boolean isSetNotificationFlag() {
        return mSetNotificationFlag;
    }

    public void setSetNotificationFlag(boolean setNotificationSuccess) {
        this.mSetNotificationFlag = setNotificationSuccess;
    }

    public String getCommandHeader() {
        return mCommandHeader;
    }

    public void setCommandHeader(String commandHeader) {
        this.mCommandHeader = commandHeader;
    }

    public String getCommandData() {
        return mCommandData;
    }

    public void setCommandData(String commandData) {
        this.mCommandData = commandData;
    }

    public String getCommandOrder() {
        return mCommandOrder;
    }

    public void setCommandOrder(String commandOrder) {
        this.mCommandOrder = commandOrder;
    }

    public boolean isNeedEncrypt() {
        return isNeedEncrypt;
    }

    public void setNeedEncrypt(boolean needEncrypt) {
        isNeedEncrypt = needEncrypt;
    }

    public boolean isNotifyDataEncrypt() {
        return isNotifyDataEncrypt;
    }

    public void setNotifyDataEncrypt(boolean notifyDataEncrypt) {
        isNotifyDataEncrypt = notifyDataEncrypt;
    }

    public boolean isNotifyChannel() {
        return isNotifyChannel;
    }

    public void setNotifyChannel(boolean notifyChannel) {
        isNotifyChannel = notifyChannel;
    }


    public String getServiceId() {
        if (mGattServiceBase != null) {
            return mGattServiceBase.getServiceId();
        }
        // An instance built without a service reports an empty id instead of null.
        return "";
    }

    public abstract String getPointerServiceId();

    public DeviceGattCharacteristicBase() {

    }

    public DeviceGattCharacteristicBase(DeviceGattServiceBase gattService, String id) {
        mGattServiceBase = gattService;
        mCharacteristicId = id;
    }

    /**
     * 带参数构建指令代码
     */
    public byte[] build() {
        // Null or empty command data yields a zero-length array, whether or not encryption is set.
        byte[] resultData = new byte[0];
        if (isNeedEncrypt() && !TextUtils.isEmpty(mCommandData)) {
            resultData = FatBLEScaleAuthUtil.encryptFatSendData(HEXUtils.hexToBytes(mCommandData));
        } else if (!TextUtils.isEmpty(mCommandData)) {
            resultData = HEXUtils.hexToBytes(mCommandData);
        }
        return resultData;
    }

    /**
     * 获取下发指令的Characteristic
     */
    public BluetoothGattCharacteristic getWritePoint() {
        if (mGattServiceBase == null || mCharacteristicId == null
                || FatBluetoothGattManager.getBleGatt() == null) {
            if (mGattServiceBase == null) {
                LogUtils.info(TAG, "[Scale]: mGattServiceBase is null.");
            }
            if (mCharacteristicId == null) {
                LogUtils.info(TAG, "[Scale]: mCharacteristicId is null.");
            }
            if (FatBluetoothGattManager.getBleGatt() == null) {
                LogUtils.info(TAG, "[Scale]: FatBluetoothGattManager.getBleGatt() is null.");
            }
            LogUtils.info(TAG, "[Scale]: getWritePoint() is null.");
            mWritePoint = null;
            return null;
        }
        // The cached characteristic belongs to one gatt instance, so a new connection object
        // forces a fresh lookup; mBluetoothGatt is always set together with mWritePoint, so it is
        // non-null here.
        if (mWritePoint == null || !mBluetoothGatt.equals(FatBluetoothGattManager.getBleGatt())) {
            synchronized (gattLock) {
                LogUtils.info(TAG, "[Scale]: mWritePoint is null, refresh!.");
                mBluetoothGatt = FatBluetoothGattManager.getBleGatt();
                mWritePoint = FatBluetoothGattManager.getWritePointer(mGattServiceBase.getGattService(), mCharacteristicId);
            }
        }
        return mWritePoint;
    }

    /**
     * 注册回调
     */
    public void registerCallback(IBTDeviceCharacteristicCallback callbacks) {
        // The first registration creates the list; a callback already present is not added twice.
        if (mCallbacks == null) {
            mCallbacks = new ArrayList<>();
            mCallbacks.add(callbacks);
        }
        if (callbacks != null && !mCallbacks.contains(callbacks)) {
            mCallbacks.add(callbacks);
        }
    }

    /**
     * 上报数据
     */
    public void reportData(byte[] reportData) {
        if (mCallbacks == null || mCallbacks.size() <= 0) {
            return;
        }
        if (reportData == null || reportData.length < 5) {
            LogUtils.error(TAG, "[Scale]: invalid package length, return!");
            return;
        }
        // Byte 2 carries the packet count in its high nibble and the packet index in its low
        // nibble; e.g. 0x21 gives total 2 and index 1.
        int currentTotalPackage = (reportData[2] >> 4) & 0xff;
        int currentNum = (reportData[2]) & 0x0f;
        // Index 0 starts a new message and throws away any half-built one.
        if (currentNum == 0) {
            mDataLen = 0;
            mCurrentNum = 0;
            mReceiveData.clear();
            mReceiveDoubleData.clear();
        }
        mTotalPackage = currentTotalPackage;
        // Only the next expected index is accepted; e.g. after 0x20 the expected index is 1, so a
        // second 0x20 or an early 0x22 goes to the out-of-order list.
        if (currentNum != mCurrentNum) {
            mReceiveDoubleData.add(reportData);
            return;
        } else {
            mCurrentNum++;
        }

        mReceiveData.add(reportData);

        // Each packet has 3 header bytes and 2 trailing bytes, so a 20-byte packet adds 15 payload
        // bytes.
        mDataLen = mDataLen + reportData.length - 5;
        // Indexes run from 0 to the total, so a total of 2 means three packets (0x20, 0x21, 0x22),
        // and the message is reported only on 0x22.
        if (currentTotalPackage != currentNum) {
            return;
        }
        LogUtils.info(TAG, "[Scale]: start report data to portal!");
        //发送数据
        for (IBTDeviceCharacteristicCallback callback : mCallbacks) {
            byte[] resultData = mergeByteData(mReceiveData, mReceiveDoubleData);
            callback.onDataChanged(resultData);
        }
        mDataLen = 0;
        mTotalPackage = 0;
        mCurrentNum = 0;
        mReceiveData.clear();
        mReceiveDoubleData.clear();
        // Only a notify channel keeps its listeners; any other channel needs a new
        // registerCallback before the next reply.
        if (!isNotifyChannel) {
            mCallbacks.clear();
        }
    }

    /**
     * Copies bytes 3 to length-2 of each accepted packet, in order, into one array of mDataLen
     * bytes. It returns an empty array when fewer accepted packets than mTotalPackage are held.
     * When notify data is encrypted and longer than 16 bytes, the first 16 bytes are split off and
     * passed as the last argument to EncryptUtil.desEncrypt in decrypt mode, together with the
     * rest and the worker key. The decrypted result replaces the merged bytes.
     */
    private byte[] mergeByteData(List<byte[]> list1, List<byte[]> list2) {
        if (list1.size() < mTotalPackage) {
            LogUtils.error(TAG, "[Scale]: lost package,return!");
            return new byte[0];
        }
        //第一次正确的数据
        byte[] temp = new byte[mDataLen];
        int dataLength = 0;
        for (byte[] b : list1) {
            System.arraycopy(b, 3, temp, dataLength, b.length - 5);
            dataLength += b.length - 5;
        }
        if (isNotifyDataEncrypt && mDataLen > 16) {
            byte[] tempData = new byte[16];
            byte[] tempData1 = new byte[mDataLen - 16];
            System.arraycopy(temp, 0, tempData, 0, 16);
            System.arraycopy(temp, 16, tempData1, 0, mDataLen - 16);
            LogUtils.info(TAG, "[Scale]: encrypt: receive data:" + HEXUtils.byteToHex(tempData1));
            temp = EncryptUtil.desEncrypt(Cipher.DECRYPT_MODE, tempData1, FatBLEScaleAuthUtil.encryptWorkerkey, tempData);
            LogUtils.info(TAG, "[Scale]: encrypt: decrypt data:" + HEXUtils.byteToHex(temp));
        }
        return temp;
    }

    /**
     * 获取UUID
     */
    public String getCharacteristicUUID() {
        return mCharacteristicId;
    }

    /**
     * 注册在连接中的蓝牙信息
     */
    public void registerService(DeviceGattCharacteristicBase service) {
        // UUID.fromString throws IllegalArgumentException if the characteristic id is not UUID
        // text; its toString gives the lowercase form used as the key in FatBLEDeviceService.
        if (service != null) {
            mGattCharacteristicMap.put(service.getPointerServiceId(), service);
            FatBLEDeviceService.registerCharacterService(UUID.fromString(service.getCharacteristicUUID()).toString(), service);
        }
    }

    /**
     * 查找当前蓝牙信息
     */
    public static DeviceGattCharacteristicBase queryService(String id) {
        return mGattCharacteristicMap.get(id);
    }

    /**
     * 清除当前的UUID信息
     */
    public static void clearService() {
        mGattCharacteristicMap.clear();
    }

    /**
     * 配置服务当前的获取信息
     */
    public void setCharacteristicMessage() {
        // Already set up on a connected link means nothing to do; the log is written only for
        // channels other than 2007 and for command orders other than 20.
        if (mSetNotificationFlag && FatBLEConnectManager.getInstance().getCurrentConnectState() == BluetoothProfile.STATE_CONNECTED) {
            if (!getPointerServiceId().equalsIgnoreCase("2007") && mCommandOrder != null &&
                    !mCommandOrder.equalsIgnoreCase("20")) {
                LogUtils.info(TAG, "[Scale]: setCharacteristicMessage(): has set notify and device is connected, return! current service characteristic id =" + getPointerServiceId());
            }
            return;
        }
        // Refreshes mBluetoothGatt, which only getWritePoint sets, so a notify-only channel that
        // was never written (old scale read channel, state notify) can be switched on too.
        if (getWritePoint() != null && mBluetoothGatt != null) {
            synchronized (gattLock) {
                // Set before the descriptor write; writeScaleDescriptor sets it back to false if
                // every write attempt fails.
                mSetNotificationFlag = true;
                setNotification();
            }
        } else {
            LogUtils.error(TAG, "mBluetoothGatt is null, cannot setCharacteristicMessage()!");
        }
    }

    private void setNotification() {
        BluetoothGattCharacteristic characteristic = getWritePoint();
        if (characteristic == null) {
            LogUtils.error(TAG, "[Scale]: mNotifyPoint is null.");
            return;
        }
        // The characteristic used for sending also carries the notifications.
        boolean canNotify = (mWritePoint.getProperties() | BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0;
        if (canNotify) {
            mBluetoothGatt.setCharacteristicNotification(characteristic, true);
            // Writing this descriptor's value is what makes the device start sending notify or
            // indicate data after setCharacteristicNotification.
            BluetoothGattDescriptor descriptor = mWritePoint.getDescriptor(UUID.fromString(
                    "00002902-0000-1000-8000-00805f9b34fb"));
            if (descriptor != null) {
                LogUtils.info(TAG, "[Scale]: Start to set Notification.");
                setScaleDescriptor(descriptor);
                writeScaleDescriptor(characteristic, descriptor);
            } else {
                LogUtils.error(TAG, "[Scale]: descriptor is null,with service characteristic id = " + getPointerServiceId());
            }
        }
    }
    private void setScaleDescriptor(BluetoothGattDescriptor descriptor) {
        int supportVersionType = FatBLEConnectManager.getInstance().getSupportVersionType();
        // Support versions 104 and 106 get the notification value; every other version gets
        // indication.
        if (supportVersionType == 104 ||
                supportVersionType == 106) {
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        } else {
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
        }
    }

    /**
     * Makes up to three writes. The first uses the value chosen by setScaleDescriptor. If it
     * fails, the thread waits one second and the write is tried again. If that also fails, the
     * value is changed to the notification value for a last try. This runs while gattLock is held,
     * so the one-second wait blocks other callers of the lock.
     */
    private void writeScaleDescriptor(BluetoothGattCharacteristic characteristic, BluetoothGattDescriptor descriptor) {
        boolean writeDescriptorResult = mBluetoothGatt.writeDescriptor(descriptor);
        if (!writeDescriptorResult) {
            LogUtils.error(TAG, "[Scale]: try again : for INDICATION writeDescriptorResult = " + writeDescriptorResult);
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                LogUtils.error(TAG, "[Scale]: first INDICATION writeDescriptorResult error " + e.getMessage());
            }
            mBluetoothGatt.setCharacteristicNotification(characteristic, true);
            writeDescriptorResult = mBluetoothGatt.writeDescriptor(descriptor);
        }

        if (!writeDescriptorResult) {
            mSetNotificationFlag = false;
            LogUtils.error(TAG, "[Scale]: NOTIFICATION writeDescriptorResult = " + writeDescriptorResult);
            mBluetoothGatt.setCharacteristicNotification(characteristic, true);

            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            writeDescriptorResult = mBluetoothGatt.writeDescriptor(descriptor);
            if (!writeDescriptorResult) {
                mSetNotificationFlag = false;
                LogUtils.error(TAG, "[Scale]: NOTIFICATION writeDescriptorResult 2 = " + writeDescriptorResult);
                return;
            } else {
                mSetNotificationFlag = true;
            }
        }
        // Notification is switched on locally again after a successful write, whichever write
        // attempt succeeded.
        boolean enable = mBluetoothGatt.setCharacteristicNotification(characteristic, true);
        LogUtils.info(TAG, "[Scale]:set notification " + enable + ", service characteristic id = " + getPointerServiceId());
    }

    /**
     * 刷新订阅状态
     */
    public static void refreshNotify() {
        // Clears the flag on every registered instance so the next setCharacteristicMessage writes
        // the descriptors again, for example on a new connection.
        for (String uuidKey : mGattCharacteristicMap.keySet()) {
            DeviceGattCharacteristicBase base = mGattCharacteristicMap.get(uuidKey);
            if (base != null) {
                base.setSetNotificationFlag(false);
            }
        }
    }

    public void readCharacteristic() {
        // mBluetoothGatt is only set by getWritePoint, so nothing is read until a write point has
        // been fetched at least once.
        if (mBluetoothGatt != null && mGattServiceBase != null && mGattServiceBase.getGattService() != null) {
            synchronized (gattLock) {
                // Reads a characteristic of this service that has the same UUID as the
                // notification descriptor, if the service has one, and then the write-point
                // characteristic.
                BluetoothGattCharacteristic readDescriptor = mGattServiceBase.getGattService()
                        .getCharacteristic(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
                if (readDescriptor != null) {
                    mBluetoothGatt.readCharacteristic(readDescriptor);
                }
                if (getWritePoint() != null) {
                    mBluetoothGatt.readCharacteristic(getWritePoint());
                }
            }
        }
    }
}
