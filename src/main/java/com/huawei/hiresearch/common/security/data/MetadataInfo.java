/*
 * Identifies a metadata schema by name and version, as a mutable bean that Gson maps to the
 * lowercase keys "metadataname" and "metadataversion" and that compares by value.
 */
package com.huawei.hiresearch.common.security.data;

import com.google.common.base.Objects;
import com.google.gson.annotations.SerializedName;

/**
 * meta data information
 */
public class MetadataInfo {

    /**
     * The same key names as in FileInfo, so both classes describe metadata with the same JSON
     * properties.
     */
    @SerializedName("metadataname")
    public String metadataName;

    @SerializedName("metadataversion")
    public String metadataVersion;

    /**
     * constructor for MetadataInfo
     */
    public MetadataInfo() {
    }

    /**
     * constructor for MetadataInfo
     * @param metadataName
     * @param metadataVersion
     */
    public MetadataInfo(String metadataName, String metadataVersion) {
        this.metadataName = metadataName;
        this.metadataVersion = metadataVersion;
    }

    /**
     * equals
     * @param obj
     * @return
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null || MetadataInfo.class != obj.getClass()) {
            // Reached for null or any other class, including subclasses, since the class must
            // match exactly.
            return false;
        } else {
            MetadataInfo objInfo = (MetadataInfo) obj;
            // Guava Objects.equal treats two nulls as equal, so an instance with both fields unset
            // equals another such instance.
            if(!Objects.equal(this.getMetadataName(), objInfo.getMetadataName())||!Objects.equal(this.getMetadataVersion(), objInfo.getMetadataVersion())) {
                return false;
            }
        }
        return true;
    }

    /**
     * getMetadataName
     * @return
     */
    public String getMetadataName() {
        return metadataName;
    }

    /**
     * getMetadataVersion
     * @return
     */
    public String getMetadataVersion() {
        return metadataVersion;
    }

    /**
     * hashCode
     * @return
     */
    @Override
    public int hashCode() {
        // Combines the same two fields that equals compares, keeping hash codes consistent with
        // equality for hash maps and sets.
        return Objects.hashCode(this.metadataName, this.metadataVersion);
    }

    /**
     * setMetadataName
     * @param metadataName
     */
    public void setMetadataName(String metadataName) {
        this.metadataName = metadataName;
    }

    /**
     * setMetadataVersion
     * @param metadataVersion
     */
    public void setMetadataVersion(String metadataVersion) {
        this.metadataVersion = metadataVersion;
    }
}
