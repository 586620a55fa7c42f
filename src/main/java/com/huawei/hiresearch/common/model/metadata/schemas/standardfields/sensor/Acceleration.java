/*
 * Holds one accelerometer reading as three per-axis AccelerationUnitValue components plus an
 * optional body location for the sensor, as a Measure subtype. The nested Builder requires all
 * three axes in its constructor and lets setters replace any of them or add the location. build()
 * passes the builder to the private constructor, which copies the four fields. None of the values
 * is checked, so nulls pass straight through.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sensor;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Measure;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.BodyLocation;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.AccelerationUnitValue;

/**
 * 加速度
 */
public class Acceleration extends Measure {
    public static final SchemaId SCHEMA_ID = new SchemaId("standard_sensor", "Acceleration");

    /**
     * Hidden from fastjson output, so the schema id is reached through this getter only.
     */
    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    public AccelerationUnitValue acceleration_x;

    public AccelerationUnitValue acceleration_y;

    public AccelerationUnitValue acceleration_z;

    /**
     * Left null unless setSensorBodyLocation was called on the builder.
     */
    public BodyLocation sensorBodyLocation;

    /**
     * Field references are taken as they stand at build time, so later builder setter calls do not
     * alter this instance.
     */
    private Acceleration(Acceleration.Builder builder) {
        super(builder);
        this.acceleration_x = builder.acceleration_x;
        this.acceleration_y = builder.acceleration_y;
        this.acceleration_z = builder.acceleration_z;
        this.sensorBodyLocation = builder.sensorBodyLocation;
    }

    public static class Builder extends Measure.Builder<Acceleration, Acceleration.Builder> {

        public AccelerationUnitValue acceleration_x;

        public AccelerationUnitValue acceleration_y;

        public AccelerationUnitValue acceleration_z;

        public BodyLocation sensorBodyLocation;

        /**
         * Builder 构造函数。
         */
        public Builder(AccelerationUnitValue acceleration_x, AccelerationUnitValue acceleration_y,
                       AccelerationUnitValue acceleration_z) {
            // The three axes are required together here, and the location has no constructor slot.
            this.acceleration_x = acceleration_x;
            this.acceleration_y = acceleration_y;
            this.acceleration_z = acceleration_z;
        }

        public Acceleration.Builder setAcceleration_x(AccelerationUnitValue acceleration_x) {
            this.acceleration_x = acceleration_x;
            return this;
        }

        public Acceleration.Builder setAcceleration_y(AccelerationUnitValue acceleration_y) {
            this.acceleration_y = acceleration_y;
            return this;
        }

        public Acceleration.Builder setAcceleration_z(AccelerationUnitValue acceleration_z) {
            this.acceleration_z = acceleration_z;
            return this;
        }

        public Builder setSensorBodyLocation(BodyLocation sensorBodyLocation) {
            this.sensorBodyLocation = sensorBodyLocation;
            return this;
        }


        /**
         * Can be called repeatedly, and each call creates a separate Acceleration from the
         * builder's current fields.
         */
        @Override
        public Acceleration build() {
            return new Acceleration(this);
        }
    }


    public AccelerationUnitValue getAcceleration_x() {
        return acceleration_x;
    }

    public AccelerationUnitValue getAcceleration_y() {
        return acceleration_y;
    }

    public AccelerationUnitValue getAcceleration_z() {
        return acceleration_z;
    }

    /**
     * Null when the builder never received a location.
     */
    public BodyLocation getSensorBodyLocation() {
        return sensorBodyLocation;
    }
}
