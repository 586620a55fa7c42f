/*
 * Holds one time reference in one of two forms: a single instant in timestamp, or a span in
 * startTime and endTime. Each constructor fills one form and leaves the other form's fields null,
 * because the fields are boxed Long. The setters can later change any field, so both forms can end
 * up set on one object. getSchemaId returns the fixed SCHEMA_ID, and its annotation keeps that id
 * out of fastjson output.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.basictypes;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaSupport;

/**
 * 时间帧
 * - 时间戳(时间点) 
 * - 时间段(开始时间,结束时间)
 */
public class TimeFrame implements SchemaSupport {
    /**
     * Schema的ID
     */
    public static final SchemaId SCHEMA_ID = new SchemaId("standard_basictypes", "TimeFrame");

    /**
     * 时间戳(时间点)
     */
    public Long timestamp;

    /**
     * 开始时间(时间段)
     */
    public Long startTime;

    /**
     * 结束时间(时间段)
     */
    public Long endTime;

    /**
     * 设置时间戳(时间点)
     */
    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * 设置开始时间(时间段)
     */
    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    /**
     * 设置结束时间(时间段)
     */
    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    /**
     * 返回时间戳(时间点)
     */
    public Long getTimestamp() {
        return timestamp;
    }

    /**
     * 返回开始时间(时间段)
     */
    public Long getStartTime() {
        return startTime;
    }

    /**
     * 返回结束时间(时间段)
     */
    public Long getEndTime() {
        return endTime;
    }

    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    /**
     * Constructor for a single-value sample point.
     * 构造方法 - 单点
     */
    public TimeFrame(long time) {
        // Only the instant form is set here, so startTime and endTime stay null.
        this.timestamp = time;
    }

    /**
     * Constructor for a duration based sample point.
     * 构造方法 - 时间段
     */
    public TimeFrame(long startTime, long endTime) {
        // The span is stored as given, with no check that startTime comes before endTime.
        this.startTime = startTime;
        this.endTime = endTime;
    }
    
    /**
     * All three fields start null and are meant to be filled through the setters.
     */
    public TimeFrame() {
    }
}
