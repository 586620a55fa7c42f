/*
 * Holds one gyroscope reading as three per-axis AngularVelocityUnitValue components plus an
 * optional sensor body location, as a Measure subtype. The nested Builder takes the three axes in
 * its constructor, and setters replace them or add the location. build() passes the builder to the
 * private constructor, which copies the four references. Nothing is validated, so null components
 * reach the built object unchanged.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sensor;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Measure;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.BodyLocation;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.AngularVelocityUnitValue;

/**
 * 陀螺仪方向
 *
 */
public class Orientation extends Measure {
    public static final SchemaId SCHEMA_ID = new SchemaId("standard_sensor", "Orientation");

    /**
     * Excluded from fastjson serialization, so the schema id is not a JSON field.
     */
    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    public AngularVelocityUnitValue angularVelocity_x;

    public AngularVelocityUnitValue angularVelocity_y;

    public AngularVelocityUnitValue angularVelocity_z;

    /**
     * Null unless the builder's setSensorBodyLocation was called.
     */
    public BodyLocation sensorBodyLocation;

    private Orientation(Orientation.Builder builder) {
        // Measure's constructor receives the builder before the axis values are copied.
        super(builder);
        this.angularVelocity_x = builder.angularVelocity_x;
        this.angularVelocity_y = builder.angularVelocity_y;
        this.angularVelocity_z = builder.angularVelocity_z;
        this.sensorBodyLocation = builder.sensorBodyLocation;
    }

    public static class Builder extends Measure.Builder<Orientation, Orientation.Builder> {

        public AngularVelocityUnitValue angularVelocity_x;

        public AngularVelocityUnitValue angularVelocity_y;

        public AngularVelocityUnitValue angularVelocity_z;

        public BodyLocation sensorBodyLocation;

        /**
         * Builder 构造函数。
         */
        public Builder(AngularVelocityUnitValue angularVelocity_x, AngularVelocityUnitValue angularVelocity_y, AngularVelocityUnitValue angularVelocity_z) {
            // All three axes are supplied together, and there is no constructor taking fewer.
            this.angularVelocity_x = angularVelocity_x;
            this.angularVelocity_y = angularVelocity_y;
            this.angularVelocity_z = angularVelocity_z;
        }

        /**
         * Axis setters overwrite without checks and return this builder for chaining, so new
         * Builder(x, y, z).setAngularVelocity_z(z2).build() stores z2.
         */
        public Builder setAngularVelocity_x(AngularVelocityUnitValue angularVelocity_x) {
            this.angularVelocity_x = angularVelocity_x;
            return this;
        }

        public Builder setAngularVelocity_y(AngularVelocityUnitValue angularVelocity_y) {
            this.angularVelocity_y = angularVelocity_y;
            return this;
        }

        public Builder setAngularVelocity_z(AngularVelocityUnitValue angularVelocity_z) {
            this.angularVelocity_z = angularVelocity_z;
            return this;
        }

        public Builder setSensorBodyLocation(BodyLocation sensorBodyLocation) {
            this.sensorBodyLocation = sensorBodyLocation;
            return this;
        }

        /**
         * Each call produces a new Orientation from the builder's current state, so one builder
         * can yield several readings.
         */
        @Override
        public Orientation build() {
            return new Orientation(this);
        }
    }

    public AngularVelocityUnitValue getAngularVelocity_x() {
        return angularVelocity_x;
    }

    public AngularVelocityUnitValue getAngularVelocity_y() {
        return angularVelocity_y;
    }

    public AngularVelocityUnitValue getAngularVelocity_z() {
        return angularVelocity_z;
    }

    public BodyLocation getSensorBodyLocation() {
        return sensorBodyLocation;
    }
}
