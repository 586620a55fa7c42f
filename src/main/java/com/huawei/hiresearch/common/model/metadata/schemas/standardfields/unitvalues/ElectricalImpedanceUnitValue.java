/*
 * Binds UnitValue to a Double reading and an ElectricalImpedanceUnit, so impedance fields accept
 * only that unit enum; storage stays in UnitValue.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues;

import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.UnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.units.ElectricalImpedanceUnit;

/**
 *电阻抗数据单位类
 *
 */
public class ElectricalImpedanceUnitValue extends UnitValue<Double, ElectricalImpedanceUnit> {

    /**
     * 构造器
     * */
    public ElectricalImpedanceUnitValue(Double value, ElectricalImpedanceUnit unit) {
        super(value, unit);
    }
}
