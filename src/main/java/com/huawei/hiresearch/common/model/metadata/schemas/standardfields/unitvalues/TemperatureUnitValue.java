/*
 * Binds UnitValue to a Double reading and a TemperatureUnit, so temperature fields accept only
 * that unit enum; storage stays in UnitValue.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues;

import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.UnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.units.TemperatureUnit;

/**
 *温度数据单位类
 *
 */
public class TemperatureUnitValue extends UnitValue<Double, TemperatureUnit> {

    /**
     * 构造器
     * */
    public TemperatureUnitValue(Double value, TemperatureUnit unit) {
        super(value, unit);
    }
}
