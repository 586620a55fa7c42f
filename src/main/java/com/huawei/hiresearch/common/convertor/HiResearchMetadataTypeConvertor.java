/*
 * Maps between integer metadata type codes and their type names, and from Java class names to
 * codes. mapIS holds code to name and mapCI holds class name to code. Both are filled once in the
 * static initializer. convert(String) searches mapIS by value, convert(int) looks up mapIS by key,
 * and convert(Class) and convert(Type) reduce their argument to a class name for mapCI. Unmatched
 * input falls back to code 1 (STRING), except that a null Class gives 0.
 */
package com.huawei.hiresearch.common.convertor;

import com.google.common.base.Strings;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class HiResearchMetadataTypeConvertor {

    public static final String ACCELERATION = "Acceleration";

    public static final String ACCELERATION_UNIT_VALUE = "AccelerationUnitValue";

    public static final String AMBIENT_TEMPERATURE = "AmbientTemperature";

    public static final String ANGULAR_VELOCITY_UNIT_VALUE = "AngularVelocityUnitValue";

    public static final String ARRAY = "Array";

    public static final String ATTACHMENT = "Attachment";

    public static final String BLOOD_GLUCOSE = "BloodGlucose";

    public static final String BLOOD_GLUCOSE_UNIT_VALUE = "BloodGlucoseUnitValue";

    public static final String BLOOD_PRESSURE = "BloodPressure";

    public static final String BLOOD_PRESSURE_UNIT_VALUE = "BloodPressureUnitValue";

    public static final String BODY_HEIGHT = "BodyHeight";

    public static final String BODY_SURFACE_WET_STATUS = "BodySurfaceWetStatus";

    public static final String BODY_WEIGHT = "BodyWeight";

    public static final String BOOLEAN = "Boolean";

    public static final String CALORIES_BURNED = "CaloriesBurned";

    public static final String CLASS_DOUBLE = "java.lang.Double";

    public static final String CLASS_DOUBLE_SMALL = "double";

    public static final String CLASS_INT = "int";

    public static final String CLASS_INTEGER = "java.lang.Integer";

    public static final String CLASS_LIST = "java.util.List";

    public static final String CLASS_LONG = "java.lang.Long";

    public static final String CLASS_LONG_SMALL = "long";

    public static final String CLASS_NUMBER = "java.lang.Number";

    public static final String CLASS_STRING = "java.lang.String";

    public static final String CURRENT_UNIT_VALUE = "CurrentUnitValue";

    public static final String DISTANCE = "Distance";

    public static final String DOUBLE = "Double";

    public static final String DURATION_UNIT_VALUE = "DurationUnitValue";

    public static final String ECG = "ECG";

    public static final String ELECTRICAL_IMPEDANCE_UNIT_VALUE = "ElectricalImpedanceUnitValue";

    public static final String HEART_RATE = "HeartRate";

    public static final String HEART_RATE_UNIT_VALUE = "HeartRateUnitValue";

    public static final String INTEGER = "Integer";

    public static final String KCAL_UNIT_VALUE = "KcalUnitValue";

    public static final String LENGTH_UNIT_VALUE = "LengthUnitValue";

    public static final String MASS_UNIT_VALUE = "MassUnitValue";

    public static final String NUMBER = "Number";

    public static final String ORIENTATION = "Orientation";

    public static final String OXYGEN_SATURATION = "OxygenSaturation";

    public static final String PHYSICAL_ACTIVITY = "PhysicalActivity";

    public static final String PPG = "PPG";

    public static final String REPORTED_ACTIVITY_INTENSITY = "ReportedActivityIntensity";

    public static final String RRI = "RRI";

    public static final String SLEEP_STATISTICS = "SleepStatistics";

    public static final String STEP_COUNT = "StepCount";

    public static final String STEP_UNIT_VALUE = "StepUnitValue";

    public static final String STRING = "String";

    public static final String TEMPERATURE_UNIT_VALUE = "TemperatureUnitValue";

    public static final String TEXT = "Text";

    public static final String TIME_FRAME = "TimeFrame";

    public static final String UNIT_VALUE = "UnitValue";

    public static final String VOLTAGE_UNIT_VALUE = "VoltageUnitValue";

    public static final String WET_STATUS = "WetStatus";

    public static final String WRIST_CIRCUMFERENCE = "WristCircumference";

    /**
     * Code to type name. The codes fall in groups 1–8, 17–37, 49, 65–69, 81–86, 97–99, 113–115 and
     * 129–132, so codes such as 9 are unmapped.
     */
    public static final Map<Integer, String> mapIS =
        new HashMap<Integer, String>();

    /**
     * Keys are Class.getName() strings, so primitives appear as "int", "long" and "double". Both
     * long and Long share code 3 with Integer. Float and Boolean classes are absent and fall back
     * to 1.
     */
    public static final Map<String, Integer> mapCI =
        new HashMap<String, Integer>();

    static {
        // Every name value is distinct, so the reverse search in convert(String) finds at most one
        // key regardless of HashMap iteration order.
        mapIS.put(1, STRING);
        mapIS.put(2, TEXT);
        mapIS.put(3, INTEGER);
        mapIS.put(4, BOOLEAN);
        mapIS.put(5, DOUBLE);
        mapIS.put(7, NUMBER);
        mapIS.put(6, ATTACHMENT);
        mapIS.put(8, ARRAY);
        mapIS.put(17, UNIT_VALUE);
        mapIS.put(18, TEMPERATURE_UNIT_VALUE);
        mapIS.put(19, LENGTH_UNIT_VALUE);
        mapIS.put(20, DURATION_UNIT_VALUE);
        mapIS.put(21, KCAL_UNIT_VALUE);
        mapIS.put(22, MASS_UNIT_VALUE);
        mapIS.put(23, STEP_UNIT_VALUE);
        mapIS.put(24, HEART_RATE_UNIT_VALUE);
        mapIS.put(25, BLOOD_PRESSURE_UNIT_VALUE);
        mapIS.put(32, BLOOD_GLUCOSE_UNIT_VALUE);
        mapIS.put(33, ACCELERATION_UNIT_VALUE);
        mapIS.put(34, ANGULAR_VELOCITY_UNIT_VALUE);
        mapIS.put(35, CURRENT_UNIT_VALUE);
        mapIS.put(36, VOLTAGE_UNIT_VALUE);
        mapIS.put(37, ELECTRICAL_IMPEDANCE_UNIT_VALUE);
        mapIS.put(49, TIME_FRAME);
        mapIS.put(65, CALORIES_BURNED);
        mapIS.put(66, DISTANCE);
        mapIS.put(67, STEP_COUNT);
        mapIS.put(68, REPORTED_ACTIVITY_INTENSITY);
        mapIS.put(69, PHYSICAL_ACTIVITY);
        mapIS.put(85, HEART_RATE);
        mapIS.put(86, RRI);
        mapIS.put(81, BLOOD_PRESSURE);
        mapIS.put(82, BLOOD_GLUCOSE);
        mapIS.put(84, SLEEP_STATISTICS);
        mapIS.put(83, OXYGEN_SATURATION);
        mapIS.put(97, BODY_HEIGHT);
        mapIS.put(98, BODY_WEIGHT);
        mapIS.put(99, WRIST_CIRCUMFERENCE);
        mapIS.put(113, AMBIENT_TEMPERATURE);
        mapIS.put(114, BODY_SURFACE_WET_STATUS);
        mapIS.put(115, WET_STATUS);
        mapIS.put(129, PPG);
        mapIS.put(130, ECG);
        mapIS.put(131, ACCELERATION);
        mapIS.put(132, ORIENTATION);
        mapCI.put(CLASS_STRING, 1);
        mapCI.put(CLASS_NUMBER, 7);
        mapCI.put(CLASS_DOUBLE, 5);
        mapCI.put(CLASS_DOUBLE_SMALL, 5);
        mapCI.put(CLASS_INTEGER, 3);
        mapCI.put(CLASS_INT, 3);
        mapCI.put(CLASS_LONG, 3);
        mapCI.put(CLASS_LONG_SMALL, 3);
        mapCI.put(CLASS_LIST, 8);
    }

    /**
     * Linear, case-insensitive scan of mapIS, so "heartrate" gives 85. Null, empty or unknown
     * names give 1, the same code as "String".
     */
    public static int
    convert(String name) {
        if (Strings.isNullOrEmpty(name)) {
            return 1;
        }
        for (Map.Entry<Integer, String> entry : mapIS.entrySet()) {
            if (entry.getValue().equalsIgnoreCase(name)) {
                return entry.getKey();
            }
        }
        return 1;
    }

    /**
     * Exact, case-sensitive key match: "java.lang.Long" gives 3, "java.lang.Float" gives 1. A null
     * name is not a key and also gives 1.
     */
    public static int
    convertByClassName(String className) {
        if (mapCI.containsKey(className)) {
            return mapCI.get(className);
        }
        return 1;
    }

    /**
     * 85 gives "HeartRate". An unmapped code such as 9 gives "String", the same name as code 1.
     */
    public static String
    convert(int choices) {
        if (mapIS.containsKey(choices)) {
            return mapIS.get(choices);
        }
        return STRING;
    }

    /**
     * A null class gives 0, unlike the other fallbacks. int.class has the name "int" and gives 3.
     * String[].class has the name "[Ljava.lang.String;" and gives 1.
     */
    public static int
    convert(Class<?> cls) {
        if (cls == null) {
            return 0;
        }
        return convertByClassName(cls.getName());
    }

    /**
     * Matches the class name, or the raw class of a parameterized type, against mapCI keys; other
     * types match type.toString(). A null type throws NullPointerException.
     */
    public static int
    convert(Type type) {
        // List<String> reduces to List.class and gives 8. ArrayList<String> reduces to ArrayList,
        // which is not a key, and gives 1.
        if (type instanceof ParameterizedType) {
            type = ((ParameterizedType) type).getRawType();
        }
        if (type instanceof Class) {
            return convert((Class<?>) type);
        }
        // A type variable T has the string form "T", which is not a key, so it gives 1.
        return convertByClassName(type.toString());
    }
}
