/*
 * Mutable motion sample whose int fields are filled through setters; toString turns it into one
 * comma-separated row.
 */
package com.huawei.hiresearch.sensorprosdk.datatype.aw70;

/**
 * One motion sample: time, acceleration and gyroscope axes (gyroscope 0 in short packages).
 */
public class OriginalSample {

    /**
     * All fields start at 0, so gyroscope axes that are never set stay 0, as in the short-package
     * case.
     */
    private int time;

    private int accX;

    private int accY;

    private int accZ;

    private int gyroX;

    private int gyroY;

    private int gyroZ;

    /**
     * The seven values comma-separated: time,accX,accY,accZ,gyroX,gyroY,gyroZ.
     */
    @Override
    public String toString() {
        // Values are printed without units or spaces: time 5, acceleration 1, 2, 3 and no
        // gyroscope prints 5,1,2,3,0,0,0.
        return time + "," + accX + "," + accY + "," + accZ + "," + gyroX + "," + gyroY + "," + gyroZ;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getAccX() {
        return accX;
    }

    public void setAccX(int accX) {
        this.accX = accX;
    }

    public int getAccY() {
        return accY;
    }

    public void setAccY(int accY) {
        this.accY = accY;
    }

    public int getAccZ() {
        return accZ;
    }

    public void setAccZ(int accZ) {
        this.accZ = accZ;
    }

    public int getGyroX() {
        return gyroX;
    }

    public void setGyroX(int gyroX) {
        this.gyroX = gyroX;
    }

    public int getGyroY() {
        return gyroY;
    }

    public void setGyroY(int gyroY) {
        this.gyroY = gyroY;
    }

    public int getGyroZ() {
        return gyroZ;
    }

    public void setGyroZ(int gyroZ) {
        this.gyroZ = gyroZ;
    }
}
