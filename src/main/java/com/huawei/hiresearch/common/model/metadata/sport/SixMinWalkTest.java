/*
 * Collects the results of one six-minute walk in a metadata record annotated as "SixMinWalkTest",
 * version "1". It holds the walk's time span, its highest, lowest and average heart rate, the step
 * count, the distance and the calories, each held as a schema value that carries its unit. No
 * constructor is declared, so a record starts with every field null and is filled through the
 * setters or the public fields. The three heart-rate values are set independently of one another.
 */
package com.huawei.hiresearch.common.model.metadata.sport;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.TimeFrame;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.HeartRateUnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.KcalUnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.LengthUnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.StepUnitValue;

@HiResearchMetadata(name = "SixMinWalkTest", version = "1", isSystemMeta = true)
public class SixMinWalkTest extends HiResearchBaseMetadata {
    public TimeFrame walkTime; //随访运动时间
    public HeartRateUnitValue maxHeartRate; //最大心率
    public HeartRateUnitValue minHeartRate; //最小心率
    public HeartRateUnitValue avgHeartRate; //平均心率
    public StepUnitValue step; //本次随访期间步数
    public LengthUnitValue distance; //距离
    public KcalUnitValue caloriesBurned; //本次随访期间的卡路里消耗

    public HeartRateUnitValue getAvgHeartRate() {
        return avgHeartRate;
    }

    public KcalUnitValue getCaloriesBurned() {
        return caloriesBurned;
    }

    public LengthUnitValue getDistance() {
        return distance;
    }

    public HeartRateUnitValue getMaxHeartRate() {
        return maxHeartRate;
    }

    public HeartRateUnitValue getMinHeartRate() {
        return minHeartRate;
    }

    public StepUnitValue getStep() {
        return step;
    }

    public TimeFrame getWalkTime() {
        return walkTime;
    }

    public void setAvgHeartRate(HeartRateUnitValue avgHeartRate) {
        this.avgHeartRate = avgHeartRate;
    }

    public void setCaloriesBurned(KcalUnitValue caloriesBurned) {
        this.caloriesBurned = caloriesBurned;
    }

    public void setDistance(LengthUnitValue distance) {
        this.distance = distance;
    }

    public void setMaxHeartRate(HeartRateUnitValue maxHeartRate) {
        this.maxHeartRate = maxHeartRate;
    }

    public void setMinHeartRate(HeartRateUnitValue minHeartRate) {
        this.minHeartRate = minHeartRate;
    }

    public void setStep(StepUnitValue step) {
        this.step = step;
    }

    public void setWalkTime(TimeFrame walkTime) {
        this.walkTime = walkTime;
    }

    /**
     * Builds the text by string concatenation, so each field shows through its own toString and an
     * unset field prints as null. For example, a record with only step set reads
     * SixMinWalkTest{walkTime=null, maxHeartRate=null, minHeartRate=null, avgHeartRate=null, step=
     * followed by the step value's text, then distance=null and caloriesBurned=null, a closing
     * brace, a space and the base class's toString.
     */
    @Override
    public String toString() {
        return "SixMinWalkTest{" +
                "walkTime=" + walkTime +
                ", maxHeartRate=" + maxHeartRate +
                ", minHeartRate=" + minHeartRate +
                ", avgHeartRate=" + avgHeartRate +
                ", step=" + step +
                ", distance=" + distance +
                ", caloriesBurned=" + caloriesBurned +
                "} " + super.toString();
    }
}
