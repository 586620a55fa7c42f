/*
 * Holds one process-wide write result in a static field, shared by every caller and 0 until first
 * set.
 */
package com.huawei.hiresearch.sensorfat.devicemgr.datatype.model;

/**
 * 连接错误异常类
 *
 */
public class ConnectErrorCode {
    private static int writeErrorCode = 0;

    public static int getWriteErrorCode() {
        return writeErrorCode;
    }

    public static void setWriteErrorCode(int writeResult) {
        writeErrorCode = writeResult;
    }
}
