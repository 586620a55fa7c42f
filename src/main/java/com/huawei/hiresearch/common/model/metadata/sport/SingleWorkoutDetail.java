/*
 * Wraps one PhysicalActivity value in a metadata record annotated as "SingleWorkoutDetail",
 * version "1". Both constructors and the setter only assign the reference.
 */
package com.huawei.hiresearch.common.model.metadata.sport;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sports.PhysicalActivity;

@HiResearchMetadata(name = "SingleWorkoutDetail", version = "1", isSystemMeta = true)
public class SingleWorkoutDetail extends HiResearchBaseMetadata {

    /**
     * The field is public, so callers can also set it directly and skip the setter. Both routes
     * leave the same state, since the setter does nothing besides the assignment.
     */
    public PhysicalActivity physicalActivity;

    public PhysicalActivity getPhysicalActivity() {
        return physicalActivity;
    }

    public void setPhysicalActivity(PhysicalActivity physicalActivity) {
        this.physicalActivity = physicalActivity;
    }

    public SingleWorkoutDetail(PhysicalActivity physicalActivity) {
        this.physicalActivity = physicalActivity;
    }

    public SingleWorkoutDetail() {
    }
}
