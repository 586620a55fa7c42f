/*
 * Holds one step-analysis result as plain fields and turns it into a single comma-separated line.
 * Objects are filled either through the all-arguments constructor or field by field through the
 * setters, and nothing is checked or derived on the way in. toString writes the nineteen values in
 * the same order as the constructor parameters, so a line split on commas can be read back by
 * position.
 */
package com.huawei.hiresearch.sensorprosdk.datatype.aw70;

/**
 *
 * 算法结果
 *
 */
public class AlgData {
    private long total_cnt; // 本次算法包含几个点
    private int stat_flg; // 是否需要判断运动（0为需要（静息时），1不需要（运动时））
    private float period_walk;
    private float period_run;
    private float step_sum; // 步频
    private float flat_rat;
    private int flat_num;
    private int peak_cnt; // 本次算法几步
    private long time; // 本次算法时间段
    private float strideLen;// 步幅
    private float speed;// 配速
    private float swing;
    private float pronation;
    private float strike;
    private int impact;
    private int swingT;
    private int stanctT;
    private int cntStride;
    private int lenBuf; // 探针时的长度

    /**
     * Writes all nineteen fields with no header, no surrounding text and no trailing comma, in
     * constructor order from total_cnt to lenBuf. Floats use Java's default float text, so 1.5f
     * prints as "1.5" and 2f as "2.0". A default-constructed object prints nineteen zeros, with
     * "0.0" in the float positions.
     */
    @Override
    public String toString() {
        return total_cnt + "," + stat_flg + "," + period_walk + "," + period_run + "," + step_sum + "," + flat_rat +
            "," + flat_num + "," + peak_cnt + "," + time + "," + strideLen + "," + speed + "," + swing + "," +
            pronation + "," + strike + "," + impact + "," + swingT + "," + stanctT + "," + cntStride + "," + lenBuf;
    }

    /**
     * Leaves every field at Java's default of zero, so toString and the getters return zeros until
     * the setters are called.
     */
    public AlgData() {
    }

    /**
     * Parameters follow the field and toString order exactly, so a caller building from a parsed
     * line passes its values by index. Values are stored as given, with no range checks.
     */
    public AlgData(long total_cnt, int stat_flg, float period_walk, float period_run, float step_sum, float flat_rat,
                   int flat_num, int peak_cnt, long time, float strideLen, float speed, float swing, float pronation,
                   float strike, int impact, int swingT, int stanctT, int cntStride, int lenBuf) {
        this.total_cnt = total_cnt;
        this.stat_flg = stat_flg;
        this.period_walk = period_walk;
        this.period_run = period_run;
        this.step_sum = step_sum;
        this.flat_rat = flat_rat;
        this.flat_num = flat_num;
        this.peak_cnt = peak_cnt;
        this.time = time;
        this.strideLen = strideLen;
        this.speed = speed;
        this.swing = swing;
        this.pronation = pronation;
        this.strike = strike;
        this.impact = impact;
        this.swingT = swingT;
        this.stanctT = stanctT;
        this.cntStride = cntStride;
        this.lenBuf = lenBuf;
    }

    /**
     * Getters and setters below only read and write the matching field, with no conversion or
     * validation.
     */
    public long getTotal_cnt() {
        return total_cnt;
    }

    public int getStat_flg() {
        return stat_flg;
    }

    public float getPeriod_walk() {
        return period_walk;
    }

    public float getPeriod_run() {
        return period_run;
    }

    public float getStep_sum() {
        return step_sum;
    }

    public float getFlat_rat() {
        return flat_rat;
    }

    public int getFlat_num() {
        return flat_num;
    }

    public int getPeak_cnt() {
        return peak_cnt;
    }

    public long getTime() {
        return time;
    }

    public float getStrideLen() {
        return strideLen;
    }

    public float getSpeed() {
        return speed;
    }

    public float getSwing() {
        return swing;
    }

    public float getPronation() {
        return pronation;
    }

    public float getStrike() {
        return strike;
    }

    public int getImpact() {
        return impact;
    }

    public int getSwingT() {
        return swingT;
    }

    public int getStanctT() {
        return stanctT;
    }

    public int getCntStride() {
        return cntStride;
    }

    public int getLenBuf() {
        return lenBuf;
    }

    public void setTotal_cnt(long total_cnt) {
        this.total_cnt = total_cnt;
    }

    public void setStat_flg(int stat_flg) {
        this.stat_flg = stat_flg;
    }

    public void setPeriod_walk(float period_walk) {
        this.period_walk = period_walk;
    }

    public void setPeriod_run(float period_run) {
        this.period_run = period_run;
    }

    public void setStep_sum(float step_sum) {
        this.step_sum = step_sum;
    }

    public void setFlat_rat(float flat_rat) {
        this.flat_rat = flat_rat;
    }

    public void setFlat_num(int flat_num) {
        this.flat_num = flat_num;
    }

    public void setPeak_cnt(int peak_cnt) {
        this.peak_cnt = peak_cnt;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setStrideLen(float strideLen) {
        this.strideLen = strideLen;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setSwing(float swing) {
        this.swing = swing;
    }

    public void setPronation(float pronation) {
        this.pronation = pronation;
    }

    public void setStrike(float strike) {
        this.strike = strike;
    }

    public void setImpact(int impact) {
        this.impact = impact;
    }

    public void setSwingT(int swingT) {
        this.swingT = swingT;
    }

    public void setStanctT(int stanctT) {
        this.stanctT = stanctT;
    }

    public void setCntStride(int cntStride) {
        this.cntStride = cntStride;
    }

    public void setLenBuf(int lenBuf) {
        this.lenBuf = lenBuf;
    }
}
