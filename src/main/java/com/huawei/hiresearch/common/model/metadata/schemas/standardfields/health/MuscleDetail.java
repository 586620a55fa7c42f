package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * 肌肉详情
 */

@Getter
@Setter
public class MuscleDetail {
    /**
     * 身体肌肉所占比例
     */
    public List<BodyMuscle> bodyMuscle;

    /**
     * 四肢骨骼肌指数
     */
    public double limbsSkeletalMuscleIndex;
}
