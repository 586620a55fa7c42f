/*
 * Contract for a service that sends its command and reports success as a boolean.
 */
package com.huawei.hiresearch.sensorfat.devicemgr.bases;

/**
 * Device Service 基类
 *
 */
public interface IGattServiceBase {

    boolean sendDeviceCommand();
}
