/*
 * Holds one day's blood glucose readings from a device: one float per meal or sleep slot, a random
 * reading, and one shared measureTime. convert visits each slot in a fixed order and emits a
 * record only for values above 0. A day with nothing measured therefore yields an empty list. Each
 * record gets the date-derived record time, a unique id built from the source, the date and a slot
 * label, and a glucose field from one of two createBloodSugar overloads. The overloads differ only
 * in whether the slot is tagged with a meal relation or a sleep relation.
 */
package com.huawei.hiresearch.common.model.health;

import com.huawei.hiresearch.common.convertor.IMetadataConvertExt;
import com.huawei.hiresearch.common.model.base.BaseDeviceData;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.SpecimenSource;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.TemporalRelationshipToMeal;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.TemporalRelationshipToSleep;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.BloodGlucose;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.BloodGlucoseUnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.units.BloodGlucoseUnit;
import com.huawei.hiresearch.common.utli.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 血糖数据
 */
public class BloodSugarData extends BaseDeviceData implements IMetadataConvertExt {
    /**
     * Each slot reading is read as millimoles per litre. The default 0, or any negative value,
     * means not measured, and convert skips it.
     */
    public float beforeBreakfast;  // 空腹
    public float afterBreakfast;  // 早餐后
    public float beforeLunch;  // 中餐前
    public float afterLunch;  // 中餐后
    public float beforeDinner; // 晚餐前
    public float afterDinner; // 晚餐后
    public float beforeSleep; // 睡前
    public float earlyMorning; // 凌晨
    public float random; // 随机
    /**
     * Shared time frame for every glucose record convert builds. Individual slots carry no time of
     * their own.
     */
    public long measureTime;

    public float getAfterBreakfast() {
        return afterBreakfast;
    }

    public float getAfterDinner() {
        return afterDinner;
    }

    public float getAfterLunch() {
        return afterLunch;
    }

    public float getBeforeBreakfast() {
        return beforeBreakfast;
    }

    public float getBeforeDinner() {
        return beforeDinner;
    }

    public float getBeforeLunch() {
        return beforeLunch;
    }

    public float getBeforeSleep() {
        return beforeSleep;
    }

    public float getEarlyMorning() {
        return earlyMorning;
    }

    public long getMeasureTime() {
        return measureTime;
    }

    public float getRandom() {
        return random;
    }

    public void setAfterBreakfast(float afterBreakfast) {
        this.afterBreakfast = afterBreakfast;
    }

    public void setAfterDinner(float afterDinner) {
        this.afterDinner = afterDinner;
    }

    public void setAfterLunch(float afterLunch) {
        this.afterLunch = afterLunch;
    }

    public void setBeforeBreakfast(float beforeBreakfast) {
        this.beforeBreakfast = beforeBreakfast;
    }

    public void setBeforeDinner(float beforeDinner) {
        this.beforeDinner = beforeDinner;
    }

    public void setBeforeLunch(float beforeLunch) {
        this.beforeLunch = beforeLunch;
    }

    public void setBeforeSleep(float beforeSleep) {
        this.beforeSleep = beforeSleep;
    }

    public void setEarlyMorning(float earlyMorning) {
        this.earlyMorning = earlyMorning;
    }

    public void setMeasureTime(long measureTime) {
        this.measureTime = measureTime;
    }

    public void setRandom(float random) {
        this.random = random;
    }

    @Override
    public List<com.huawei.hiresearch.common.model.metadata.health.BloodGlucose> convert(String source) {
        // Records are appended in this order: breakfast, lunch and dinner pairs, then before
        // sleep, early morning and random. The list order is fixed whichever slots hold values.
        List<com.huawei.hiresearch.common.model.metadata.health.BloodGlucose> bloodGlucoseList = new ArrayList<>();
        // A fresh instance is assigned in every branch before it is added, so no two list entries
        // share an object.
        com.huawei.hiresearch.common.model.metadata.health.BloodGlucose bloodGlucose;
        // 空腹
        if (getBeforeBreakfast() > 0) {
            bloodGlucose = new com.huawei.hiresearch.common.model.metadata.health.BloodGlucose();
            bloodGlucose.setBloodGlucose(createBloodSugar(getBeforeBreakfast(), TemporalRelationshipToMeal.BEFORE_BREAKFAST));
            // Every record from one instance gets the same record time, parsed from the
            // eight-digit yyyyMMdd date.
            bloodGlucose.setRecordtime(TimeUtils.parseTime("" + this.getDate(), "yyyyMMdd"));
            // The unique id is source, then the int date, then the enum's toString. Source "a"
            // with date 1 gives "a1" followed by that text. A null source makes the id start with
            // "null", because Java string concatenation renders null that way.
            bloodGlucose.setUniqueid(source + this.getDate() + TemporalRelationshipToMeal.BEFORE_BREAKFAST.toString());
            bloodGlucoseList.add(bloodGlucose);
        }
        // 早餐后
        if (getAfterBreakfast() > 0) {
            bloodGlucose = new com.huawei.hiresearch.common.model.metadata.health.BloodGlucose();
            bloodGlucose.setBloodGlucose(createBloodSugar(getAfterBreakfast(), TemporalRelationshipToMeal.AFTER_BREAKFAST));
            bloodGlucose.setRecordtime(TimeUtils.parseTime("" + this.getDate(), "yyyyMMdd"));
            bloodGlucose.setUniqueid(source + this.getDate() + TemporalRelationshipToMeal.AFTER_BREAKFAST.toString());
            bloodGlucoseList.add(bloodGlucose);
        }
        // 中餐前
        if (getBeforeLunch() > 0) {
            bloodGlucose = new com.huawei.hiresearch.common.model.metadata.health.BloodGlucose();
            bloodGlucose.setBloodGlucose(createBloodSugar(getBeforeLunch(), TemporalRelationshipToMeal.BEFORE_LUNCH));
            bloodGlucose.setRecordtime(TimeUtils.parseTime("" + this.getDate(), "yyyyMMdd"));
            bloodGlucose.setUniqueid(source + this.getDate() + TemporalRelationshipToMeal.BEFORE_LUNCH.toString());
            bloodGlucoseList.add(bloodGlucose);
        }
        // 中餐后
        if (getAfterLunch() > 0) {
            bloodGlucose = new com.huawei.hiresearch.common.model.metadata.health.BloodGlucose();
            bloodGlucose.setBloodGlucose(createBloodSugar(getAfterLunch(), TemporalRelationshipToMeal.AFTER_LUNCH));
            bloodGlucose.setRecordtime(TimeUtils.parseTime("" + this.getDate(), "yyyyMMdd"));
            bloodGlucose.setUniqueid(source + this.getDate() + TemporalRelationshipToMeal.AFTER_LUNCH.toString());
            bloodGlucoseList.add(bloodGlucose);
        }
        // 晚餐前
        if (getBeforeDinner() > 0) {
            bloodGlucose = new com.huawei.hiresearch.common.model.metadata.health.BloodGlucose();
            bloodGlucose.setBloodGlucose(createBloodSugar(getBeforeDinner(), TemporalRelationshipToMeal.BEFORE_DINNER));
            bloodGlucose.setRecordtime(TimeUtils.parseTime("" + this.getDate(), "yyyyMMdd"));
            bloodGlucose.setUniqueid(source + this.getDate() + TemporalRelationshipToMeal.BEFORE_DINNER.toString());
            bloodGlucoseList.add(bloodGlucose);
        }
        // 晚餐后
        if (getAfterDinner() > 0) {
            bloodGlucose = new com.huawei.hiresearch.common.model.metadata.health.BloodGlucose();
            bloodGlucose.setBloodGlucose(createBloodSugar(getAfterDinner(), TemporalRelationshipToMeal.AFTER_DINNER));
            bloodGlucose.setRecordtime(TimeUtils.parseTime("" + this.getDate(), "yyyyMMdd"));
            bloodGlucose.setUniqueid(source + this.getDate() + TemporalRelationshipToMeal.AFTER_DINNER.toString());
            bloodGlucoseList.add(bloodGlucose);
        }

        // The sleep-related slots call the overload that takes TemporalRelationshipToSleep. Java
        // picks it from the static type of the second argument.
        if (getBeforeSleep() > 0) {
            bloodGlucose = new com.huawei.hiresearch.common.model.metadata.health.BloodGlucose();
            bloodGlucose.setBloodGlucose(createBloodSugar(getBeforeSleep(), TemporalRelationshipToSleep.BEFORE_SLEEP));
            bloodGlucose.setRecordtime(TimeUtils.parseTime("" + this.getDate(), "yyyyMMdd"));
            bloodGlucose.setUniqueid(source + this.getDate() + TemporalRelationshipToSleep.BEFORE_SLEEP.toString());
            bloodGlucoseList.add(bloodGlucose);
        }

        // The early morning reading is tagged BEFORE_DAWN, both in the glucose field and in the
        // unique id suffix.
        if (getEarlyMorning() > 0) {
            bloodGlucose = new com.huawei.hiresearch.common.model.metadata.health.BloodGlucose();
            bloodGlucose.setBloodGlucose(createBloodSugar(getEarlyMorning(), TemporalRelationshipToSleep.BEFORE_DAWN));
            bloodGlucose.setRecordtime(TimeUtils.parseTime("" + this.getDate(), "yyyyMMdd"));
            bloodGlucose.setUniqueid(source + this.getDate() + TemporalRelationshipToSleep.BEFORE_DAWN.toString());
            bloodGlucoseList.add(bloodGlucose);
        }

        if (getRandom() > 0) {
            bloodGlucose = new com.huawei.hiresearch.common.model.metadata.health.BloodGlucose();
            // The cast picks the sleep overload, because a bare null would match both overloads
            // and fail to compile. The random reading thus carries no meal or sleep relation.
            bloodGlucose.setBloodGlucose(createBloodSugar(getRandom(), (TemporalRelationshipToSleep) null));
            bloodGlucose.setRecordtime(TimeUtils.parseTime("" + this.getDate(), "yyyyMMdd"));
            // A literal suffix is used here, since this slot has no enum label.
            bloodGlucose.setUniqueid(source + this.getDate() + "random");
            bloodGlucoseList.add(bloodGlucose);
        }
        return bloodGlucoseList;
    }

    /**
     * Turns the float into text, checks the text with isNumeric, and parses it back to double. The
     * unit is fixed to millimoles per litre and the specimen to capillary blood. The result is
     * null when the text check fails.
     */
    private BloodGlucose createBloodSugar(float bloodSugar, TemporalRelationshipToSleep temporalRelationshipToSleep) {
        BloodGlucose bloodSugar1 = null;
        // Float.toString switches to exponent form for very small or very large values. For
        // example, 0.00001f becomes "1.0E-5", whose 'E' and '-' fail isNumeric, so the glucose
        // field ends up null.
        if (isNumeric("" + bloodSugar)) {
            // The text round trip keeps the short decimal. 5.6f becomes exactly 5.6 as a double,
            // instead of the 5.599999904632568 a direct widening would give.
            BloodGlucoseUnitValue bloodGlucoseUnitValue =
                new BloodGlucoseUnitValue(Double.parseDouble("" + bloodSugar), BloodGlucoseUnit.MILLIMOLES_PER_LITER);
            bloodSugar1 = new BloodGlucose.Builder(bloodGlucoseUnitValue).setTimeFrame(this.getMeasureTime())
                .setBloodSpecimenType(SpecimenSource.CAPILLARY_BLOOD)
                .setTemporalRelationshipToSleep(temporalRelationshipToSleep)
                .build();
        }
        return bloodSugar1;
    }

    /**
     * Mirrors the sleep overload but sets the meal relation instead. Keep the two in step when
     * changing the unit, specimen or time frame.
     */
    private BloodGlucose createBloodSugar(float bloodSugar, TemporalRelationshipToMeal temporalRelationshipToMeal) {
        BloodGlucose bloodSugar1 = null;
        if (isNumeric("" + bloodSugar)) {
            BloodGlucoseUnitValue bloodGlucoseUnitValue =
                new BloodGlucoseUnitValue(Double.parseDouble("" + bloodSugar), BloodGlucoseUnit.MILLIMOLES_PER_LITER);
            bloodSugar1 = new BloodGlucose.Builder(bloodGlucoseUnitValue).setTimeFrame(this.getMeasureTime())
                .setBloodSpecimenType(SpecimenSource.CAPILLARY_BLOOD)
                .setTemporalRelationshipToMeal(temporalRelationshipToMeal)
                .build();
        }
        return bloodSugar1;
    }

    /**
     * Scans from the last character backwards and returns false at the first character that is
     * neither a digit nor '.'; it returns true once all characters pass. An empty string gives
     * true, several dots pass ("1..2" gives true), and a sign fails ("-1.5" gives false).
     * Character.isDigit also accepts non-ASCII Unicode digits. A null argument throws
     * NullPointerException at length().
     */
    public static boolean isNumeric(String str) {
        int i = str.length();

        // The index is decremented before it is tested, so the first character checked is at
        // length minus one, and the loop ends by returning true once the index drops below 0.
        do {
            --i;
            if (i < 0) {
                return true;
            }
        } while (Character.isDigit(str.charAt(i)) || str.charAt(i) == '.');

        return false;
    }
}
