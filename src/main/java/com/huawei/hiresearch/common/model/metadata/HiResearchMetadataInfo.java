/*
 * Names a metadata type by name, version, optional meta type and a system flag. The constructors
 * chain from fewer arguments to the three-argument form, filling in version "1" and a null
 * metaType where they are not given.
 */
package com.huawei.hiresearch.common.model.metadata;

public class HiResearchMetadataInfo {
    public String name;
    /**
     * This default holds only for the no-argument constructor, because the chained constructors
     * overwrite it.
     */
    public String version = "1";
    public String metaType = null ;
    /**
     * No constructor sets this, so it is true only after setSystemMeta(true).
     */
    public boolean isSystemMeta = false ;

    public HiResearchMetadataInfo() {
    }

    public HiResearchMetadataInfo(String name) {
        this(name, "1");
    }

    /**
     * Passes null for metaType, the same value the field already starts with.
     */
    public HiResearchMetadataInfo(String name, String version) {
        this(name, version, null);
    }

    /**
     * The version is stored exactly as passed, so a null argument gives a null version rather than
     * "1".
     */
    public HiResearchMetadataInfo(String name, String version, String metaType) {
        this.name = name;
        this.version = version;
        this.metaType = metaType;
    }

    public String getMetaType() {
        return metaType;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public boolean isSystemMeta() {
        return isSystemMeta;
    }

    public void setMetaType(String metaType) {
        this.metaType = metaType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSystemMeta(boolean systemMeta) {
        isSystemMeta = systemMeta;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
