/*
 * Lombok's @Getter and @Setter give every field a getter and a setter, so the sixteen values need
 * no hand-written accessors.
 */
package com.huawei.hiresearch.sensorprosdk.datatype.aw70;

import lombok.Getter;
import lombok.Setter;

/**
 * One offline record: its time and its sixteen values.
 */
@Getter
@Setter
public class OfflineArgument {

    private long timestamp;

    /**
     * Each value is a 16-bit signed short, so it lies in -32768..32767.
     */
    private short arg1;

    private short arg2;

    private short arg3;

    private short arg4;

    private short arg5;

    private short arg6;

    private short arg7;

    private short arg8;

    private short arg9;

    private short arg10;

    private short arg11;

    private short arg12;

    private short arg13;

    private short arg14;

    private short arg15;

    private short arg16;
}
