/*
 * Pairs each upgrade status constant with a fixed readable label that getValue() returns, so
 * UPGRADE_DONE gives "Upgrade done!".
 */
package com.huawei.hiresearch.sensorprosdk.update.task;

public enum StatusEnum {
    /**
     * 表示蓝牙升级时的状态
     */
    UPGRADING("Upgrading"),
    QUERY_UPDATE_ENABLE("Query update enable"),
    QUERY_PROTOCOL_ENABLE("Query protocol version"),
    APP_VERIFY("App verify..."),
    UPGRADE_DONE("Upgrade done!"),
    APP_VERIFIED("App Verified"),
    APP_VERIFIED_FAILED("App Verify failed");

    private String value;

    StatusEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
