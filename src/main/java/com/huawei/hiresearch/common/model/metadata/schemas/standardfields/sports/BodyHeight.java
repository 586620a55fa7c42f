/*
 * Body height record: a Measure subclass holding one LengthUnitValue. It is made only through the
 * nested Builder, whose build() passes itself to the private constructor so that Measure copies
 * the shared builder fields before the height is set.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sports;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Measure;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.LengthUnitValue;

/**
 * 身高数据结构
 *
 */
public class BodyHeight extends Measure {
    public static final SchemaId SCHEMA_ID = new SchemaId("standard_bodymeasure", "BodyHeight");

    /**
     * Hidden from fastjson output so the schema id is not emitted as a property; every instance
     * returns the one static SCHEMA_ID.
     */
    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    public LengthUnitValue bodyHeight;

    private BodyHeight(BodyHeight.Builder builder) {
        super(builder);
        this.bodyHeight = builder.bodyHeight;
    }

    public static class Builder extends Measure.Builder<BodyHeight, BodyHeight.Builder> {
        public LengthUnitValue bodyHeight;

        public Builder(LengthUnitValue bodyHeight) {
            this.bodyHeight = bodyHeight;
        }

        @Override
        public BodyHeight build() {
            return new BodyHeight(this);
        }
    }
}
