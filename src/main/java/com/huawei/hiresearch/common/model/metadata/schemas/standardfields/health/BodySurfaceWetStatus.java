/*
 * Models the wetness of the body surface at an optional location as a Measure subtype. A Builder
 * is started with the WetStatus, can be given a location, and build passes it to a private
 * constructor that copies both fields after Measure's constructor. SCHEMA_ID is hidden from
 * fastjson output.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Measure;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.BodyLocation;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.WetStatus;

/**
 * 身体表面潮湿状态模型
 */
public class BodySurfaceWetStatus extends Measure {

    public static final SchemaId SCHEMA_ID = new SchemaId("standard_healthdata", "BodySurfaceWetStatus");

    // 身体部位
    public BodyLocation bodyLocation;

    // 湿润状态
    public WetStatus wetStatus;

    public BodyLocation getBodyLocation() {
        return bodyLocation;
    }

    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    public WetStatus getWetStatus() {
        return wetStatus;
    }

    /**
     * The private constructor allows creation only through Builder.build, which copies the
     * location and status.
     */
    private BodySurfaceWetStatus(BodySurfaceWetStatus.Builder builder) {
        super(builder);
        bodyLocation = builder.bodyLocation;
        wetStatus = builder.wetStatus;
    }

    public static class Builder extends Measure.Builder<BodySurfaceWetStatus, BodySurfaceWetStatus.Builder> {

        public BodyLocation bodyLocation;

        public WetStatus wetStatus;

        /**
         * The wet status is taken up front, while bodyLocation stays null unless setBodyLocation
         * is called.
         */
        public Builder(WetStatus wetStatus) {
            this.wetStatus = wetStatus;
        }

        public BodySurfaceWetStatus.Builder setBodyLocation(BodyLocation bodyLocation) {
            this.bodyLocation = bodyLocation;
            return this;
        }

        /**
         * Overrides the status given to the constructor. The last call wins.
         */
        public BodySurfaceWetStatus.Builder setWetStatus(WetStatus wetStatus) {
            this.wetStatus = wetStatus;
            return this;
        }

        @Override
        public BodySurfaceWetStatus build() {
            // Each call builds a new instance from the builder's current state.
            return new BodySurfaceWetStatus(this);
        }
    }

}
