/*
 * Binds UnitValue to a Double reading and a VoltageUnit, so voltage fields accept only that unit
 * enum; storage stays in UnitValue.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues;

import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.UnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.units.VoltageUnit;

/**
 *电压数据单位类
 *
 */
public class VoltageUnitValue extends UnitValue<Double, VoltageUnit> {

    /**
     * 构造器
     * */
    public VoltageUnitValue(Double value, VoltageUnit unit) {
        super(value, unit);
    }
}
