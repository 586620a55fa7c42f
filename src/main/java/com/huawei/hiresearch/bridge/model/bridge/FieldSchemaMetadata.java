/*
 * Describes one schema field, with its name, type, optional subType, description and flags, as
 * Gson-mapped public fields. The flags are boxed Booleans: primaryKey starts null, while reserved
 * and required start false. The four-argument constructor delegates to the five-argument one with
 * reserved set to false. Neither constructor sets subType or required, so those keep their initial
 * null and false.
 */
package com.huawei.hiresearch.bridge.model.bridge;

import com.google.gson.annotations.SerializedName;

public class FieldSchemaMetadata {
    @SerializedName("name")
    public String name = null;

    @SerializedName("type")
    public String type = null;

    // 子类型
    @SerializedName("subType")
    public String subType = null;

    @SerializedName("description")
    public String description = null;

    /**
     * Starts null, so unboxing getPrimaryKey() into a boolean throws NullPointerException until a
     * value is set.
     */
    @SerializedName("primaryKey")
    public Boolean primaryKey = null;

    /**
     * 是否为预留字段
     */
    @SerializedName("reserved")
    public Boolean reserved = false;

    @SerializedName("required")
    public Boolean required = false;

    public FieldSchemaMetadata() {
    }

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    public Boolean getPrimaryKey() {
        return primaryKey;
    }

    public Boolean getRequired() {
        return required;
    }

    public Boolean getReserved() {
        return reserved;
    }

    public String getSubType() {
        return subType;
    }

    public String getType() {
        return type;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrimaryKey(Boolean primaryKey) {
        this.primaryKey = primaryKey;
    }

    public void setRequired(Boolean required) {
        this.required = required;
    }

    public void setReserved(Boolean reserved) {
        this.reserved = reserved;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public void setType(String type) {
        this.type = type;
    }

    public FieldSchemaMetadata(String name, String type, String description, Boolean primaryKey) {
        this(name, type, description, primaryKey, false);
    }

    /**
     * Passing null for reserved replaces the false default with null.
     */
    public FieldSchemaMetadata(String name, String type, String description, Boolean primaryKey, Boolean reserved) {
        this.name = name;
        this.type = type;
        this.description = description;
        this.primaryKey = primaryKey;
        this.reserved = reserved;
    }
}
