/*
 * Runtime annotation on types; only name() is required, since version defaults to "1" and
 * isSystemMeta to false.
 */
package com.huawei.hiresearch.common.annotation.metadata;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 元数据类型：名称、版本、类型以及是否为系统元数据
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface HiResearchMetadata {
    String name();

    String version() default "1";

    String metaType() default "";

    boolean isSystemMeta() default false;
}
