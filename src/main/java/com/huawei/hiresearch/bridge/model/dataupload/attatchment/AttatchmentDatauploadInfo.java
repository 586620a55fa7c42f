/*
 * Describes an attachment upload request: the metadata record, the local file names to send, and
 * whether to encrypt them. The constructors without an explicit flag set encryption on.
 */
package com.huawei.hiresearch.bridge.model.dataupload.attatchment;

import com.huawei.hiresearch.common.model.metadata.HiResearchMetadataInfo;

import java.util.ArrayList;
import java.util.List;

public class AttatchmentDatauploadInfo {

    /**
     * Starts as an empty list so the single-file constructor can append to it directly.
     */
    public List<String> fileNames = new ArrayList<>();
    public HiResearchMetadataInfo metadata;
    public boolean encrypt;

    public AttatchmentDatauploadInfo() {
    }

    public AttatchmentDatauploadInfo(HiResearchMetadataInfo metadata, List<String> fileNames) {
        // Encryption defaults to true when the caller gives no flag.
        this(metadata,fileNames,true);
    }

    public AttatchmentDatauploadInfo(HiResearchMetadataInfo metadata, List<String> fileNames,boolean encrypt) {
        this.metadata = metadata;
        // The caller's list is stored as given, not copied, and may be null, which would replace
        // the default empty list.
        this.fileNames = fileNames;
        this.encrypt = encrypt;
    }

    public AttatchmentDatauploadInfo(HiResearchMetadataInfo metadata, String fileName, boolean encrypt) {
        this.metadata = metadata;
        // Wraps a single name in the default list; a null name is added as a null entry.
        this.fileNames.add(fileName);
        this.encrypt = encrypt;
    }

    public List<String> getFileNames() {
        return fileNames;
    }

    public HiResearchMetadataInfo getMetadata() {
        return metadata;
    }


    public boolean isEncrypt() {
        return encrypt;
    }

    public void setEncrypt(boolean encrypt) {
        this.encrypt = encrypt;
    }

    public void setFileNames(List<String> fileNames) {
        this.fileNames = fileNames;
    }

    public void setMetadata(HiResearchMetadataInfo metadata) {
        this.metadata = metadata;
    }
}
