/*
 * Boxes a primitive int length into LengthUnitValue<Integer>, passing the caller's LengthUnit
 * through as given.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues;

import com.huawei.hiresearch.common.model.metadata.schemas.units.LengthUnit;

/**
 * 长度值工厂
 */
public class LengthUnitValueFactory {
    public static LengthUnitValue<Integer> newUnitValue(int length, LengthUnit unit) {
        return new LengthUnitValue<>(length, unit);
    }
}
