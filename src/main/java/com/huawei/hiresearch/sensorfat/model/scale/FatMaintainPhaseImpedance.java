/*
 * Holds a weight, a fat value, two Impedance readings named for 50 kHz and 250 kHz, two further
 * single-float impedance values and a phase stored as a double, each with a plain getter and
 * setter. There is no toString override, so printing it gives the default Object form.
 */
package com.huawei.hiresearch.sensorfat.model.scale;

public class FatMaintainPhaseImpedance {
    private float weight;
    private float fat;
    private Impedance impedance50KHZ;
    private Impedance impedance250KHZ;
    /**
     * These two fields keep their capitalised names; the second setter's parameter is lower-case,
     * and the this prefix is what makes each assignment reach its field.
     */
    private float Z34qImpedance;
    private float Z32MixImpedance;
    private double phase;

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

    public Impedance getImpedance50KHZ() {
        return impedance50KHZ;
    }

    public void setImpedance50KHZ(Impedance impedance50KHZ) {
        this.impedance50KHZ = impedance50KHZ;
    }

    public Impedance getImpedance250KHZ() {
        return impedance250KHZ;
    }

    public void setImpedance250KHZ(Impedance impedance250KHZ) {
        this.impedance250KHZ = impedance250KHZ;
    }

    public float getZ34qImpedance() {
        return Z34qImpedance;
    }

    public void setZ34qImpedance(float Z34qImpedance) {
        this.Z34qImpedance = Z34qImpedance;
    }

    public float getZ32MixImpedance() {
        return Z32MixImpedance;
    }

    public void setZ32MixImpedance(float z32MixImpedance) {
        this.Z32MixImpedance = z32MixImpedance;
    }

    public double getPhase() {
        return phase;
    }

    public void setPhase(double phase) {
        this.phase = phase;
    }

}
