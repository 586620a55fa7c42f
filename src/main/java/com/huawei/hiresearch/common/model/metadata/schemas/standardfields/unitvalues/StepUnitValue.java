/*
 * Binds UnitValue to an Integer step count and a StepUnit. A value-only constructor delegates to
 * UnitValue's single-argument form when no unit is given.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues;

import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.UnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.units.StepUnit;

/**
 *步数数据单位类
 *
 */
public class StepUnitValue extends UnitValue<Integer, StepUnit> {

    /**
     * 构造器
     * */
    public StepUnitValue(Integer value, StepUnit unit) {
        super(value, unit);
    }

    /**
     * 构造器，单位为空
     * */
    public StepUnitValue(Integer value) {
        super(value);
    }
}
