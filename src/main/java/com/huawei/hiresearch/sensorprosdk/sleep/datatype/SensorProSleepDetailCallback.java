/*
 * Callback of sleep detail reads. Unlike SensorProTransFileCallback, it receives progress as two
 * plain ints instead of a Progress object.
 */
package com.huawei.hiresearch.sensorprosdk.sleep.datatype;

/**
 * Sleep details: onProgress(received bytes, percent) follows each received part of the band's
 * sleep records; onResponse ends the request with the codes of SensorProTransFileCallback.
 *
 * @param <T> result type
 */
public interface SensorProSleepDetailCallback<T> {
    void onProgress(int doneTotalSize, int progress);

    void onResponse(int code, T data);
}
