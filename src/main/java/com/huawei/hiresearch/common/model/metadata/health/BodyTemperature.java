/*
 * Body temperature metadata record wrapping the schema's standard BodyTemperature field on top of
 * the shared base record fields. The annotation registers it as system metadata, version "1".
 */
package com.huawei.hiresearch.common.model.metadata.health;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;

/**
 * 体温
 */
@HiResearchMetadata(name = "BodyTemperature", version = "1", isSystemMeta = true)
public class BodyTemperature extends HiResearchBaseMetadata {
    /**
     * 体温
     */
    public com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.BodyTemperature bodyTemperature;

    /**
     * Leaves the temperature null until the setter is used.
     */
    public BodyTemperature() {
    }

    /**
     * Stores the given standard field as is, null included; the base record fields keep their
     * defaults.
     */
    public BodyTemperature(com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.BodyTemperature bodyTemperature) {
        this.bodyTemperature = bodyTemperature;
    }

    public com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.BodyTemperature getBodyTemperature() {
        return bodyTemperature;
    }

    public void setBodyTemperature(com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.BodyTemperature bodyTemperature) {
        this.bodyTemperature = bodyTemperature;
    }
}
