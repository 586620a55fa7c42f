/*
 * Body composition metadata record grouping the overall index, muscle, fat and impedance details
 * as four separate schema fields. It extends the shared base record fields. The annotations
 * register it as system metadata and mark it for duplicate removal with primary key "timeStamp"
 * and the health code.
 */
package com.huawei.hiresearch.common.model.metadata.health;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.annotation.metadata.HiResearchRemoveDuplication;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.BodyCompositionIndex;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.FatDetail;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.ImpedanceDetail;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.MuscleDetail;

/**
 * 体成分
 */
@HiResearchMetadata(name = "BodyComposition", version = "1", isSystemMeta = true)
@HiResearchRemoveDuplication(primaryKey = "timeStamp", useHealthCode = true)
public class BodyComposition extends HiResearchBaseMetadata {
    /**
     * Holds the summary index values; the three detail fields below carry the breakdowns.
     */
    public BodyCompositionIndex bodyComposition;
    /**
     * 肌肉
     */
    public MuscleDetail muscleDetailComposition;
    /**
     * 脂肪
     */
    public FatDetail fatDetailComposition;

    /**
     * 阻抗信息
     */
    public ImpedanceDetail impedanceData;

    /**
     * Leaves all four parts null so they can be filled one at a time through the setters.
     */
    public BodyComposition() {
    }

    /**
     * Any argument may be null, as the constructor stores each one without checks.
     */
    public BodyComposition(BodyCompositionIndex bodyComposition, MuscleDetail muscleDetailComposition,
                           FatDetail fatDetailComposition, ImpedanceDetail impedanceData) {
        this.bodyComposition = bodyComposition;
        this.muscleDetailComposition = muscleDetailComposition;
        this.fatDetailComposition = fatDetailComposition;
        this.impedanceData = impedanceData;
    }

    /**
     * Returns the stored reference itself, so changes to the result affect this record.
     */
    public BodyCompositionIndex getBodyComposition() {
        return bodyComposition;
    }

    public FatDetail getFatDetailComposition() {
        return fatDetailComposition;
    }

    public ImpedanceDetail getImpedanceData() {
        return impedanceData;
    }

    public MuscleDetail getMuscleDetailComposition() {
        return muscleDetailComposition;
    }

    public void setBodyComposition(BodyCompositionIndex bodyComposition) {
        this.bodyComposition = bodyComposition;
    }

    public void setFatDetailComposition(FatDetail fatDetailComposition) {
        this.fatDetailComposition = fatDetailComposition;
    }

    /**
     * Impedance data is separate from the fat and muscle details and may be set without them.
     */
    public void setImpedanceData(ImpedanceDetail impedanceData) {
        this.impedanceData = impedanceData;
    }

    public void setMuscleDetailComposition(MuscleDetail muscleDetailComposition) {
        this.muscleDetailComposition = muscleDetailComposition;
    }

}
