/*
 * Listener for OTA state changes, transfer progress snapshots, a boolean allow-upgrade query, and
 * errors that carry a channel and a recommended action.
 */
package com.huawei.hiresearch.sensorprosdk.update.callback;

import com.huawei.hiresearch.sensorprosdk.update.model.FwUpdateInfo;
import com.huawei.hiresearch.sensorprosdk.update.task.StatusEnum;

public interface OtaCallback {
    void onStateChanged(StatusEnum newState);
    void onFwUpdateInfo(FwUpdateInfo info);
    boolean onAllowUpgradeAsync(String deviceName,String appId, String hostDeviceName);
    void onOtaError(int channel, int statusCode, int recommendedAction);
}
