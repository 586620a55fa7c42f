/*
 * One-method callback through which provider calls report a result code with their data.
 * MotionProvider passes null data with every error code.
 */
package com.huawei.hiresearch.sensorprosdk.provider.callback;

/**
 * Result of a provider call: code 0 is success, any other code an error (4001 no auth, 600001 bad
 * argument or unsupported type, 600003 device not connected, or the device's own error code).
 *
 * @param <T> result type
 */
public interface SensorProCallback<T> {
    void onResponse(int code, T data);
}
