/*
 * Immutable block of intervals plus two state lists. Each count is taken from its own list's size,
 * so the three lists may differ in length.
 */
package com.huawei.hiresearch.sensorprosdk.datatype.rri;

import java.util.List;

/**
 * One block of R-R intervals measured by the band from timeStamp (epoch seconds), with the
 * motion and PPG states the band noted during the block.
 */
public class RriDataArray {

    private final long timeStamp;

    private final List<RriData> rriData;

    private final List<Integer> motionState;

    private final List<Integer> ppgState;

    /**
     * The lists are kept as given, not copied; a null list makes its count getter throw
     * NullPointerException.
     */
    public RriDataArray(long timeStamp, List<RriData> rriData, List<Integer> motionState, List<Integer> ppgState) {
        this.timeStamp = timeStamp;
        this.rriData = rriData;
        this.motionState = motionState;
        this.ppgState = ppgState;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    /**
     * Number of intervals in the block.
     */
    public int getLength() {
        // Reads the size on each call, so it follows later changes to the list.
        return rriData.size();
    }

    public int getMotionStateNumber() {
        return motionState.size();
    }

    public int getPpgStateNumber() {
        return ppgState.size();
    }

    public List<RriData> getRriData() {
        return rriData;
    }

    public List<Integer> getMotionState() {
        return motionState;
    }

    public List<Integer> getPpgState() {
        return ppgState;
    }
}
