/*
 * Describes one uploaded attachment as metadata of the fixed type "hiresearch_attachment", version
 * "1". The constructors register that name and version with HiResearchMetadataInfo, which leaves
 * metaType null. Scene, user, time range and description come in through the constructor. The
 * upload id and object key can only be set later through their setters.
 */
package com.huawei.hiresearch.common.model.metadata;

public class BinaryMetadata extends HiResearchMetadataInfo {

    /**
     * Every instance carries this name, because both constructors pass it to the superclass.
     */
    public static final String NAME = "hiresearch_attachment";
    /**
     * Passed as the version string to the superclass in place of its own default.
     */
    public static final String VERSION_DEFAULT = "1";

    public String scene;
    public String userId;
    public String uploadId;
    /**
     * Start and end times are kept as strings, so this class does no parsing or ordering check on
     * them.
     */
    public String startTime;
    public String endTime;
    public String description;
    /**
     * No constructor sets this, so it stays null until setObjectKey is called.
     */
    public String objectKey;

    /**
     * Goes through the two-argument superclass constructor, which chains on to set metaType to
     * null.
     */
    public BinaryMetadata() {
        super(NAME, VERSION_DEFAULT);
    }

    /**
     * Calls this() first so the name and version are in place before the descriptive fields are
     * set.
     */
    public BinaryMetadata(String scene, String userId, String startTime, String endTime, String description) {
        this();
        this.scene = scene;
        this.userId = userId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public String getScene() {
        return scene;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getUploadId() {
        return uploadId;
    }

    public String getUserId() {
        return userId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
