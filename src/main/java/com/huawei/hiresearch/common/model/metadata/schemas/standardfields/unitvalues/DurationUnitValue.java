/*
 * Binds UnitValue to a DurationUnit while leaving the number type open, so a duration may be
 * stored as Integer, Long, Double or any other Number subtype.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues;

import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.UnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.units.DurationUnit;

/**
 *时长数据单位类
 *
 */
public class DurationUnitValue<T extends Number> extends UnitValue<T, DurationUnit> {

    /**
     * 构造器
     * */
    public DurationUnitValue(T value, DurationUnit unit) {
        super(value, unit);
    }
}
