/*
 * Binds UnitValue to a Double reading and a KcalUnit, so energy fields accept only that unit enum;
 * storage stays in UnitValue.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues;

import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.UnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.units.KcalUnit;

/**
 *热量数据单位类
 *
 */
public class KcalUnitValue extends UnitValue<Double, KcalUnit> {

    /**
     * 构造器
     * */
    public KcalUnitValue(Double value, KcalUnit unit) {
        super(value, unit);
    }
}
