/*
 * Immutable holder of the two outputs of the sleep algorithm. The constructor keeps the list
 * references as given, so later changes the producer makes to those lists show through the
 * getters.
 */
package com.huawei.hiresearch.sensorprosdk.sleep.datatype;

import java.util.List;

/**
 * Result of the sleep algorithm: one statistic per sleep session and the stage segments of all
 * sessions in time order.
 */
public class SleepAlgDetailData {

    private final List<SleepAlgStatisticData> sleepAlgStatisticDataArray;

    /**
     * Segments of all sessions share this one list. A caller that needs them per session matches
     * segment times against each statistic's startTime and wakeUpTime.
     */
    private final List<SleepAlgSampleData> sleepAlgSampleDataArray;

    public SleepAlgDetailData(List<SleepAlgStatisticData> sleepAlgStatisticDataArray,
            List<SleepAlgSampleData> sleepAlgSampleDataArray) {
        this.sleepAlgStatisticDataArray = sleepAlgStatisticDataArray;
        this.sleepAlgSampleDataArray = sleepAlgSampleDataArray;
    }

    public List<SleepAlgStatisticData> getSleepAlgStatisticDataArray() {
        return sleepAlgStatisticDataArray;
    }

    public List<SleepAlgSampleData> getSleepAlgSampleDataArray() {
        return sleepAlgSampleDataArray;
    }
}
