/*
 * Holds the descriptive metadata of one file (name, creation time, metadata name, version and
 * type, content type) as a mutable bean whose public fields double as Gson JSON properties under
 * the keys set by @SerializedName. equals and hashCode both cover all six fields, so instances
 * behave as values in maps and sets as long as they are not changed while stored. toString renders
 * the same JSON form, and clone produces a new instance that shares the same field references.
 */
package com.huawei.hiresearch.common.security.data;

import com.google.common.base.Objects;
import com.google.gson.annotations.SerializedName;
import com.huawei.hiresearch.common.utli.gson.GsonUtils;

import org.joda.time.DateTime;

/**
 * file meta information
 */
public class FileInfo {

    /**
     * The JSON key is all lowercase, "filename", so input must use that spelling for Gson to fill
     * this field.
     */
    @SerializedName("filename")
    public String fileName;

    @SerializedName("timestamp")
    public DateTime timeStamp;

    @SerializedName("metadataname")
    public String metadataName;

    @SerializedName("metadataversion")
    public String metadataVersion;

    /**
     * The key is spelled "contentype", with a single t; a JSON property named "contenttype" would
     * not map to this field.
     */
    @SerializedName("contentype")
    public String contentType;

    /**
     * Unlike the other keys this one keeps camel case, "metadataType".
     */
    @SerializedName("metadataType")
    public String metadataType;

    /**
     * constructor
     */
    public FileInfo() {
    }

    /**
     * constructor
     * @param fileName
     * @param timeStamp
     * @param metadataName
     * @param metadataVersion
     * @param contentType
     * @param metadataType
     */
    public FileInfo(String fileName, DateTime timeStamp, String metadataName, String metadataVersion, String contentType, String metadataType) {
        this.fileName = fileName;
        this.timeStamp = timeStamp;
        this.metadataName = metadataName;
        this.metadataVersion = metadataVersion;
        this.contentType = contentType;
        this.metadataType = metadataType;
    }

    /**
     * equals
     * @param obj
     * @return
     */
    @Override
    public boolean equals(Object obj) {
        // Identity short-circuits first; after that the getClass comparison means a subclass
        // instance never equals a plain FileInfo even with identical fields, which keeps equals
        // symmetric across the hierarchy.
        if (this == obj) {
            return true;
        } else if (obj == null || getClass()!=obj.getClass()) {
            return false;
        } else {
            FileInfo objInfo = (FileInfo) obj;
            // Guava Objects.equal treats two nulls as equal, so fields left unset on both sides do
            // not break equality.
            if(!Objects.equal(this.getFileName(), objInfo.getFileName())||!Objects.equal(this.getTimeStamp(), objInfo.getTimeStamp())
                ||!Objects.equal(this.getMetadataName(), objInfo.getMetadataName())||!Objects.equal(this.getMetadataVersion(), objInfo.getMetadataVersion())
                ||!Objects.equal(this.getContentType(), objInfo.getContentType())||!Objects.equal(this.getMetadataType(), objInfo.getMetadataType())) {
                return false;
            }
        }
        return true;
    }

    /**
     * getContentType
     * @return
     */
    public String getContentType() {
        return contentType;
    }

    /**
     * getFileName
     * @return
     */
    public String getFileName() {
        return fileName;
    }

    /**
     * getMetadataName
     * @return
     */
    public String getMetadataName() {
        return metadataName;
    }

    /**
     * getMetadataType
     * @return
     */
    public String getMetadataType() {
        return metadataType;
    }

    /**
     * getMetadataVersion
     * @return
     */
    public String getMetadataVersion() {
        return metadataVersion;
    }

    /**
     * getTimeStamp
     * @return
     */
    public DateTime getTimeStamp() {
        return timeStamp;
    }

    /**
     * hashCode
     * @return
     */
    @Override
    public int hashCode() {
        // Hashes exactly the six fields that equals compares, so equal objects always get equal
        // hash codes.
        return Objects.hashCode(this.fileName, this.timeStamp, this.metadataName, this.metadataVersion, this.contentType, this.metadataType);
    }

    /**
     * setContentType
     * @param contentType
     */
    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    /**
     * setFileName
     * @param fileName
     */
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * setMetadataName
     * @param metadataName
     */
    public void setMetadataName(String metadataName) {
        this.metadataName = metadataName;
    }

    /**
     * setMetadataType
     * @param metadataType
     */
    public void setMetadataType(String metadataType) {
        this.metadataType = metadataType;
    }

    /**
     * setMetadataVersion
     * @param metadataVersion
     */
    public void setMetadataVersion(String metadataVersion) {
        this.metadataVersion = metadataVersion;
    }

    /**
     * setTimeStamp
     * @param timeStamp
     */
    public void setTimeStamp(DateTime timeStamp) {
        this.timeStamp = timeStamp;
    }

    /**
     * toString
     * @return
     */
    @Override
    public String toString() {
        return GsonUtils.GSON.toJson(this);
    }

    /**
     * clone
     * @return
     */
    @Override
    public FileInfo clone(){
        FileInfo objClone;
        try{
            // Object.clone succeeds only when the runtime class implements Cloneable; it already
            // copies every field, so the setter calls reassign the same references and make the
            // copy no deeper.
            objClone = (FileInfo) super.clone();
            objClone.setFileName(this.fileName);
            objClone.setTimeStamp(this.timeStamp);
            objClone.setMetadataName(this.metadataName);
            objClone.setMetadataVersion(this.metadataVersion);
            objClone.setContentType(this.contentType);
            objClone.setMetadataType(this.metadataType);
        }catch(CloneNotSupportedException e) {
            // When cloning is refused, a new FileInfo is built from the six fields, so the result
            // is of class FileInfo even if this object is a subclass.
            objClone = new FileInfo(this.fileName, this.timeStamp, this.metadataName, this.metadataVersion, this.contentType, this.metadataType);
        }
        return objClone;
    }
}
