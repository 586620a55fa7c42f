/*
 * Describes a table by its name and by the id, name and type of the metadata it is tied to, with
 * Gson keys equal to the field names. The no-argument constructor lets Gson build an instance,
 * while the four-argument constructor fills every field at once.
 */
package com.huawei.hiresearch.bridge.model.bridge;

import com.google.gson.annotations.SerializedName;

public class TableSchemaInfo {
    @SerializedName("name")
    public String name;
    @SerializedName("metadataId")
    public String metadataId;
    @SerializedName("metadataName")
    public String metadataName;
    @SerializedName("metadataType")
    public String metadataType;

    public TableSchemaInfo() {
    }

    public String getMetadataId() {
        return metadataId;
    }

    public void setMetadataId(String mMetadataId) {
        this.metadataId = mMetadataId;
    }

    public String getMetadataName() {
        return metadataName;
    }

    public void setMetadataName(String mMetadataName) {
        this.metadataName = mMetadataName;
    }

    public String getMetadataType() {
        return metadataType;
    }

    public void setMetadataType(String mMetadataType) {
        this.metadataType = mMetadataType;
    }

    public String getName() {
        return name;
    }

    public void setName(String mName) {
        this.name = mName;
    }

    /**
     * Arguments go in the order table name, metadata id, metadata name, metadata type; all four
     * are strings, so swapped arguments still compile.
     */
    public TableSchemaInfo(String tableName, String metadataId, String metaName, String metadataType) {
        this.name = tableName;
        this.metadataId = metadataId;
        this.metadataName = metaName;
        this.metadataType = metadataType;
    }


}
