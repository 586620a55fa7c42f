/*
 * Wraps one PPG schema value in a metadata record annotated as "PPG", version "1". Nothing is
 * checked or copied on the way in or out.
 */
package com.huawei.hiresearch.common.model.metadata.sensor;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;

/**
 * PPG数据
 */
@HiResearchMetadata(name = "PPG", version = "1", isSystemMeta = true)
public class PPG extends HiResearchBaseMetadata {

    /**
     * The type is written in full since the enclosing class, PPG, hides the schema type with the
     * same name.
     */
    public com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sensor.PPG ppg;

    public com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sensor.PPG getPpg() {
        return ppg;
    }

    public void setPpg(com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sensor.PPG ppg) {
        this.ppg = ppg;
    }

    public PPG(com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sensor.PPG ppg) {
        this.ppg = ppg;
    }

    public PPG() {
    }
}
