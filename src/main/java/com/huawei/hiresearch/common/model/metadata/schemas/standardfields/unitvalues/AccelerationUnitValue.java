/*
 * Binds UnitValue to a Double reading and an AccelerationUnit, so acceleration fields cannot carry
 * another unit enum; value and unit are stored by UnitValue.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues;

import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.UnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.units.AccelerationUnit;

/**
 *加速度数据单位类
 *
 */
public class AccelerationUnitValue extends UnitValue<Double, AccelerationUnit> {

    /**
     * 构造器
     * */
    public AccelerationUnitValue(Double value, AccelerationUnit unit) {
        super(value, unit);
    }
}
