// Stand-in for the vendor body-composition algorithm library (HWAlorithmUtil) that sensorfat calls; generic BIA regressions.
package com.huawei.algorithm.bodycomposition;

/**
 * Body composition from height (cm), weight (kg), gender (1 male, 0 female), age and impedances (ohm).
 * Impedance order: RH-LH, LH-LL, LH-RL, RH-LL, RH-RL, LL-RL. With 8 electrodes the limb and trunk
 * segments are solved from the six paths and the whole-body value is the mean hand-to-foot path;
 * with 4 electrodes only the foot-to-foot path (LL-RL) is used and no segment values exist.
 * Rates are fractions (0.25 = 25 %), masses kg, basal metabolism kcal/day.
 */
public class HWAlorithmUtil {
    private static final float MIN_IMPEDANCE = 150f;
    private static final float MAX_IMPEDANCE = 1500f;

    private final int height;
    private final float weight;
    private final int gender;
    private final int age;
    private final int electrodes;
    private final int frequencies;
    private final float[] z50;
    private final float[] z250;

    private float tw, twr, ffm, mw, is, or, fap, bmi, cal, bsi, smm, rasm, vf;
    private float rfmm, lfmm, lhmm, rhmm, tmm, rffm, lffm, rhfm, lhfm, tfm, rffap, lffap, rhfap, lhfap, tfap;
    private float whr, whtr;
    private int vfl, score, bodyAge, bodyType, bodyShape, mb, fb;

    public HWAlorithmUtil(int height, float weight, int gender, int age, float rhLh, float lhLl, float lhRl,
            float rhLl, float rhRl, float llRl) {
        this(height, weight, gender, age, 8, 1, rhLh, lhLl, lhRl, rhLl, rhRl, llRl, 0, 0, 0, 0, 0, 0);
    }

    public HWAlorithmUtil(int height, float weight, int gender, int age, float llRl) {
        this(height, weight, gender, age, 4, 1, 0, 0, 0, 0, 0, llRl, 0, 0, 0, 0, 0, 0);
    }

    public HWAlorithmUtil(int height, float weight, int gender, int age, int electrodes, int frequencies,
            float rhLh50, float lhLl50, float lhRl50, float rhLl50, float rhRl50, float llRl50,
            float rhLh250, float lhLl250, float lhRl250, float rhLl250, float rhRl250, float llRl250) {
        this.height = height;
        this.weight = weight;
        this.gender = gender;
        this.age = age;
        this.electrodes = electrodes;
        this.frequencies = frequencies;
        this.z50 = new float[] {rhLh50, lhLl50, lhRl50, rhLl50, rhRl50, llRl50};
        this.z250 = new float[] {rhLh250, lhLl250, lhRl250, rhLl250, rhRl250, llRl250};
        if (checkInput() == 0) {
            compute();
        }
    }

    /**
     * @return 0 valid, -1 personal data out of range, -2 impedance out of range, -3 segments inconsistent
     */
    public int checkInput() {
        if (height < 90 || height > 220 || weight < 10 || weight > 250 || age < 6 || age > 99
                || (gender != 0 && gender != 1)) {
            return -1;
        }
        if (!validPaths(z50) || (frequencies == 2 && !validPaths(z250))) {
            return -2;
        }
        if (electrodes == 8) {
            float[] s = segments(z50);
            for (float segment : s) {
                if (segment <= 0) {
                    return -3;
                }
            }
        }
        return 0;
    }

    private boolean validPaths(float[] z) {
        int from = electrodes == 8 ? 0 : 5;
        for (int i = from; i < z.length; i++) {
            if (z[i] < MIN_IMPEDANCE || z[i] > MAX_IMPEDANCE) {
                return false;
            }
        }
        return true;
    }

    /**
     * @return right arm, left arm, right leg, left leg, trunk
     */
    private static float[] segments(float[] z) {
        float rightArm = (z[0] + z[3] - z[1]) / 2;
        float leftArm = (z[0] - z[3] + z[1]) / 2;
        float rightLeg = (z[5] + z[2] - z[1]) / 2;
        float leftLeg = (z[5] - z[2] + z[1]) / 2;
        float trunk = z[4] - rightArm - rightLeg;
        return new float[] {rightArm, leftArm, rightLeg, leftLeg, trunk};
    }

    private void compute() {
        int male = gender == 1 ? 1 : 0;
        float z = electrodes == 8 ? (z50[4] + z50[1]) / 2 : z50[5];
        float hz = height * height / z;
        // fat-free mass from impedance index, height, weight, age and sex (Deurenberg-type regression)
        ffm = clamp(0.34f * hz + 0.1534f * height + 0.273f * weight - 0.127f * age + 4.56f * male - 12.44f,
                0.4f * weight, 0.95f * weight);
        float fat = weight - ffm;
        fap = fat / weight;
        tw = 0.73f * ffm;
        twr = tw / weight;
        or = 0.194f * ffm;
        is = 0.068f * ffm;
        mw = ffm - 0.8f * is;
        float meters = height / 100f;
        bmi = weight / (meters * meters);
        cal = 370 + 21.6f * ffm;
        bsi = is / (meters * meters);
        smm = Math.min(mw, 0.401f * hz + 3.825f * male - 0.071f * age + 5.102f);
        float idealFat = male == 1 ? 0.15f : 0.23f;
        vf = fat * (male == 1 ? 0.12f : 0.09f);
        vfl = (int) clamp(Math.round(vf * 2), 1, 30);
        whr = 0.7f + 0.3f * fap + 0.08f * male;
        whtr = 0.35f + 0.4f * fap;
        score = (int) clamp(Math.round(100 - Math.abs(fap - idealFat) * 200 - Math.abs(bmi - 22) * 2), 50, 100);
        bodyAge = (int) clamp(age + Math.round((fap - idealFat) * 50), 18, 99);
        int fatLevel = fap < idealFat - 0.05f ? 0 : fap > idealFat + 0.05f ? 2 : 1;
        float muscleRate = smm / weight;
        int muscleLevel = muscleRate < 0.33f + 0.07f * male ? 0 : muscleRate > 0.40f + 0.07f * male ? 2 : 1;
        bodyType = 1 + fatLevel * 3 + muscleLevel;
        if (electrodes == 8) {
            computeSegments(fat);
        }
    }

    private void computeSegments(float fat) {
        float[] s = segments(z50);
        float arm = (s[0] + s[1]) / 2;
        float leg = (s[2] + s[3]) / 2;
        rhmm = mw * 0.055f * arm / s[0];
        lhmm = mw * 0.055f * arm / s[1];
        rfmm = mw * 0.18f * leg / s[2];
        lfmm = mw * 0.18f * leg / s[3];
        tmm = mw - rhmm - lhmm - rfmm - lfmm;
        rasm = (rhmm + lhmm + rfmm + lfmm) / ((height / 100f) * (height / 100f));
        rhfm = fat * 0.06f;
        lhfm = fat * 0.06f;
        rffm = fat * 0.17f;
        lffm = fat * 0.17f;
        tfm = fat - rhfm - lhfm - rffm - lffm;
        rhfap = rhfm / (rhfm + rhmm);
        lhfap = lhfm / (lhfm + lhmm);
        rffap = rffm / (rffm + rfmm);
        lffap = lffm / (lffm + lfmm);
        tfap = tfm / (tfm + tmm);
        bodyShape = 1 + (int) Math.min(4, tfap / 0.1f);
        float armLegMuscle = (rhmm + lhmm) / (rfmm + lfmm);
        mb = armLegMuscle < 0.25f ? 1 : armLegMuscle > 0.4f ? 2 : 0;
        float armLegFat = (rhfap + lhfap) / (rffap + lffap);
        fb = armLegFat < 0.8f ? 1 : armLegFat > 1.25f ? 2 : 0;
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    public float getTW() { return tw; }
    public float getTWR() { return twr; }
    public float getFFM() { return ffm; }
    public float getMW() { return mw; }
    public float getIS() { return is; }
    public float getOR() { return or; }
    public float getFAP() { return fap; }
    public float getBMI() { return bmi; }
    public float getCAL() { return cal; }
    public float getBSI() { return bsi; }
    public float getTWHalf() { return tw; }
    public float getTWRHalf() { return twr; }
    public float getFFMHalf() { return ffm; }
    public float getMWHalf() { return mw; }
    public float getISHalf() { return is; }
    public float getORHalf() { return or; }
    public float getFAPHalf() { return fap; }
    public float getCALHalf() { return cal; }
    public float getRFMM() { return rfmm; }
    public float getLFMM() { return lfmm; }
    public float getLHMM() { return lhmm; }
    public float getRHMM() { return rhmm; }
    public float getTMM() { return tmm; }
    public float getSMM() { return smm; }
    public float getRASM() { return rasm; }
    public float getSMMHalf() { return smm; }
    public float getRFFM() { return rffm; }
    public float getLFFM() { return lffm; }
    public float getRHFM() { return rhfm; }
    public float getLHFM() { return lhfm; }
    public float getTFM() { return tfm; }
    public float getRFFAP() { return rffap; }
    public float getLFFAP() { return lffap; }
    public float getRHFAP() { return rhfap; }
    public float getLHFAP() { return lhfap; }
    public float getTFAP() { return tfap; }
    public float getVF() { return vf; }
    public int getVFL() { return vfl; }
    public float getVFHalf() { return vf; }
    public int getVFLHalf() { return vfl; }
    public float getWHR() { return whr; }
    public float getWHTR() { return whtr; }
    public int getSCORE() { return score; }
    public int getSCOREHalf() { return score; }
    public int getBODYAGE() { return bodyAge; }
    public int getBODYAGEHalf() { return bodyAge; }
    public int getBODYTYPE() { return bodyType; }
    public int getBODYTYPEHalf() { return bodyType; }
    public int getBODYSHAPE() { return bodyShape; }
    public int getMB() { return mb; }
    public int getFB() { return fb; }
}
