/*
 * Binds UnitValue to a Double reading and an OxygenSaturationUnit, so saturation fields accept
 * only that unit enum; storage stays in UnitValue.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues;

import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.UnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.units.OxygenSaturationUnit;

/**
 *血氧饱和度数据单位类
 *
 */
public class OxygenSaturationUnitValue extends UnitValue<Double, OxygenSaturationUnit> {

    /**
     * 构造器
     * */
    public OxygenSaturationUnitValue(Double value, OxygenSaturationUnit unit) {
        super(value, unit);
    }
}
