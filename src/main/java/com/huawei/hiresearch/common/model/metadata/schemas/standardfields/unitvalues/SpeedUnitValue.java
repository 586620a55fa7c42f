/*
 * Binds UnitValue to a Float reading and a SpeedUnit, unlike the Double-based siblings; storage
 * stays in UnitValue.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues;

import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.UnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.units.SpeedUnit;

/**
 *速度数据单位类
 *
 */
public class SpeedUnitValue extends UnitValue<Float, SpeedUnit> {

    /**
     * 构造器
     * */
    public SpeedUnitValue(Float value, SpeedUnit unit) {
        super(value, unit);
    }
}
