/*
 * Body weight metadata record wrapping the standard BodyWeight field, which comes from the
 * schema's sports package, not the health one. The annotation marks it for duplicate removal by
 * recordtime, the base class record time, together with the health code.
 */
package com.huawei.hiresearch.common.model.metadata.health;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.annotation.metadata.HiResearchRemoveDuplication;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;

/**
 * 体重
 */
@HiResearchMetadata(name = "BodyWeight", version = "1", isSystemMeta = true)
@HiResearchRemoveDuplication(primaryKey = "recordtime", useHealthCode = true)
public class BodyWeight extends HiResearchBaseMetadata {
    /**
     * This type lives in the sports package, while the other health records use the health package
     * for their schema fields.
     */
    public com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sports.BodyWeight bodyWeight;

    public BodyWeight() {
    }

    /**
     * Stores the weight field only, so set recordtime through the base class too, since duplicate
     * removal keys on it.
     */
    public BodyWeight(com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sports.BodyWeight bodyWeight) {
        this.bodyWeight = bodyWeight;
    }


    public com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sports.BodyWeight getBodyWeight() {
        return bodyWeight;
    }

    public void setBodyWeight(com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sports.BodyWeight bodyWeight) {
        this.bodyWeight = bodyWeight;
    }
}
