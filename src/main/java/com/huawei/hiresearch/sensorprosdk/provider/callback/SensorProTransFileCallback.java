/*
 * Callback of a history read that DeviceProvider.readRecords drives for MotionProvider. The
 * Progress passed to onProgress is an immutable pair of byte counts, fixed at construction. A
 * caller derives a percentage as doneTotalSize * 100 / fileTotalSize; for example, 512 of 2048
 * bytes gives 25.
 */
package com.huawei.hiresearch.sensorprosdk.provider.callback;

/**
 * A history read from the device, transferred as one file. onProgress follows each received part
 * (never for an empty file); onResponse ends the read: code 0 with the records of the asked time
 * window, else null with 4001 (no auth), 600003 (device not connected, or the link went down
 * during the read) or the error code the device answered.
 *
 * @param <T> result type
 */
public interface SensorProTransFileCallback<T> {
    void onProgress(Progress progress);

    void onResponse(int code, T data);

    /**
     * Bytes of the file received so far and its total size.
     */
    class Progress {
        private final int doneTotalSize;

        private final int fileTotalSize;

        public Progress(int doneTotalSize, int fileTotalSize) {
            this.doneTotalSize = doneTotalSize;
            this.fileTotalSize = fileTotalSize;
        }

        public int getDoneTotalSize() {
            return doneTotalSize;
        }

        public int getFileTotalSize() {
            return fileTotalSize;
        }
    }
}
