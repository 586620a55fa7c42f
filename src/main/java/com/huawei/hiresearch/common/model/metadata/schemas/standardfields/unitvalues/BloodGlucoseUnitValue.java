/*
 * Binds UnitValue to a Double reading and a BloodGlucoseUnit, so glucose fields accept only that
 * unit enum; storage stays in UnitValue.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues;

import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.UnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.units.BloodGlucoseUnit;

/**
 *血糖数据单位类
 *
 */
public class BloodGlucoseUnitValue extends UnitValue<Double, BloodGlucoseUnit> {

    /**
     * 构造器
     * */
    public BloodGlucoseUnitValue(Double value, BloodGlucoseUnit unit) {
        super(value, unit);
    }
}
