/*
 * Wraps one PhysicalActivity value in a metadata record annotated as "DailyWorkoutDetail", version
 * "1". The class declares no constructor, so only the implicit no-argument one exists, and the
 * activity stays null until the setter or the public field assigns it.
 */
package com.huawei.hiresearch.common.model.metadata.sport;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sports.PhysicalActivity;

@HiResearchMetadata(name = "DailyWorkoutDetail", version = "1", isSystemMeta = true)
public class DailyWorkoutDetail extends HiResearchBaseMetadata {

    public PhysicalActivity physicalActivity;

    public PhysicalActivity getPhysicalActivity() {
        return physicalActivity;
    }

    public void setPhysicalActivity(PhysicalActivity physicalActivity) {
        this.physicalActivity = physicalActivity;
    }
}
