package com.huawei.hiresearch.sensorfat.devicemgr.callback;

/**
 * IBTSwitchStateCallback
 *
 */
public interface IBTSwitchStateCallback {

    /**
     * onBTSwitchStateCallBack
     *
     * @param state 状态
     */
    void onBTSwitchStateCallBack(int state);
}
