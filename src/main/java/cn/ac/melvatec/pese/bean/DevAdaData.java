/*
 * Wraps a BluetoothDevice with a connection-state int and a selection flag, as a mutable
 * per-device holder whose state the setters change.
 */
package cn.ac.melvatec.pese.bean;

import android.bluetooth.BluetoothDevice;

public class DevAdaData {

    /**
     * 设备信息
     */
    private BluetoothDevice devBle;
    /**
     * 连接状态
     */
    private int connectState = -3;
    /**
     * 是否选择
     */
    private boolean isSelect = false;

    /**
     * Keeps the defaults, connect state -3 and not selected, until the setters change them.
     */
    public DevAdaData(BluetoothDevice devBle) {
        this.devBle = devBle;
    }

    /**
     * Sets all three values at once, replacing both defaults.
     */
    public DevAdaData(BluetoothDevice devBle, int connectState, boolean isSelect) {
        this.devBle = devBle;
        this.connectState = connectState;
        this.isSelect = isSelect;
    }

    public BluetoothDevice getDevBle() {
        return devBle;
    }

    public void setDevBle(BluetoothDevice devBle) {
        this.devBle = devBle;
    }

    public int getConnectState() {
        return connectState;
    }

    public void setConnectState(int connectState) {
        this.connectState = connectState;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
