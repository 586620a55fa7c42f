/*
 * Binds UnitValue to a HeartRateUnit with an open Number type. It also offers a value-only
 * constructor that delegates to UnitValue's single-argument form when no unit is supplied.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues;

import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.UnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.units.HeartRateUnit;

/**
 *心率数据单位类
 *
 */
public class HeartRateUnitValue<T extends Number> extends UnitValue<T, HeartRateUnit> {

    /**
     * 构造器
     * */
    public HeartRateUnitValue(T value, HeartRateUnit unit) {
        super(value, unit);
    }

    /**
     * 构造器，单位为空
     * */
    public HeartRateUnitValue(T value) {
        super(value);
    }
}
