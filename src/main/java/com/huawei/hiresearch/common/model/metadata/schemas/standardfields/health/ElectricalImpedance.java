package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health;

import com.huawei.hiresearch.common.model.metadata.schemas.enums.BodyLocation;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.ElectricalImpedanceUnitValue;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * 电阻抗
 * 用于描述身体成分监测中的“身体圈测量”特定身体位置上的电阻抗
 */

@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class ElectricalImpedance {

    /**
     * 电阻抗测量值
     */
    public ElectricalImpedanceUnitValue electricalImpedance;

    /**
     * 电阻抗测量的身体位置
     */
    public BodyLocation bodyLocation;
}
