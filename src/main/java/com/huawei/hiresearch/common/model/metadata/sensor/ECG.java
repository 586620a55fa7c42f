/*
 * Wraps a single ECG schema value in a metadata record annotated as "ECG", version "1". The
 * constructors and the setter only hold the reference.
 */
package com.huawei.hiresearch.common.model.metadata.sensor;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;

/**
 * 心电数据
 */
@HiResearchMetadata(name = "ECG", version = "1", isSystemMeta = true)
public class ECG extends HiResearchBaseMetadata {
    /**
     * The type is written in full because the enclosing class, also named ECG, hides the schema
     * type of that name.
     */
    public com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sensor.ECG ecg;

    public com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sensor.ECG getEcg() {
        return ecg;
    }

    public void setEcg(com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sensor.ECG ecg) {
        this.ecg = ecg;
    }

    public ECG(com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sensor.ECG ecg) {
        this.ecg = ecg;
    }

    public ECG() {
    }
}
