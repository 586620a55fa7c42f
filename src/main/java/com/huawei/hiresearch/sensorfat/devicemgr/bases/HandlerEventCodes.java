/*
 * Integer event codes for delayed handling of scale Bluetooth measurement state and offline
 * measurement data.
 */
package com.huawei.hiresearch.sensorfat.devicemgr.bases;

public class HandlerEventCodes {

    /**
     * 体脂秤蓝牙测量状态延迟处理的事件码
     */
    public static final int SCALE_BLUETOOTH_MEASURE_DELAY = 1200001;

    /**
     * 体脂秤离线测量数据延迟处理的事件码
     */
    public static final int SCALE_WIFF_OFFLINE_MEASURE_DELAY = 1200001;
}
