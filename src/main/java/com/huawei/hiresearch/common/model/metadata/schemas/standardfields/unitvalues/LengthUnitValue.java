/*
 * Binds UnitValue to a LengthUnit while leaving the number type open, so a length can be an
 * Integer, as LengthUnitValueFactory produces, or a Double.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues;

import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.UnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.units.LengthUnit;

/**
 *长度数据单位类
 *
 */
public class LengthUnitValue<T extends Number> extends UnitValue<T, LengthUnit> {

    /**
     * 构造器
     * */
    public LengthUnitValue(T value, LengthUnit unit) {
        super(value, unit);
    }
}
