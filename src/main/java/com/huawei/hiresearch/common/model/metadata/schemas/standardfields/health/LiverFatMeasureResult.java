package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.annotation.metadata.HiResearchRemoveDuplication;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;

import lombok.Getter;
import lombok.Setter;

/**
 * 脂肪肝的测量值
 */

@Getter
@Setter
@HiResearchMetadata(name = "LiverFatMeasureResult", version = "1", isSystemMeta = true)
@HiResearchRemoveDuplication(primaryKey = "timeStamp", useHealthCode = true)
public class LiverFatMeasureResult extends HiResearchBaseMetadata {
    // 脂肪肝风险等级
    public LiverFatRiskLevel riskLevel;
}
