/*
 * Single-method callback reporting one AW70 command's outcome as the device, a result code, a
 * message and typed data.
 */
package com.huawei.hiresearch.sensorprosdk.aw70.callback;

import com.huawei.hiresearch.sensorprosdk.datatype.device.SensorProDeviceInfo;

/**
 * Reply to an AW70 command: code 0 with its data, 4001 without auth, 5010-5014 when the reply could
 * not be read or collection is busy, -1 for an unknown reply, else a code of the result table.
 *
 * @param <T> data type of the reply
 */
public interface AW70Callback<T> {
    void onResponse(SensorProDeviceInfo deviceInfo, int code, String message, T data);
}
