/*
 * Describes a topic by its project, name, data type, system flag and the field schemas its records
 * carry. Gson maps the JSON keys "metaType" and "metaName" onto dataType and topicName, so those
 * JSON names differ from the Java names. getRecordNames flattens the schema into a list of field
 * names, and toString delegates to GsonUtils.
 */
package com.huawei.hiresearch.bridge.model.bridge;

import com.google.gson.annotations.SerializedName;
import com.huawei.hiresearch.common.utli.gson.GsonUtils;

import java.util.ArrayList;
import java.util.List;

public class TopicInfo {
    @SerializedName("metaType")
    public String dataType;
    @SerializedName("projectName")
    public String projectName;
    @SerializedName("recordSchema")
    public List<FieldSchemaMetadata> recordSchema;
    @SerializedName("metaName")
    public String topicName;
    @SerializedName("isSystemMeta")
    public boolean isSystemMeta;

    public TopicInfo() {
    }

    public String getDataType() {
        return dataType;
    }

    public String getProjectName() {
        return projectName;
    }

    /**
     * Builds a new list of field names in schema order, for example fields a and b give ["a",
     * "b"]; a null or empty schema gives an empty list, never null, duplicate names are kept, and
     * a null element in the schema would throw.
     */
    public List<String> getRecordNames() {
        List<String> fieldNames = new ArrayList<>();
        if (recordSchema == null || recordSchema.size() <= 0) {
            return fieldNames;
        }
        for (FieldSchemaMetadata field : recordSchema) {
            fieldNames.add(field.getName());
        }
        return fieldNames;
    }

    public List<FieldSchemaMetadata> getRecordSchema() {
        return recordSchema;
    }

    public String getTopicName() {
        return topicName;
    }

    public boolean isSystemMeta() {
        return isSystemMeta;
    }

    public void setDataType(String mDataType) {
        this.dataType = mDataType;
    }

    public void setProjectName(String mProjectName) {
        this.projectName = mProjectName;
    }

    public void setRecordSchema(List<FieldSchemaMetadata> recordSchema) {
        this.recordSchema = recordSchema;
    }

    public void setSystemMeta(boolean mIsSystemMeta) {
        this.isSystemMeta = mIsSystemMeta;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    @Override
    public String toString() {
        return GsonUtils.toString(this);
    }

    /**
     * Leaves recordSchema null and isSystemMeta false, so getRecordNames returns an empty list for
     * such an object.
     */
    public TopicInfo(String mProjectName, String mTopicName, String mDataType) {
        this.projectName = mProjectName;
        this.topicName = mTopicName;
        this.dataType = mDataType;
    }

}
