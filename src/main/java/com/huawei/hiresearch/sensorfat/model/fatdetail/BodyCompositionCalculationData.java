/*
 * A plain mutable bean that carries one body-fat measurement together with its computed results.
 * Input readings, personal data and two Impedance values sit beside four composition result
 * objects. Each getter returns exactly what its setter last stored, with no validation, conversion
 * or derived values. Keeping the inputs and results consistent is left to whoever fills the
 * object.
 */
package com.huawei.hiresearch.sensorfat.model.fatdetail;

import com.huawei.hiresearch.sensorfat.model.composition.BodyComposition;
import com.huawei.hiresearch.sensorfat.model.composition.BodyLevel;
import com.huawei.hiresearch.sensorfat.model.composition.FatDetailComposition;
import com.huawei.hiresearch.sensorfat.model.composition.MuscleDetailComposition;
import com.huawei.hiresearch.sensorfat.model.scale.Impedance;

/**
 * 体脂秤相关数据
 *
 */
public class BodyCompositionCalculationData {
    /**
     * Stored as given; no unit or time zone is applied here.
     */
    private long measureTime;
    private int gender;
    private int age;
    private int height;
    /**
     * Weight and fat rate are floats and keep fractions, unlike height and age, which are ints, so
     * a fractional value must be converted before setting them.
     */
    private float weight;
    private float fatRate;
    private int electrode;
    private int frequency;
    /**
     * Starts at 1 rather than the 0 that every other numeric field gets, so an object whose setter
     * is never called still reports 1.
     */
    private int checkFlag = 1;
    /**
     * Both impedance references are null until set, and callers reading them must allow for that.
     */
    private Impedance impedance50kHz;
    private Impedance impedance250kHz;

    /**
     * Result objects also start null; setters keep the passed reference itself, so later changes
     * to that object show through the getter.
     */
    private BodyComposition bodyComposition;
    private MuscleDetailComposition muscleDetail;
    private FatDetailComposition fatDetail;
    private BodyLevel bodyLevel;

    public long getMeasureTime() {
        return measureTime;
    }

    public void setMeasureTime(long measureTime) {
        this.measureTime = measureTime;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public float getFatRate() {
        return fatRate;
    }

    public void setFatRate(float fatRate) {
        this.fatRate = fatRate;
    }

    public int getElectrode() {
        return electrode;
    }

    public void setElectrode(int electrode) {
        this.electrode = electrode;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public int getCheckFlag() {
        return checkFlag;
    }

    public void setCheckFlag(int checkFlag) {
        this.checkFlag = checkFlag;
    }

    public Impedance getImpedance50kHz() {
        return impedance50kHz;
    }

    public void setImpedance50kHz(Impedance impedance50kHz) {
        this.impedance50kHz = impedance50kHz;
    }

    public Impedance getImpedance250kHz() {
        return impedance250kHz;
    }

    public void setImpedance250kHz(Impedance impedance250kHz) {
        this.impedance250kHz = impedance250kHz;
    }

    public BodyComposition getBodyComposition() {
        return bodyComposition;
    }

    public void setBodyComposition(BodyComposition bodyComposition) {
        this.bodyComposition = bodyComposition;
    }

    public MuscleDetailComposition getMuscleDetail() {
        return muscleDetail;
    }

    public void setMuscleDetail(MuscleDetailComposition muscleDetail) {
        this.muscleDetail = muscleDetail;
    }

    public FatDetailComposition getFatDetail() {
        return fatDetail;
    }

    public void setFatDetail(FatDetailComposition fatDetail) {
        this.fatDetail = fatDetail;
    }

    public BodyLevel getBodyLevel() {
        return bodyLevel;
    }

    public void setBodyLevel(BodyLevel bodyLevel) {
        this.bodyLevel = bodyLevel;
    }
}
