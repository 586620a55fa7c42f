/*
 * Runtime annotation on types whose members all have defaults, so it may be written bare;
 * useHealthCode stays off unless set.
 */
package com.huawei.hiresearch.common.annotation.metadata;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 去重：uniqueid 由 primaryKey 中逗号分隔的字段值拼成，可选地以 healthCode 开头
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface HiResearchRemoveDuplication {
    String primaryKey() default "";

    boolean useHealthCode() default false;
}
