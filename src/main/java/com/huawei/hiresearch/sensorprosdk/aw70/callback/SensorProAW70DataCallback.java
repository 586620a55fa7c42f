/*
 * Listener with two entry points, one for collected sample batches and one for algorithm results,
 * each tagged with the device that sent it.
 */
package com.huawei.hiresearch.sensorprosdk.aw70.callback;

import com.huawei.hiresearch.sensorprosdk.datatype.aw70.AlgData;
import com.huawei.hiresearch.sensorprosdk.datatype.aw70.OriginalData;
import com.huawei.hiresearch.sensorprosdk.datatype.device.SensorProDeviceInfo;

/**
 * Collected AW70 samples and the results of the device's gait algorithm.
 */
public interface SensorProAW70DataCallback {
    void onReceived(SensorProDeviceInfo deviceInfo, OriginalData originalData);

    void onAlgDataReceived(SensorProDeviceInfo deviceInfo, AlgData algData);
}
