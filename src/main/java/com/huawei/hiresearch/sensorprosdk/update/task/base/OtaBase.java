/*
 * Declares what a runnable upgrade task must provide: quitting, sending raw bytes, reacting to
 * service discovery, disconnects and upgrade permission, and requesting an MTU size.
 */
package com.huawei.hiresearch.sensorprosdk.update.task.base;

public abstract class OtaBase implements Runnable {
    public abstract void reqQuit();           // Request to quit task
    public abstract void sendData(byte[] data);  // Send data to remote

    public abstract void prvHandleServiceFound();
    public abstract void prvHandleDisconnected();
    public abstract void prvHandleAllowUpgrade();
    public abstract void requestMtu(int size);
}
