/*
 * Holds one day's totals of steps, distance, calories and intensity, keyed by an integer date kept
 * in BaseData, and turns them into a DailyWorkout through convert. convert fills a
 * PhysicalActivity with calories, distance and steps, derives the record time from the date, and
 * returns the result in a one-element list. Intensity is stored and exposed through its accessors
 * but convert does not read it.
 */
package com.huawei.hiresearch.common.model.sport;

import android.text.TextUtils;

import com.huawei.hiresearch.common.convertor.IMetadataConvertExt;
import com.huawei.hiresearch.common.model.base.BaseData;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sports.PhysicalActivity;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.KcalUnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.LengthUnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.StepUnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.units.KcalUnit;
import com.huawei.hiresearch.common.model.metadata.schemas.units.LengthUnit;
import com.huawei.hiresearch.common.model.metadata.schemas.units.StepUnit;
import com.huawei.hiresearch.common.model.metadata.sport.DailyWorkout;
import com.huawei.hiresearch.common.utli.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 运动汇总数据<br>
 *
 */
public class SportSumData extends BaseData implements IMetadataConvertExt {

    public int steps;
    public int distance;
    public int calories;
    public int intensity;

    /**
     * 构造方法
     */
    public SportSumData() {
    }

    /**
     * 构造方法
     *
     * @param date      日期
     * @param steps     步数
     * @param distance  距离
     * @param calories  卡路里
     * @param intensity 强度
     */
    public SportSumData(int date, int steps, int distance, int calories, int intensity) {
        // The date is kept by BaseData, and convert later reads it back through getDate and parses
        // its decimal digits. It must therefore be an eight-digit value in year, month, day order.
        super(date);
        this.steps = steps;
        this.distance = distance;
        this.calories = calories;
        this.intensity = intensity;
    }

    /**
     * 获取热量--卡路里
     *
     * @return 卡路里
     */
    public int getCalories() {
        return calories;
    }

    /**
     * 获取运动距离（米）
     *
     * @return 距离
     */
    public int getDistance() {
        return distance;
    }

    /**
     * 获取强度
     *
     * @return 强度
     */
    public int getIntensity() {
        return intensity;
    }

    /**
     * 获取运动步数
     *
     * @return 步数
     */
    public int getSteps() {
        return steps;
    }

    /**
     * 设置热量--卡路里
     *
     * @param calories 卡路里
     */
    public void setCalories(int calories) {
        this.calories = calories;
    }

    /**
     * 设置运动距离（米）
     *
     * @param distance 距离
     */
    public void setDistance(int distance) {
        this.distance = distance;
    }

    /**
     * 设置强度
     *
     * @param intensity 强度
     */
    public void setIntensity(int intensity) {
        this.intensity = intensity;
    }

    /**
     * 设置运动步数
     *
     * @param steps 步数
     */
    public void setSteps(int steps) {
        this.steps = steps;
    }

    @Override
    public List<DailyWorkout> convert(String prefix) {
        List<DailyWorkout> metadata = new ArrayList<>();
        // The builder gets null as the activity type, so a daily total carries no type. Calories
        // are divided by 1000 and rounded to the nearest whole kilocalorie: 123456 gives 123.456,
        // Math.round gives 123, and 123.0 is stored, while 499 becomes 0. Distance passes
        // unchanged as metres.
        DailyWorkout dailyWorkout = new DailyWorkout(new PhysicalActivity.Builder(null)
                .setCaloriesBurned(new KcalUnitValue(Math.round(getCalories() / 1000f) * 1.0, KcalUnit.KILOCALORIE))
                .setDistance(new LengthUnitValue<Number>(distance * 1.0, LengthUnit.METER))
                .setStep(new StepUnitValue(getSteps(), StepUnit.STEPS_OF_UNIT))
                .build());

        // The int date is turned into its digit string by concatenation with "" and parsed with
        // the pattern yyyyMMdd.
        dailyWorkout.setRecordtime(TimeUtils.parseTime("" + getDate(), "yyyyMMdd"));
        dailyWorkout.setExternalid(getExternalId());
        // The unique id is the prefix with the date appended and is left unset for a null or empty
        // prefix. All totals for one day under the same prefix therefore share one id.
        if (!TextUtils.isEmpty(prefix)) {
            dailyWorkout.setUniqueid(prefix + getDate());
        }
        metadata.add(dailyWorkout);
        return metadata;
    }


}
