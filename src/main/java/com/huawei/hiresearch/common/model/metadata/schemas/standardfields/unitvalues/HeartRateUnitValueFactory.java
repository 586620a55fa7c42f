/*
 * Boxes a primitive int heart rate into HeartRateUnitValue<Integer> tagged BEATS_PER_MINUTE, so
 * callers pick neither the generic type nor the unit.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues;

import com.huawei.hiresearch.common.model.metadata.schemas.units.HeartRateUnit;

/**
 * 心率值工厂，单位固定为 beats/min
 */
public class HeartRateUnitValueFactory {
    public static HeartRateUnitValue<Integer> newUnitValue(int heartRate) {
        return new HeartRateUnitValue<>(heartRate, HeartRateUnit.BEATS_PER_MINUTE);
    }
}
