/*
 * Called from the dead thread itself, inside the uncaught-exception handler that ThreadManager
 * installs.
 */
package com.huawei.hiresearch.sensorprosdk.thread;

/**
 * Told when a shared SDK thread died; the thread is replaced, so a user rebuilds its Handler on
 * the thread ThreadManager returns next.
 */
public interface SensorProCrashHandler {
    void handlerExcetion();
}
