package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health;

import com.huawei.hiresearch.common.model.metadata.schemas.enums.BodyLocation;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.ElectricalImpedanceUnitValue;

import lombok.Getter;
import lombok.Setter;

/**
 * 阻抗
 * 用于描述人体成分测设中两身体位置之间的阻抗
 */

@Getter
@Setter
public class Impedance {
    /**
     * 阻抗测量值
     */
    public ElectricalImpedanceUnitValue electricalImpedance;

    /**
     * 阻抗测量的身体位置A
     */
    public BodyLocation bodyPositionA;

    /**
     * 阻抗测量的身体位置B
     */
    public BodyLocation bodyPositionB;

    /**
     * 电流频率
     */
    public String frequencyOfCurrent;
}
