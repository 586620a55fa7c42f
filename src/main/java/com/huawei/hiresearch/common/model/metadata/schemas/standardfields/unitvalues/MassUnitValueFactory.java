/*
 * Boxes a primitive double mass into a MassUnitValue, passing the caller's MassUnit through as
 * given.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues;

import com.huawei.hiresearch.common.model.metadata.schemas.units.MassUnit;

/**
 * 质量值工厂
 */
public class MassUnitValueFactory {
    public static MassUnitValue newUnitValue(double mass, MassUnit unit) {
        return new MassUnitValue(mass, unit);
    }
}
