/*
 * Hooks a firmware source implements: init, size, version, open, offset reads, close.
 */
package com.huawei.hiresearch.sensorprosdk.update.callback;

public interface OnOtaFileCallback {
    boolean onInit();
    int getFwInfoLength(); // 字节数
    String getFwVersion();
    boolean onOpenFile();
    boolean onRead(long seek, byte[] buffer);
    void onClose();
}
