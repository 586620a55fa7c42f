/*
 * Wraps one PhysicalActivity value from the sports schema types in a metadata record annotated as
 * "SingleWorkout", version "1". The field has the same type as in DailyWorkout; only the
 * annotation name differs.
 */
package com.huawei.hiresearch.common.model.metadata.sport;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sports.PhysicalActivity;

@HiResearchMetadata(name = "SingleWorkout", version = "1", isSystemMeta = true)
public class SingleWorkout extends HiResearchBaseMetadata {

    public PhysicalActivity physicalActivity;

    public PhysicalActivity getPhysicalActivity() {
        return physicalActivity;
    }

    public void setPhysicalActivity(PhysicalActivity physicalActivity) {
        this.physicalActivity = physicalActivity;
    }

    /**
     * Stores the given activity as it is; null is accepted and read back unchanged by the getter.
     */
    public SingleWorkout(PhysicalActivity physicalActivity) {
        this.physicalActivity = physicalActivity;
    }

    public SingleWorkout() {
    }
}
