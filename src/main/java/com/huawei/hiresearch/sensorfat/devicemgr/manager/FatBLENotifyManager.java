/*
 * Static bridge from two notify characteristics to app listeners. init attaches one fixed callback
 * to each characteristic. Each callback checks the payload length and wraps it in a FatNotifyData
 * tagged with its notify code. dispatch then passes that to every listener added through
 * registerNotifyDataCallback. Nothing reaches listeners until init has run.
 */
package com.huawei.hiresearch.sensorfat.devicemgr.manager;

import com.huawei.hiresearch.sensorfat.devicemgr.callback.IBTDeviceCharacteristicCallback;
import com.huawei.hiresearch.sensorfat.devicemgr.service.characteristic.deviceinfo.DeviceInfoDeviceStateNotify;
import com.huawei.hiresearch.sensorfat.devicemgr.service.characteristic.measure.DeviceMeasureNotifyData;
import com.huawei.hiresearch.sensorfat.devicemgr.utils.PackageParserUtils;
import com.huawei.hiresearch.sensorfat.model.scale.FatNotifyData;
import com.huawei.hiresearch.sensorfat.service.callbacks.IBaseResponseCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 通知通道管理：打开设备状态通知(2009)，并把状态通知与测量完成通知(3003)转为 {@link FatNotifyData} 分发
 */
public class FatBLENotifyManager {
    private static final int NOTIFY_DEVICE_STATE = 2009;

    private static final int NOTIFY_MEASURE_DATA = 3003;

    /**
     * 测量数据至少包含体重、体脂、时间、六路阻抗与心率
     */
    private static final int MEASURE_DATA_LENGTH = 25;

    /**
     * Copy-on-write list, so listeners can be added while a notification is being dispatched
     * without a ConcurrentModificationException.
     */
    private static final List<IBaseResponseCallback<FatNotifyData>> mNotifyCallbacks = new CopyOnWriteArrayList<>();

    private static final IBTDeviceCharacteristicCallback mStateNotifyCallback = new IBTDeviceCharacteristicCallback() {
        @Override
        public void onDataChanged(byte[] data) {
            // Only the first byte is forwarded, as the FatNotifyData's second argument; null or
            // empty payloads are dropped.
            if (data != null && data.length > 0) {
                dispatch(new FatNotifyData(NOTIFY_DEVICE_STATE, data[0], null));
            }
        }
    };

    private static final IBTDeviceCharacteristicCallback mMeasureNotifyCallback = new IBTDeviceCharacteristicCallback() {
        @Override
        public void onDataChanged(byte[] data) {
            // Shorter payloads are dropped silently; accepted ones are parsed from offset 0 and
            // carried as the third argument, with 0 in the second.
            if (data != null && data.length >= MEASURE_DATA_LENGTH) {
                dispatch(new FatNotifyData(NOTIFY_MEASURE_DATA, 0,
                        PackageParserUtils.convertRealtimeMeasureData(data, 0)));
            }
        }
    };

    /**
     * 注册通知通道的数据回调
     */
    public static void init() {
        DeviceInfoDeviceStateNotify.getInstance().registerCallback(mStateNotifyCallback);
        DeviceMeasureNotifyData.getInstance().registerCallback(mMeasureNotifyCallback);
    }

    /**
     * 打开设备状态通知；测量完成通道由认证流程随后发送的指令打开
     */
    public static void registerNotify() {
        DeviceInfoDeviceStateNotify.getInstance().setCharacteristicMessage();
    }

    public static void registerNotifyDataCallback(IBaseResponseCallback<FatNotifyData> callback) {
        // The contains check stops one listener from being added, and so notified, twice; null is
        // ignored.
        if (callback != null && !mNotifyCallbacks.contains(callback)) {
            mNotifyCallbacks.add(callback);
        }
    }

    private static void dispatch(FatNotifyData notifyData) {
        for (IBaseResponseCallback<FatNotifyData> callback : mNotifyCallbacks) {
            // Every event goes out with status 0, on whatever thread delivered the notification.
            callback.onResponse(0, notifyData);
        }
    }
}
