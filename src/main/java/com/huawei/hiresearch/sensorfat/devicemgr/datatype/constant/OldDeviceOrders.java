/*
 * Two-character uppercase hex command codes for the older scale protocol, held as strings. Several
 * names share one value ("0E", "26" and "13" each appear twice), so a string switch cannot list
 * both names of a pair as case labels, and a code read from the device cannot tell those names
 * apart by value alone.
 */
package com.huawei.hiresearch.sensorfat.devicemgr.datatype.constant;

/**
 * 旧版设备蓝牙指令集合
 *
 */
public class OldDeviceOrders {
    public final static String COMMAND_ORDER_NOTIFY_DEVICE = "00";
    public final static String COMMAND_ORDER_IDLE_DEVICE = "01";
    public final static String COMMAND_ORDER_SET_UNIT = "02";
    public final static String COMMAND_ORDER_SET_ALARM = "03";
    /**
     * The two history package codes differ only in bit 0x80, since 0x10 | 0x80 = 0x90; the measure
     * codes below follow the same rule, since 0x0E | 0x80 = 0x8E.
     */
    public final static String COMMAND_ORDER_RESPONSE_HISTORY_PACKAGE_ONE = "10";
    public final static String COMMAND_ORDER_RESPONSE_HISTORY_PACKAGE_TWO = "90";
    public final static String COMMAND_ORDER_RESPONSE_MEASURE_PACKAGE_ONE = "0E";
    public final static String COMMAND_ORDER_RESPONSE_MEASURE_PACKAGE_TWO = "8E";
    public final static String COMMAND_ORDER_SYNC_TIME = "08";
    public final static String COMMAND_ORDER_QUERY_VERSION = "0C";
    public final static String COMMAND_ORDER_QUERY_TIME = "0E";
    public final static String COMMAND_ORDER_QUERY_ALARM = "06";
    public final static String COMMAND_ORDER_REQUEST_HISTORY = "0B";
    public final static String COMMAND_ORDER_QUERY_USER = "17";
    public final static String COMMAND_ORDER_DISPATCHER_USER = "09";
    public final static String COMMAND_ORDER_DISPATCHER_HEART = "20";
    public final static String COMMAND_ORDER_REQUEST_DISCONNECT = "16";
    public final static String COMMAND_ORDER_QUERY_BOND = "24";
    public final static String COMMAND_ORDER_RESPONSE_QUERY_BOND = "26";
    public final static String COMMAND_ORDER_CLEAR_BOND = "26";
    public final static String COMMAND_ORDER_REQUEST_BOND = "25";
    public final static String COMMAND_ORDER_RESPONSE_REQUEST_BOND = "27";
    public final static String COMMAND_ORDER_RECEIVE_RESPONSE = "13";
    public final static String COMMAND_ORDER_RESPONSE_RECEIVE_ACK = "13";
}
