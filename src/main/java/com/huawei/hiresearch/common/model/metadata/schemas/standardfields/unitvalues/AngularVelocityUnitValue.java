/*
 * Binds UnitValue to a Double reading and an AngularVelocityUnit, so angular velocity fields take
 * only that unit enum; storage stays in UnitValue.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues;

import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.UnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.units.AngularVelocityUnit;

/**
 *角速度数据单位类
 *
 */
public class AngularVelocityUnitValue extends UnitValue<Double, AngularVelocityUnit> {

    /**
     * 构造器
     * */
    public AngularVelocityUnitValue(Double value, AngularVelocityUnit unit) {
        super(value, unit);
    }
}
