// Stand-in for the vendor four-electrode body-composition library (CsAlgoBuilderEx) that sensorfat calls; generic BIA regressions.
package com.chipsea.healthscale;

/**
 * Foot-to-foot body composition from height (cm), weight (kg), sex (1 male, 0 female), age and
 * the leg-to-leg impedance (ohm). Rates are percent, masses kg, basal metabolism kcal/day.
 */
public class CsAlgoBuilderEx {
    private float tfr;
    private float bmr;
    private float vfr;
    private float slm;
    private float msw;
    private float pm;
    private float bodyAge;
    private int score;

    public void setUserInfo(int height, float weight, byte sex, int age, int impedance) {
        if (height <= 0 || weight <= 0 || impedance <= 0) {
            tfr = bmr = vfr = slm = msw = pm = bodyAge = score = 0;
            return;
        }
        int male = sex == 1 ? 1 : 0;
        float ffm = 0.34f * height * height / impedance + 0.1534f * height + 0.273f * weight - 0.127f * age
                + 4.56f * male - 12.44f;
        ffm = Math.max(0.4f * weight, Math.min(0.95f * weight, ffm));
        float fatRate = (weight - ffm) / weight * 100;
        float idealFatRate = male == 1 ? 15 : 23;
        tfr = 0.73f * ffm / weight * 100;
        msw = 0.055f * ffm;
        slm = ffm - msw;
        pm = 0.194f * ffm / weight * 100;
        bmr = 370 + 21.6f * ffm;
        vfr = Math.max(1, Math.min(30, Math.round(fatRate * 0.4f + (age - 20) * 0.08f)));
        bodyAge = Math.max(18, Math.min(99, age + Math.round((fatRate - idealFatRate) / 2)));
        float meters = height / 100f;
        float bmi = weight / (meters * meters);
        score = Math.max(50, Math.min(100, Math.round(100 - Math.abs(fatRate - idealFatRate) * 2 - Math.abs(bmi - 22) * 2)));
    }

    public float getTFR() { return tfr; }
    public float getBMR() { return bmr; }
    public float getVFR() { return vfr; }
    public float getSLM() { return slm; }
    public float getMSW() { return msw; }
    public float getPM() { return pm; }
    public float getBodyAge() { return bodyAge; }
    public int getScore() { return score; }
}
