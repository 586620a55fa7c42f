/*
 * Binds a Double measurement to a BloodExaminationUnit by passing both to the generic UnitValue
 * base.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues;

import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.UnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.units.BloodExaminationUnit;

/**
 *血检数据单位类
 *
 */
public class BloodExaminationUnitValue extends UnitValue<Double, BloodExaminationUnit> {

    /**
     * 构造器
     * */
    public BloodExaminationUnitValue(Double value, BloodExaminationUnit unit) {
        // Neither argument is checked here, so a null value or unit is handed to UnitValue as
        // given.
        super(value, unit);
    }
}
