/*
 * Extending JSONSerializable makes fastjson call the implementor's write instead of its default
 * enum handling.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.base;

import com.alibaba.fastjson.serializer.JSONSerializable;

/**
 * 枚举值：JSON 中写出的是 getSchemaValue()，而不是常量名
 */
public interface SchemaEnumValue extends JSONSerializable {
    String getSchemaValue();
}
