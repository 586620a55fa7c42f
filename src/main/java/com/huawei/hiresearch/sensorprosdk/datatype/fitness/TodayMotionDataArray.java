/*
 * Wraps the list given to the constructor without copying it, so later changes to that list show
 * through the getter.
 */
package com.huawei.hiresearch.sensorprosdk.datatype.fitness;

import java.util.List;

/**
 * Today's motion totals of the band, one entry per motion type.
 */
public class TodayMotionDataArray {

    private final List<DataTotalMotion> dataTotalMotions;

    public TodayMotionDataArray(List<DataTotalMotion> dataTotalMotions) {
        this.dataTotalMotions = dataTotalMotions;
    }

    public List<DataTotalMotion> getDataTotalMotions() {
        return dataTotalMotions;
    }
}
