/*
 * Holds step, calorie, distance and sid totals next to an array of raw six-axis samples. Only the
 * samples take part in toString, so the totals must be read through their getters.
 */
package com.huawei.hiresearch.sensorprosdk.datatype.aw70;

public class Single6DData {
    private long steps;
    private long calorie;
    private long distance;
    private long sid;

    private OriginalSample[] originalSample;

    /**
     * Prints one sample per line, each ending in a newline. A null array prints as an empty
     * string, and the four totals are left out.
     */
    @Override
    public String toString() {
        StringBuffer buf = new StringBuffer();
        if (originalSample != null) {
            for (OriginalSample o : originalSample) {
                buf.append(o.toString());
                buf.append("\n");
            }
        }
        return buf.toString();

    }

    public OriginalSample[] getOriginalSample() {
        return originalSample;
    }

    /**
     * Keeps the caller's array itself, so later writes to it show up here.
     */
    public void setOriginalSample(OriginalSample[] originalSample) {
        this.originalSample = originalSample;
    }

    public long getSteps() {
        return steps;
    }

    public void setSteps(long steps) {
        this.steps = steps;
    }

    public long getCalorie() {
        return calorie;
    }

    public void setCalorie(long calorie) {
        this.calorie = calorie;
    }

    public long getDistance() {
        return distance;
    }

    public void setDistance(long distance) {
        this.distance = distance;
    }

    public long getSid() {
        return sid;
    }

    public void setSid(long sid) {
        this.sid = sid;
    }
}
