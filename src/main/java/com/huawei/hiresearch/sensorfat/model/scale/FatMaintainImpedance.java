/*
 * Groups a weight, a fat value and six Impedance readings, one for each frequency named in the
 * field names from 5 kHz to 250 kHz. Each reading lives in its own field with its own getter and
 * setter, so adding or removing a frequency means changing the field, its two accessors and
 * toString together. Nothing here computes or checks values; the object only carries what callers
 * store in it.
 */
package com.huawei.hiresearch.sensorfat.model.scale;

public class FatMaintainImpedance {
    private float weight;
    private float fat;
    /**
     * The six frequency fields start as null, and nothing checks that the stored Impedance's own
     * frequency value matches the frequency in the field name it is placed under.
     */
    private Impedance impedance5KHZ;
    private Impedance impedance10KHZ;
    private Impedance impedance25KHZ;
    private Impedance impedance50KHZ;
    private Impedance impedance100KHZ;
    private Impedance impedance250KHZ;

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public float getFat() {
        return fat;
    }

    public void setFat(float fat) {
        this.fat = fat;
    }

    public Impedance getImpedance5KHZ() {
        return impedance5KHZ;
    }

    public void setImpedance5KHZ(Impedance impedance5KHZ) {
        this.impedance5KHZ = impedance5KHZ;
    }

    public Impedance getImpedance10KHZ() {
        return impedance10KHZ;
    }

    public void setImpedance10KHZ(Impedance impedance10KHZ) {
        this.impedance10KHZ = impedance10KHZ;
    }

    public Impedance getImpedance25KHZ() {
        return impedance25KHZ;
    }

    public void setImpedance25KHZ(Impedance impedance25KHZ) {
        this.impedance25KHZ = impedance25KHZ;
    }

    public Impedance getImpedance50KHZ() {
        return impedance50KHZ;
    }

    public void setImpedance50KHZ(Impedance impedance50KHZ) {
        this.impedance50KHZ = impedance50KHZ;
    }

    public Impedance getImpedance100KHZ() {
        return impedance100KHZ;
    }

    public void setImpedance100KHZ(Impedance impedance100KHZ) {
        this.impedance100KHZ = impedance100KHZ;
    }

    public Impedance getImpedance250KHZ() {
        return impedance250KHZ;
    }

    public void setImpedance250KHZ(Impedance impedance250KHZ) {
        this.impedance250KHZ = impedance250KHZ;
    }

    @Override
    public String toString() {
        // Calls toString explicitly on each of the six readings, so all six must be set before
        // this object is printed or logged.
        return "FatMaintainImpedance{" +
                "weight=" + weight +
                ", fat=" + fat +
                ", impedance5KHZ=" + impedance5KHZ.toString() +
                ", impedance10KHZ=" + impedance10KHZ.toString() +
                ", impedance25KHZ=" + impedance25KHZ.toString() +
                ", impedance50KHZ=" + impedance50KHZ.toString() +
                ", impedance100KHZ=" + impedance100KHZ.toString() +
                ", impedance250KHZ=" + impedance250KHZ.toString() +
                '}';
    }

}
