/*
 * Lets a type report the SchemaId that describes it.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.base;

/**
 * 具备数据结构标识的类型
 */
public interface SchemaSupport {
    SchemaId getSchemaId();
}
