/*
 * Binds UnitValue to a Double reading and a MassUnit, so mass fields accept only that unit enum;
 * storage stays in UnitValue.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues;

import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.UnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.units.MassUnit;

/**
 *质量数据单位类
 *
 */
public class MassUnitValue extends UnitValue<Double, MassUnit> {

    /**
     * 构造器
     * */
    public MassUnitValue(Double value, MassUnit unit) {
        super(value, unit);
    }
}
