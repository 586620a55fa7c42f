/*
 * Describes an archive as a project code, an upload id and a list of file entries, and is what
 * Archive serializes as its manifest. The SerializedName annotations fix the JSON keys
 * projectcode, uploadid and files. addFileInfo builds the list lazily and drops entries equal to
 * one already present. clone relies on it for a deep copy, and isValid checks that all three parts
 * are filled.
 */
package com.huawei.hiresearch.common.security.data;

import com.google.common.base.Objects;
import com.google.common.base.Strings;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件归档对象
 */
public class ArchiveInfo {

    /**
     * ProjectId
     */
    @SerializedName("projectcode")
    public String projectCode;

    /**
     * 设备上传的唯一id
     */
    @SerializedName("uploadid")
    public String uploadId;
    /**
     * 存放文件列表
     */
    @SerializedName("files")
    public List<FileInfo> files;

    /**
     * 创建一个ArchiveInfo对象
     */
    public ArchiveInfo() {
    }

    /**
     * 创建一个ArchiveInfo对象
     *
     * @param projectCode  projectCode
     * @param uploadId     设备上传的唯一id
     * @param fileInfoList 文件列表
     */
    public ArchiveInfo(String projectCode, String uploadId, List<FileInfo> fileInfoList) {
        // Delegates to the two-argument constructor, then keeps the given list itself rather than
        // a copy.
        this(projectCode, uploadId);
        this.files = fileInfoList;
    }

    /**
     * 创建一个ArchiveInfo对象
     *
     * @param projectCode projectCode
     * @param uploadId    设备上传的唯一id
     */
    public ArchiveInfo(String projectCode, String uploadId) {
        this.projectCode = projectCode;
        this.uploadId = uploadId;
    }

    /**
     * 创建一个ArchiveInfo对象
     *
     * @param projectCode projectCode
     */
    public ArchiveInfo(String projectCode) {
        this.projectCode = projectCode;
    }

    public String getProjectCode() {
        return projectCode;
    }

    /**
     * 获取uploadId
     *
     * @return string
     */
    public String getUploadId() {
        return uploadId;
    }

    /**
     * 获取文件列表
     *
     * @return file info list
     */
    public List<FileInfo> getFiles() {
        return files;
    }

    /**
     * 设置projectCode
     *
     * @param projectCode projectCode
     */
    public void setProjectCode(String projectCode) {
        this.projectCode = projectCode;
    }

    /**
     * 设置uploadId
     *
     * @param uploadId uploadId
     */
    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }

    /**
     * 设置文件列表
     *
     * @param files 文件列表
     */
    public void setFiles(List<FileInfo> files) {
        this.files = files;
    }

    /**
     * Copies each FileInfo through its own clone, so later changes to the original list do not
     * reach the copy. A null or empty list leaves the copy's files null, since addFileInfo is
     * never called, and duplicate entries collapse into one.
     */
    @Override
    public ArchiveInfo clone() {
        ArchiveInfo archiveInfo = new ArchiveInfo();
        archiveInfo.setProjectCode(projectCode);
        archiveInfo.setUploadId(uploadId);
        if (files != null) {
            for (FileInfo fileInfo : files) {
                archiveInfo.addFileInfo(fileInfo.clone());
            }
        }
        return archiveInfo;
    }

    @Override
    public final boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact class, so subclass instances never equal an ArchiveInfo.
        if (obj == null || ArchiveInfo.class != obj.getClass()) {
            return false;
        }
        final ArchiveInfo item = (ArchiveInfo) obj;
        // Files are compared as lists, so the same entries in a different order are not equal.
        return Objects.equal(this.projectCode, item.getProjectCode())
                && Objects.equal(this.files, item.getFiles())
                && Objects.equal(this.uploadId, item.getUploadId());
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal objects get equal hashes.
        return Objects.hashCode(projectCode, uploadId, files);
    }

    /**
     * Check
     *
     * @return true or false
     */
    public boolean isValid() {
        // True only with a non-empty project code, a non-empty upload id and at least one file
        // entry.
        return !Strings.isNullOrEmpty(projectCode) && !Strings.isNullOrEmpty(uploadId) && files != null && files.size() > 0;
    }

    /**
     * 添加一个文件信息
     *
     * @param fileInfo fileinfo
     */
    public void addFileInfo(FileInfo fileInfo) {
        // Creates the list on first use, so a manifest with no files added keeps a null list.
        if (this.files == null) {
            this.files = new ArrayList<>();
        }
        // Duplicates are decided by FileInfo.equals, and each add scans the whole list.
        if (!this.files.contains(fileInfo)) {
            this.files.add(fileInfo);
        }
    }

}
