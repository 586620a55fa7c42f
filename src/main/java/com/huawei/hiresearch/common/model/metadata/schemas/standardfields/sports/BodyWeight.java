/*
 * Body weight record: a Measure subclass holding one MassUnitValue. It is made only through the
 * nested Builder, whose build() passes itself to the private constructor so that Measure copies
 * the shared builder fields before the weight is set.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sports;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Measure;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.MassUnitValue;

/**
 * 体重数据结构
 *
 */
public class BodyWeight extends Measure {
    public static final SchemaId SCHEMA_ID = new SchemaId("standard_bodymeasure", "BodyWeight");

    /**
     * Hidden from fastjson output so the schema id is not emitted as a property; every instance
     * returns the one static SCHEMA_ID.
     */
    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    public MassUnitValue bodyWeight;

    private BodyWeight(BodyWeight.Builder builder) {
        super(builder);
        this.bodyWeight = builder.bodyWeight;
    }

    public static class Builder extends Measure.Builder<BodyWeight, BodyWeight.Builder> {
        public MassUnitValue bodyWeight;

        public Builder(MassUnitValue bodyWeight) {
            this.bodyWeight = bodyWeight;
        }

        @Override
        public BodyWeight build() {
            return new BodyWeight(this);
        }
    }
}
