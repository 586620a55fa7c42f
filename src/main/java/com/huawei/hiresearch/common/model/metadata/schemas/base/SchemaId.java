/*
 * Holds two final strings; with no equals or hashCode declared, instances compare by identity.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.base;

/**
 * 数据结构的标识：命名空间 + 名称，例如 standard_healthdata/HeartRate
 */
public class SchemaId {
    public final String namespace;
    public final String name;

    public SchemaId(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }
}
