/*
 * Immutable catalogue entry pairing a type number with its name filters.
 */
package com.huawei.hiresearch.sensorprosdk.datatype.device;

/**
 * One entry of the support-type catalogue: a device type and the name parts that identify it
 * in a scan (matched case-insensitively as substrings of the advertised name).
 */
public class SupportVersion {

    private int deviceItemType;

    private String[] filterNames;

    public SupportVersion(int deviceItemType, String[] filterNames) {
        this.deviceItemType = deviceItemType;
        this.filterNames = filterNames;
    }

    public int getDeviceItemType() {
        return deviceItemType;
    }

    /**
     * Returns the stored array itself, not a copy, so changes made through it alter this entry.
     */
    public String[] getFilterNames() {
        return filterNames;
    }
}
