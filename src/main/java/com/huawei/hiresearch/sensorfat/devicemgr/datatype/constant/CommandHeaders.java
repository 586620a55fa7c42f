/*
 * Two-letter string tags for command data headers; only their text values are defined here.
 */
package com.huawei.hiresearch.sensorfat.devicemgr.datatype.constant;

/**
 * CommandHeaders
 *
 */
public class CommandHeaders {
    public static final String COMMAND_DATA_HEADER_BD = "BD";
    public static final String COMMAND_DATA_HEADER_CD = "CD";
    public static final String COMMAND_DATA_HEADER_DD = "DD";
    public static final String COMMAND_DATA_HEADER_DC = "DC";
    public static final String COMMAND_DATA_HEADER_DB = "DB";
}
