/*
 * Adds a return code and a timestamp to the external-id base. The three constructors let callers
 * set neither, only the code, or both. Any value not set stays at 0.
 */
package com.huawei.hiresearch.common.model.base;

/**
 *  实时数据基类
 */
public class RealTimeBase extends SensorData {
    public int returnCode;
    public long timeStamp;

    public int getReturnCode() { return returnCode; }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public RealTimeBase() {
    }

    public RealTimeBase(int returnCode) {
        this.returnCode = returnCode;
    }

    public RealTimeBase(int returnCode, long timeStamp) {
        this.returnCode = returnCode;
        this.timeStamp = timeStamp;
    }
}
