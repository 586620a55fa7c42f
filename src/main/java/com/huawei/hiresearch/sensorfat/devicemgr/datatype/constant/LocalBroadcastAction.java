package com.huawei.hiresearch.sensorfat.devicemgr.datatype.constant;

/**
 * 本地广播Action常量类
 *
 */
public class LocalBroadcastAction {
    /**
     * 设备状态改变广播
     */
    public static final String ACTION_CONNECTION_STATE_CHANGED = "com.huawei.hiresearch.sensorprosdk.scale.action.CONNECTION_STATE_CHANGED";
}
