/*
 * Converts one daily sport total from the device into a DailyWorkout upload record. A fastjson
 * round trip then checks that each measurement is written as a value paired with its unit symbol.
 */
package com.huawei.hiresearch.common.model.sport;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.huawei.hiresearch.common.model.metadata.sport.DailyWorkout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.List;

/**
 * Device data converted to upload metadata, units written as their schema symbols.
 */
@RunWith(RobolectricTestRunner.class)
public class SportSumDataTest {
    @Test
    public void convertsDailySumToWorkoutWithUnits() {
        // The first argument is a yyyyMMdd day number; the prefix passed to convert is joined with
        // that number to form the unique id.
        List<DailyWorkout> workouts = new SportSumData(20240131, 8000, 5000, 1500, 3).convert("dev-");

        DailyWorkout workout = workouts.get(0);
        Calendar day = Calendar.getInstance();
        // clear() zeroes every field first, so the expected record time is local midnight of that
        // day.
        day.clear();
        day.set(2024, Calendar.JANUARY, 31);
        assertEquals(day.getTimeInMillis(), workout.getRecordtime());
        assertEquals("dev-20240131", workout.getUniqueid());
        JSONObject activity = JSON.parseObject(JSON.toJSONString(workout)).getJSONObject("physicalActivity");
        // The whole JSON text is compared, so the field order and the double form 2.0 both have to
        // match.
        assertEquals("{\"unit\":\"kcal\",\"value\":2.0}", activity.getJSONObject("caloriesBurned").toJSONString());
        assertEquals("m", activity.getJSONObject("distance").getString("unit"));
        assertEquals(5000.0, activity.getJSONObject("distance").getDoubleValue("value"), 0);
        assertEquals("steps", activity.getJSONObject("step").getString("unit"));
        assertEquals(8000, activity.getJSONObject("step").getIntValue("value"));
    }
}
