/*
 * Immutable total set once by the constructor; the motion type is an int code, and the three
 * amounts are ints with no range check.
 */
package com.huawei.hiresearch.sensorprosdk.datatype.fitness;

/**
 * Today's total of one motion type: steps, calories (kcal) and distance (m).
 */
public class DataTotalMotion {

    private final int motion_type;

    private final int step;

    private final int calorie;

    private final int distance;

    public DataTotalMotion(int motion_type, int step, int calorie, int distance) {
        this.motion_type = motion_type;
        this.step = step;
        this.calorie = calorie;
        this.distance = distance;
    }

    public int getMotion_type() {
        return motion_type;
    }

    public int getStep() {
        return step;
    }

    public int getCalorie() {
        return calorie;
    }

    public int getDistance() {
        return distance;
    }
}
