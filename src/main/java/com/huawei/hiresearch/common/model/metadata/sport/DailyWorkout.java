/*
 * Wraps one PhysicalActivity value from the sports schema types in a metadata record annotated as
 * "DailyWorkout", version "1". The constructors, getter and setter only pass that reference along.
 */
package com.huawei.hiresearch.common.model.metadata.sport;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sports.PhysicalActivity;

@HiResearchMetadata(name = "DailyWorkout", version = "1", isSystemMeta = true)
public class DailyWorkout extends HiResearchBaseMetadata {

    public PhysicalActivity physicalActivity;

    public PhysicalActivity getPhysicalActivity() {
        return physicalActivity;
    }

    public void setPhysicalActivity(PhysicalActivity physicalActivity) {
        this.physicalActivity = physicalActivity;
    }

    /**
     * The activity is stored by reference with no null check, and the no-argument constructor
     * below leaves it null.
     */
    public DailyWorkout(PhysicalActivity physicalActivity) {
        this.physicalActivity = physicalActivity;
    }

    public DailyWorkout() {
    }
}
