/*
 * Holds what packing one serialized field's attachments produced: the field's serialization
 * record, the packaging and encryption details, and the local metadata of the compressed files.
 * Identity rests only on the field's serialize field name, so `equals` and `hashCode` treat any
 * two results for the same field name as one entry. `AttatchmentCompressResults.add` relies on
 * this to keep one result per field.
 */
package com.huawei.hiresearch.bridge.model.dataupload.attatchment;

import com.google.common.base.Strings;
import com.huawei.hiresearch.bridge.model.dataupload.PackagingEncrypteInfo;
import com.huawei.hiresearch.common.model.LocalUploadFileMetadata;
import com.huawei.hiresearch.common.serialize.HiReseaerchMetadataSerializeField;

import java.util.ArrayList;
import java.util.List;

public class AttatchmentCompressResult {
    /*
    序列化记录
     */
    public HiReseaerchMetadataSerializeField field;

    public PackagingEncrypteInfo packagingEncrypteInfo;
    public List<LocalUploadFileMetadata> compressedFiles;

    public AttatchmentCompressResult() {
    }

    /**
     * A null file list is replaced with an empty list, so `getCompressedFiles` is non-null after
     * this constructor; the no-arg constructor and `setCompressedFiles` give no such guarantee.
     */
    public AttatchmentCompressResult(HiReseaerchMetadataSerializeField field, PackagingEncrypteInfo packagingEncrypteInfo, List<LocalUploadFileMetadata> compressedFiles) {

        this.field = field;
        this.packagingEncrypteInfo = packagingEncrypteInfo;
        if (compressedFiles != null) {
            this.compressedFiles = compressedFiles;
        } else {
            this.compressedFiles = new ArrayList<>();
        }
    }

    @Override
    public boolean equals(Object obj) {
        // A result with no field or no field name is unequal to every object, even itself, so
        // `contains` never matches it and each such result gets added.
        if (this.field == null || this.field.getSerializeFieldName() == null) {
            return false;
        }
        if (!(obj instanceof AttatchmentCompressResult)) {
            return false;
        }
        AttatchmentCompressResult oth = (AttatchmentCompressResult) obj;
        // The `oth == null` test cannot be true, because `instanceof` has already rejected null.
        if (oth == null || oth.getField() == null || oth.getField().getSerializeFieldName() == null) {
            return false;
        }
        return this.field.getSerializeFieldName().equals(oth.getField().getSerializeFieldName());
    }

    public List<LocalUploadFileMetadata> getCompressedFiles() {
        return compressedFiles;
    }

    public HiReseaerchMetadataSerializeField getField() {
        return field;
    }

    public PackagingEncrypteInfo getPackagingEncrypteInfo() {
        return packagingEncrypteInfo;
    }

    @Override
    public int hashCode() {
        // Null and empty names both hash to 0; an empty name is still equal to another empty name,
        // which matches the shared hash.
        if (field == null || Strings.isNullOrEmpty(field.getSerializeFieldName())) {
            return 0;
        }
        return field.getSerializeFieldName().hashCode();
    }

    public void setCompressedFiles(List<LocalUploadFileMetadata> compressedFiles) {
        this.compressedFiles = compressedFiles;
    }

    public void setField(HiReseaerchMetadataSerializeField field) {
        this.field = field;
    }

    public void setPackagingEncrypteInfo(PackagingEncrypteInfo packagingEncrypteInfo) {
        this.packagingEncrypteInfo = packagingEncrypteInfo;
    }
}
