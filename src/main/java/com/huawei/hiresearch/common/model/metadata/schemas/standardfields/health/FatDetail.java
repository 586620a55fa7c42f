package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health;

import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.MassUnitValue;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * 脂肪详情
 */

@Getter
@Setter
public class FatDetail {
    /**
     * 身体各部分的脂肪详情
     */
    public List<BodyFat> fat;

    /**
     * 内脏脂肪对应的重量
     */
    public MassUnitValue visceralFat;

    /**
     * 内脏脂肪等级
     */
    public int visceralFatLevel;

}
