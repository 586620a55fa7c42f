/*
 * One activity in a schedule strategy: a resource type and a resource id. Both Gson and fastjson
 * map them under the same names, and the class is Serializable.
 */
package com.huawei.hiresearch.bridge.model.bridge;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 调度策略中的一项活动：资源类型（"0" 为问卷）和资源 id。
 */
public class ScheduleActivityInfo implements Serializable {
    @SerializedName("resourceType")
    @JSONField(name = "resourceType")
    public String resourceType;

    @SerializedName("resourceId")
    @JSONField(name = "resourceId")
    public String resourceId;

    public ScheduleActivityInfo() {
    }

    public ScheduleActivityInfo(String resourceType, String resourceId) {
        this.resourceType = resourceType;
        this.resourceId = resourceId;
    }

    public String getResourceType() {
        return resourceType;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    @Override
    public String toString() {
        // Joins the two values with a colon; for example, type "0" and id "q1" give "0:q1". A null
        // part prints as "null".
        return resourceType + ":" + resourceId;
    }
}
