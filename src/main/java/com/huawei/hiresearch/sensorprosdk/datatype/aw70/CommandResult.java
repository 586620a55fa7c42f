/*
 * Read-only holder of one reply-table entry; it has no setters or constructor, so its fields stay
 * null unless written directly.
 */
package com.huawei.hiresearch.sensorprosdk.datatype.aw70;

/**
 * One entry of the reply table (asset result.json): a reply whose hex text starts with result is
 * reported with the entry's code and message.
 */
public class CommandResult {

    private String result;

    private String message;

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }
}
