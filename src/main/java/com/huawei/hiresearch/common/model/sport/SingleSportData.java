/*
 * Holds one workout's figures as public fields with plain accessors, and turns them into the
 * metadata form through convert. convert builds a single SingleWorkout whose PhysicalActivity is
 * filled from these fields, rescaling some values on the way, and returns it in a one-element
 * list. The activity type comes from the private convertTypeName lookup on the type code. The
 * start time from the base class serves as the record time and, together with a caller prefix, as
 * the unique id.
 */
package com.huawei.hiresearch.common.model.sport;

import android.text.TextUtils;

import com.huawei.hiresearch.common.convertor.IMetadataConvertExt;
import com.huawei.hiresearch.common.model.base.BaseDeviceDurationData;
import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.UnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.ActivityType;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sports.PhysicalActivity;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.DurationUnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.HeartRateUnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.KcalUnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.LengthUnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.SpeedUnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.StepUnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.units.DurationUnit;
import com.huawei.hiresearch.common.model.metadata.schemas.units.KcalUnit;
import com.huawei.hiresearch.common.model.metadata.schemas.units.LengthUnit;
import com.huawei.hiresearch.common.model.metadata.schemas.units.SpeedUnit;
import com.huawei.hiresearch.common.model.metadata.schemas.units.StepUnit;
import com.huawei.hiresearch.common.model.metadata.sport.SingleWorkout;

import java.util.ArrayList;
import java.util.List;

/**
 * 单次运动数据<br>
 */
public class SingleSportData extends BaseDeviceDurationData implements IMetadataConvertExt {

    /**
     * The fields are public and also have getters and setters. convert reads most of them through
     * the getters but reads type directly, so a change made either way is reflected in the
     * converted output.
     */
    public int distance;
    public int step;
    public double stepDistance;
    public int type;
    public double avgSpeed;
    public float avgPace;
    public int avgHeartRate;
    public int calories;
    public int totalTime;
    public float totalAltitude;
    public float totalDescent;
    public int avgStepRage;

    public int getAvgHeartRate() {
        return avgHeartRate;
    }

    public float getAvgPace() {
        return avgPace;
    }

    public double getAvgSpeed() {
        return avgSpeed;
    }

    public int getAvgStepRage() {
        return avgStepRage;
    }

    public int getCalories() {
        return calories;
    }

    public int getDistance() {
        return distance;
    }

    public int getStep() {
        return step;
    }

    public double getStepDistance() {
        return stepDistance;
    }

    public float getTotalAltitude() {
        return totalAltitude;
    }

    public float getTotalDescent() {
        return totalDescent;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public int getType() {
        return type;
    }

    public void setAvgHeartRate(int avgHeartRate) {
        this.avgHeartRate = avgHeartRate;
    }

    public void setAvgPace(float avgPace) {
        this.avgPace = avgPace;
    }

    public void setAvgSpeed(double avgSpeed) {
        this.avgSpeed = avgSpeed;
    }

    public void setAvgStepRage(int avgStepRage) {
        this.avgStepRage = avgStepRage;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setStepDistance(double stepDistance) {
        this.stepDistance = stepDistance;
    }

    public void setTotalAltitude(float totalAltitude) {
        this.totalAltitude = totalAltitude;
    }

    public void setTotalDescent(float totalDescent) {
        this.totalDescent = totalDescent;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Each call returns a new list holding exactly one SingleWorkout, and nothing is cached on
     * this object, so the caller owns both.
     */
    @Override
    public List<SingleWorkout> convert(String prefix) {
        List<SingleWorkout> singleWorkouts = new ArrayList<>();
        SingleWorkout singleWorkout = new SingleWorkout();
        singleWorkout.setRecordtime(this.getStartTime());
        // Some values are rescaled before they are labelled. avgSpeed is multiplied by 1000 and
        // cast to float, totalAltitude is divided by 10, and totalTime is divided by 1000, while
        // distance, heart rate, steps and avgStepRage pass unchanged. For example, totalTime 90000
        // gives a duration of 90.0 seconds, totalAltitude 125 gives a climb of 12.5 metres, and
        // avgSpeed 2.5 gives 2500.0. Calories go in as the plain int labelled CALORIE, whereas
        // SportSumData divides by 1000 and labels the result as kilocalories.
        singleWorkout.setPhysicalActivity(
                new PhysicalActivity.Builder(convertTypeName(this.type))
                        .setTimeFrame(getStartTime(),getEndTime())
                        .setDistance(new LengthUnitValue<Number>(this.getDistance(), LengthUnit.METER))
                        .setHeartRate(new HeartRateUnitValue<>(Integer.valueOf(this.getAvgHeartRate())))
                        .setSpeed(new SpeedUnitValue((float) (this.getAvgSpeed() * 1000.0), SpeedUnit.METER_PER_SECOND))
                        .setCaloriesBurned(new KcalUnitValue((double) this.getCalories(), KcalUnit.CALORIE))
                        .setClimbHeight(new LengthUnitValue<Number>(this.getTotalAltitude() / 10d, LengthUnit.METER))
                        .setStep(new StepUnitValue(getStep(), StepUnit.STEPS_OF_UNIT))
                        .setWalkRate(new UnitValue<Number, String>(getAvgStepRage(), "steps/min"))
                        .setDuration(new DurationUnitValue<Number>(this.getTotalTime() / 1000d, DurationUnit.SECOND))
                        .build());
        singleWorkout.setExternalid(this.getExternalId());
        // The unique id is set only when prefix is neither null nor empty, so a null or "" prefix
        // leaves it unset. Otherwise it is the prefix with the start time appended, so two records
        // with the same prefix and start time share one id.
        if (!TextUtils.isEmpty(prefix)) {
            singleWorkout.setUniqueid(prefix + this.getStartTime());
        }
        singleWorkouts.add(singleWorkout);
        return singleWorkouts;
    }

    /**
     * Maps three type codes to walking, running and cycling. Every other code, including 0 from an
     * unset field, returns null, and convert passes that null to the PhysicalActivity builder
     * without a check.
     */
    private ActivityType convertTypeName(int typeCode) {
        switch (typeCode)
        {
            case 30005:
                return ActivityType.WALKING;
            case 30006:
                return ActivityType.RUNNING;
            case 30007:
                return ActivityType.CYCLING;
            default:
                return null;
        }
    }
}
