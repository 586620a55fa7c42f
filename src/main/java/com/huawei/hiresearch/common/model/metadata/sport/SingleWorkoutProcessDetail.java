/*
 * Wraps one PhysicalActivity value in a metadata record annotated as "SingleWorkoutProcessDetail",
 * version "1". With no constructor declared, instances come only from the implicit no-argument
 * one, so the activity must be set afterwards through the setter or the public field.
 */
package com.huawei.hiresearch.common.model.metadata.sport;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sports.PhysicalActivity;

@HiResearchMetadata(name = "SingleWorkoutProcessDetail", version = "1", isSystemMeta = true)
public class SingleWorkoutProcessDetail extends HiResearchBaseMetadata {

    public PhysicalActivity physicalActivity;

    public PhysicalActivity getPhysicalActivity() {
        return physicalActivity;
    }

    public void setPhysicalActivity(PhysicalActivity physicalActivity) {
        this.physicalActivity = physicalActivity;
    }
}
