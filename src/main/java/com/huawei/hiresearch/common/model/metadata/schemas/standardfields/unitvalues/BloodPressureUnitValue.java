/*
 * Binds UnitValue to a Double reading and a BloodPressureUnit. Besides the full constructor, a
 * one-argument form builds a pressure value without a unit by delegating to UnitValue's value-only
 * constructor.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues;

import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.UnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.units.BloodPressureUnit;

/**
 *血压数据单位类
 *
 */
public class BloodPressureUnitValue extends UnitValue<Double, BloodPressureUnit> {

    /**
     * 构造器
     * */
    public BloodPressureUnitValue(Double value, BloodPressureUnit unit) {
        super(value, unit);
    }

    /**
     * 构造器，单位为空
     * */
    public BloodPressureUnitValue(Double value) {
        super(value);
    }
}
