/*
 * Holds one realtime sport sample and turns it into a single workout process detail record.
 * Callers fill the public fields through the setters or the five-value constructor. convert then
 * reads those fields, plus the timestamp and external id inherited from RealTimeBase, and builds a
 * PhysicalActivity through its builder. The sample's timestamp serves as the record time, as the
 * start of the activity window and as the suffix of the unique id.
 */
package com.huawei.hiresearch.common.model.sport.realtime;

import android.text.TextUtils;

import com.huawei.hiresearch.common.convertor.IMetadataConvertExt;
import com.huawei.hiresearch.common.model.base.RealTimeBase;
import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.UnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sports.PhysicalActivity;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.HeartRateUnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.KcalUnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.LengthUnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.SpeedUnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.units.KcalUnit;
import com.huawei.hiresearch.common.model.metadata.schemas.units.LengthUnit;
import com.huawei.hiresearch.common.model.metadata.schemas.units.SpeedUnit;
import com.huawei.hiresearch.common.model.metadata.sport.SingleWorkoutProcessDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * 提供运动实时数据
 */
public class SportRealtimeData extends RealTimeBase implements IMetadataConvertExt {
    /**
     * sportState， 运动状态
     * distance， 运动里程，单位为米
     * duration， 运动时长
     * heartRate， 心率值
     * speed，运动速度
     * altitude, 海拔
     * totalCreep 累计爬升
     * totalDescent 累计下降
     * calorie 消耗卡路里， 单位为卡
     */
    public int sportState;
    public int distance;
    public int duration;
    public int heartRate;
    public int speed;
    public int pace;
    public int calorie;
    public double altitude;
    public int totalSteps;
    public int stepRate;
    public int totalCreep;
    public float totalDescent;

    @Override
    public String toString() {
        return "SportRealtimeData{" +
                "sportState=" + sportState +
                ", distance=" + distance +
                ", duration=" + duration +
                ", heartRate=" + heartRate +
                ", speed=" + speed +
                ", calorie=" + calorie +
                ", pace=" + pace +
                ", altitude=" + altitude +
                ", totalSteps=" + totalSteps +
                ", stepRate=" + stepRate +
                ", totalCreep=" + totalCreep +
                ", totalDescent=" + totalDescent +
                '}';
    }

    public double getAltitude() {
        return altitude;
    }

    public int getCalorie() {
        return calorie;
    }


    public int getDistance() {
        return distance;
    }

    public int getDuration() {
        return duration;
    }

    public int getHeartRate() {
        return heartRate;
    }


    public int getPace() {
        return pace;
    }


    /**
     * The int speed field is widened to float here. Ints with a magnitude up to 2^24 convert
     * exactly, so convert passes on the same number that was stored.
     */
    public float getSpeed() {
        return speed;
    }

    public int getSportState() {
        return sportState;
    }

    public int getStepRate() {
        return stepRate;
    }

    public int getTotalCreep() {
        return totalCreep;
    }

    public float getTotalDescent() {
        return totalDescent;
    }

    public int getTotalSteps() {
        return totalSteps;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public void setPace(int pace) {
        this.pace = pace;
    }

    /**
     * Takes an int while getSpeed returns float, so only whole speed values can be stored.
     */
    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setSportState(int sportState) {
        this.sportState = sportState;
    }

    public void setStepRate(int stepRate) {
        this.stepRate = stepRate;
    }

    public void setTotalCreep(int totalCreep) {
        this.totalCreep = totalCreep;
    }

    public void setTotalDescent(float totalDescent) {
        this.totalDescent = totalDescent;
    }

    public void setTotalSteps(int totalSteps) {
        this.totalSteps = totalSteps;
    }

    /**
     * Sets only these five values. Pace, calorie, altitude, steps, step rate, creep and descent
     * stay at zero until their setters are called.
     */
    public SportRealtimeData(int sportState, int distance, int duration, int heartRate, int speed) {
        this.sportState = sportState;
        this.distance = distance;
        this.duration = duration;
        this.heartRate = heartRate;
        this.speed = speed;
    }

    /**
     * Leaves every field at zero; callers fill the sample through the setters before calling
     * convert.
     */
    public SportRealtimeData() {
    }

    /**
     * Reads distance, duration, heart rate, speed, step rate, total creep and calorie into one
     * PhysicalActivity. The returned list always holds exactly one detail.
     */
    @Override
    public List<SingleWorkoutProcessDetail> convert(String uniqueid) {
        List<SingleWorkoutProcessDetail> processDetails = new ArrayList<>();
        SingleWorkoutProcessDetail singleWorkoutProcessDetail = new SingleWorkoutProcessDetail();
        // Distance is tagged as meters and speed as meters per second. Calorie is cast to double
        // and tagged with the calorie unit, and step rate gets a literal per-minute label. The
        // window runs from the timestamp to timestamp plus duration, so timestamp 1000 and
        // duration 60 give 1000 to 1060; both values must share a unit for the end to mean
        // anything.
        singleWorkoutProcessDetail.setPhysicalActivity(
                new PhysicalActivity.Builder(null)
                        .setDistance(new LengthUnitValue<>(this.getDistance(), LengthUnit.METER))
                        .setTimeFrame(this.getTimeStamp(), this.getTimeStamp() + this.getDuration())
                        .setHeartRate(
                                new HeartRateUnitValue<>(
                                        this.getHeartRate()))
                        .setSpeed(
                                new SpeedUnitValue(this.getSpeed(), SpeedUnit.METER_PER_SECOND))
                        .setWalkRate(new UnitValue<>(this.stepRate,"步/分"))
                        .setClimbHeight(new LengthUnitValue<>(this.totalCreep,LengthUnit.METER))
                        .setCaloriesBurned(new KcalUnitValue((double) this.calorie,KcalUnit.CALORIE))
                        .build());
        // Record time equals the start of the activity window built above.
        singleWorkoutProcessDetail.setRecordtime(this.getTimeStamp());
        singleWorkoutProcessDetail.setExternalid(this.getExternalId());
        // A null or empty uniqueid leaves the unique id unset. Otherwise the timestamp is
        // appended, so prefix "run-" with timestamp 1000 gives "run-1000", and samples with
        // different timestamps get distinct ids under one prefix.
        if (!TextUtils.isEmpty(uniqueid)) {
            singleWorkoutProcessDetail.setUniqueid(uniqueid + this.getTimeStamp());
        }
        processDetails.add(singleWorkoutProcessDetail);
        return processDetails;
    }

}
