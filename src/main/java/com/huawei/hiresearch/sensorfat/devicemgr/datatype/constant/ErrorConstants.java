package com.huawei.hiresearch.sensorfat.devicemgr.datatype.constant;

/**
 * 错误码集合
 *
 */
public class ErrorConstants {
    /**
     * 操作成功
     */
    public static final int SUCCESS = 0;

    /**
     * 失败
     */
    public static final int FAILURE = 1;

    /**
     * 无数据
     */
    public static final int NO_DATA = 2;

    /**
     * 其他
     */
    public static final int OTHER_FAILURE = 3;

    /**
     * APP未经过合法性检测
     */
    public static final int APP_NOT_VERIFY = 120001;

    /**
     * APP未经过鉴权
     */
    public static final int APP_NOT_AUTH = 120002;

    /**
     * SDK参数错误,为空或者回调为空等
     */
    public static final int SDK_PARAM_ERROR = 120003;

    /**
     * 蓝牙关闭
     */
    public static final int BLUETOOTH_STATUS_CLOSE = 120004;

    /**
     * 设备连接失败
     */
    public static final int DEVICE_CONNECT_FAILED_ENTERNAL = 120005;

    /**
     * 位置权限被拒绝
     */
    public static final int LOCATION_PERMISSION_DENIED = 120006;

    /**
     * 命令发送异常,设备没有连接
     */
    public static final int DEVICE_NOT_CONNECTED = 120007;

    /**
     * 命令发送异常,数据同步过程中
     */
    public static final int DATA_SYNCING = 120008;

    /**
     * 不支持命令
     */
    public static final int NOT_SUPPORT = 120009;

    /**
     * 设备连接断开
     */
    public static final int DEVICE_DISCONNECTED = 120010;

    /**
     * 操作超时
     */
    public static final int OPERATION_OVER_TIME = 120011;

    /**
     * 未知错误
     */
    public static final int UNKNOWN_ERROR = 129999;

    // 搜索设备相关错误码
    /**
     * 用户手机不支持蓝牙
     */
    public static final int DEVICE_SCAN_NOT_SUPPORT_BLUETOOTH = 10001;

    /**
     * 设备不支持BLE
     */
    public static final int DEVICE_SCAN_NOT_SUPPORT_BLE = 10002;

    /**
     * 用户没有打开手机蓝牙开关
     */
    public static final int DEVICE_SCAN_BLUETOOTH_STATE_CLOSED = 10003;

    /**
     * 位置权限被拒绝
     */
    public static final int DEVICE_SCAN_LOCATION_PERMISSION_DENY = 10004;
}
