package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * 阻抗详情
 */

@Getter
@Setter
public class ImpedanceDetail {
    /**
     * 身体各部分的阻抗详情
     */
    public List<Impedance> impedance;
}
