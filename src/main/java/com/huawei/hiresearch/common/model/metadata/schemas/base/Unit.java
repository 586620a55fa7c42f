/*
 * Like SchemaEnumValue, extends fastjson's JSONSerializable so implementors write their own JSON
 * form.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.base;

import com.alibaba.fastjson.serializer.JSONSerializable;

/**
 * 计量单位：JSON 中写出的是单位符号 getSchemaValue()
 */
public interface Unit extends JSONSerializable {
    String getSchemaValue();
}
