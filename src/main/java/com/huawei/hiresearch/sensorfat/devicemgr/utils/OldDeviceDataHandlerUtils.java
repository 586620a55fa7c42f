/*
 * Reassembles notification frames from an older scale protocol and routes them to callbacks.
 * handleAndReportData looks at the first byte and at the command in byte 2: 0xbd frames are plain,
 * 0xbc frames arrive as two encrypted halves in either order, and other frames carry an encrypted
 * first half followed by a second. Halves wait in the singleton's fields between calls, are
 * decrypted through OldDataWrapper and are rebuilt as one 0xbd frame in mNewData. The end of the
 * same call hands that frame to the callback registered under the command's hex key, so callbacks
 * must be registered before frames arrive or the frames are dropped.
 */
package com.huawei.hiresearch.sensorfat.devicemgr.utils;

import com.huawei.hiresearch.sensorfat.devicemgr.callback.IBTDeviceCharacteristicCallback;
import com.huawei.hiresearch.sensorfat.devicemgr.manager.FatBLEConnectManager;
import com.huawei.hiresearch.sensorfat.service.manager.OldDataWrapper;
import com.huawei.hiresearch.sensorfat.service.scalebluetooth.FatDeviceOldService;
import com.huawei.hiresearch.sensorprosdk.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class OldDeviceDataHandlerUtils {

    private static final String TAG = OldDeviceDataHandlerUtils.class.getCanonicalName();
    /**
     * State carried between calls: mNewData is the assembled frame waiting for dispatch,
     * mReceiveData the stored first encrypted half, and mReceiveSecondData the second half of an
     * 0xbc pair.
     */
    private byte[] mNewData;
    private byte[] mReceiveData;
    private byte[] mReceiveSecondData;

    private OldDeviceDataHandlerUtils() {
    }

    public static OldDeviceDataHandlerUtils getInstance() {
        return OldDeviceDataHandlerUtils.SingletonInnerHolder.INSTANCE;
    }


    public void handleAndReportData(byte[] data) {
        // Four bytes is the minimum because dispatch drops a three-byte header and one trailing
        // byte from every frame.
        if (data == null || data.length < 4) {
            LogUtils.error(TAG, "report data null or length lq 4!");
            return;
        }
        if (data[0] == (byte) 0xbd) {
            // An 0xbd frame with command 0x0e or 0x10 is stored but not dispatched in this call.
            // It goes out at the end of a later call, unless another 0xbd frame or a rebuilt pair
            // replaces mNewData first.
            if (data[2] == (byte) 0x0e || data[2] == (byte) 0x10) {
                // 版本类型106的设备直接处理数据并回调
                if (data[2] == (byte) 0x0e && FatBLEConnectManager.getInstance().getSupportVersionType() == 106) {
                    String retAccessServiceKey = HEXUtils.byteToStr(data[2]);
                    IBTDeviceCharacteristicCallback callback = mCallbackMaps.get(retAccessServiceKey);
                    if (callback != null) {
                        LogUtils.info(TAG, "honor receive data orig:" + HEXUtils.byteToHex(data));
                        byte[] handleData = OldDataWrapper.getInstance().handlePackage(data);
                        LogUtils.info(TAG, "honor handle data:" + HEXUtils.byteToHex(data));
                        // The content length comes from the raw frame while the bytes are read
                        // from the handled one, dropping the header and the final byte; a 20-byte
                        // frame yields 16 bytes.
                        byte[] content = new byte[data.length - 4];
                        System.arraycopy(handleData, 3, content, 0, content.length);
                        callback.onDataChanged(content);
                    }
                    return;
                }
                LogUtils.info(TAG, "receive first package:" + HEXUtils.byteToHex(data));
                mNewData = data;
                return;
            }
            // Any other 0xbd command replaces whatever mNewData held and is dispatched below in
            // this same call.
            mNewData = data;
        } else if (data[0] == (byte) 0xbc) {
            if (data[2] == (byte) 0x8e) {
                // Only the first copy of each half is kept, and a repeat is logged and ignored.
                // The pair is merged as soon as both halves are present, whichever came first.
                if (mReceiveSecondData == null) {
                    mReceiveSecondData = data;
                } else {
                    LogUtils.info(TAG, "重复收到第二包数据");
                }
                if (mReceiveData == null) {
                    LogUtils.info(TAG, "only receive second package,return");
                    return;
                }
                compactPackage();
            } else if (data[2] == (byte) 0x0e) {
                LogUtils.info(TAG, "receive first encrypt package:" + HEXUtils.byteToHex(data));
                if (mReceiveData == null) {
                    mReceiveData = data;
                } else {
                    LogUtils.info(TAG, "重复收到第一包数据");
                }
                //尝试合包
                if (mReceiveSecondData == null) {
                    LogUtils.info(TAG, "only receive first package,return");
                    return;
                }
                compactPackage();
            }
        } else {
            if (data[2] == (byte) 0x8e || data[2] == (byte) 0x90) {
                //收到第二包数据,与第一包一起解密
                LogUtils.info(TAG, "receive second package data:" + HEXUtils.byteToHex(data));
                // The second half needs a first half stored by an earlier 0x0e frame. If either
                // has fewer than 19 bytes (three header bytes plus a 16-byte block), the first
                // half is discarded; with no first half the frame is ignored.
                if (mReceiveData != null && (mReceiveData.length < 3 + 16 || data.length < 3 + 16)) {
                    LogUtils.info(TAG, "package data length error!");
                    mReceiveData = null;
                } else if (mReceiveData != null) {
                    byte[] contentByte1 = new byte[16];
                    System.arraycopy(mReceiveData, 3, contentByte1, 0, 16);
                    byte[] realData1 = OldDataWrapper.getInstance().handleDecrypt(contentByte1);
                    byte[] contentByte2 = new byte[16];
                    System.arraycopy(data, 3, contentByte2, 0, 16);
                    byte[] realData2 = OldDataWrapper.getInstance().handleDecrypt(contentByte2);
                    // The first half is cleared before the decrypt results are checked, so a
                    // failed decrypt loses the pair.
                    mReceiveData = null;
                    if (realData1 == null || realData2 == null) {
                        LogUtils.info(TAG, "decrypt data error!");
                    } else {
                        // The rebuilt frame takes the 0xbd marker and command 0x0e so dispatch
                        // treats it like a plain frame, with byte 1 taken from the second half.
                        byte[] newData = new byte[3 + realData1.length + realData2.length];
                        newData[0] = (byte) 0xbd;
                        newData[1] = data[1];
                        newData[2] = (byte) 0x0e;
                        System.arraycopy(realData1, 0, newData, 3, realData1.length);
                        System.arraycopy(realData2, 0, newData, 3 + realData1.length, realData2.length);
                        mNewData = newData;
                        LogUtils.info(TAG, "handle two package data:" + HEXUtils.byteToHex(newData));
                    }
                }
            } else if (data[2] == (byte) 0x0e) {
                //解密分包处理,第一包解密
                mReceiveData = data;
                // mReceiveData holds the caller's array, so copying contentBytes back at offset 3
                // also writes into that array. The return of handleDecrypt is not used here; a
                // later second half passes bytes 3 to 18 of this stored frame to handleDecrypt.
                byte[] contentBytes = new byte[data.length - 4];
                System.arraycopy(data, 3, contentBytes, 0, contentBytes.length);
                OldDataWrapper.getInstance().handleDecrypt(contentBytes);
                System.arraycopy(contentBytes, 0, mReceiveData, 3, contentBytes.length);
            }
        }
        // The key is the command byte as two uppercase hex characters, such as "0E". Without a
        // matching callback the frame is still cleared and is not retried.
        if (mNewData != null) {
            LogUtils.info(TAG, "start response data:" + HEXUtils.byteToHex(mNewData));
            String retAccessServiceKey = HEXUtils.byteToStr(mNewData[2]);
            IBTDeviceCharacteristicCallback callback = mCallbackMaps.get(retAccessServiceKey);
            LogUtils.info(TAG, "start dispatcher data, with callback key " + retAccessServiceKey);
            LogUtils.info(TAG, "start dispatcher data, with callback is null ==  " + (callback == null));
            if (callback != null) {
                byte[] previousDat = OldDataWrapper.getInstance().handlePackage(mNewData);
                byte[] content = new byte[mNewData.length - 4];
                System.arraycopy(previousDat, 3, content, 0, content.length);
                LogUtils.info(TAG, "start response data : " + HEXUtils.byteToHex(content));
                callback.onDataChanged(content);
            }
            mNewData = null;
        }

    }

    /**
     * Sends the ACK before the lengths are checked, so the device is acknowledged even when the
     * pair is rejected. Every path clears both halves, and on success the merged frame is left in
     * mNewData for the calling method to dispatch.
     */
    private void compactPackage() {
        //回复ACK
        FatDeviceOldService.getInstance().responseAck();
        byte[] data1 = new byte[16];
        byte[] data2 = new byte[16];
        LogUtils.info(TAG, "receive first package data:" + HEXUtils.byteToHex(mReceiveData));
        LogUtils.info(TAG, "receive second package data:" + HEXUtils.byteToHex(mReceiveSecondData));
        if (mReceiveData.length < 3 + 16 || mReceiveSecondData.length < 3 + 16) {
            LogUtils.info(TAG, "package data length error!");
            this.mReceiveData = null;
            this.mReceiveSecondData = null;
            return;
        }
        System.arraycopy(mReceiveData, 3, data1, 0, 16);
        System.arraycopy(mReceiveSecondData, 3, data2, 0, 16);
        byte[] decryptData1 = OldDataWrapper.getInstance().handleDecrypt(data1);
        byte[] decryptData2 = OldDataWrapper.getInstance().handleDecrypt(data2);
        if (decryptData1 == null || decryptData2 == null) {
            LogUtils.info(TAG, "decrypt data error 1!");
            this.mReceiveData = null;
            this.mReceiveSecondData = null;
            return;
        }
        // The layout is 0xbd, byte 1 of the second half, command 0x0e, then the first decrypted
        // block and the second, whatever order the halves arrived in.
        byte[] newData = new byte[decryptData1.length + 3 + decryptData2.length];
        newData[0] = (byte) 0xbd;
        newData[1] = this.mReceiveSecondData[1];
        newData[2] = (byte) 0x0e;
        System.arraycopy(decryptData1, 0, newData, 3, decryptData1.length);
        System.arraycopy(decryptData2, 0, newData, 3 + decryptData1.length, decryptData2.length);
        this.mReceiveData = null;
        this.mReceiveSecondData = null;
        this.mNewData = newData;
        LogUtils.info(TAG, "decrypt data 1:" + HEXUtils.byteToHex(decryptData1));
        LogUtils.info(TAG, "decrypt data 2:" + HEXUtils.byteToHex(decryptData2));
        LogUtils.info(TAG, "decrypt new data:" + HEXUtils.byteToHex(newData));
    }

    /**
     * Static and shared by all callers. Keys are the strings byteToStr produces, so a callback for
     * command 0x0e must be registered as "0E".
     */
    private static Map<String, IBTDeviceCharacteristicCallback> mCallbackMaps = new HashMap<>();

    public void putServiceCallback(String key, IBTDeviceCharacteristicCallback characteristicCallback) {
        // A null key or callback is ignored, and a second registration under the same key replaces
        // the first.
        if (characteristicCallback != null && key != null) {
            mCallbackMaps.put(key, characteristicCallback);
        }
    }

    public IBTDeviceCharacteristicCallback getServiceCallback(String key) {
        IBTDeviceCharacteristicCallback characteristicCallback = null;
        if (key != null) {
            characteristicCallback = mCallbackMaps.get(key);
        }
        return characteristicCallback;
    }

    /**
     * The holder class is initialised on the first getInstance call, which creates the single
     * instance at that point.
     */
    private static class SingletonInnerHolder {
        private static final OldDeviceDataHandlerUtils INSTANCE = new OldDeviceDataHandlerUtils();
    }

}
