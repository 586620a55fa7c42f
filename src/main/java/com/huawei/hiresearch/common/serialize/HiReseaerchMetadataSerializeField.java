/*
 * Describes how one field of a metadata class is written by HiResearchMetadataTypeAdapter: its
 * Java name, the JSON key to use, a numeric type code, a sub type for arrays and an optional fixed
 * value. The adapter looks descriptors up by fieldName and reads the type codes to pick how each
 * value is written.
 */
package com.huawei.hiresearch.common.serialize;

import java.util.ArrayList;
import java.util.List;

/**
 * serialize meta data field
 */
public class HiReseaerchMetadataSerializeField {
    /**
     * Must equal the declared Java field name exactly, since the adapter matches it against
     * reflected field names.
     */
    public String fieldName;
    /**
     * The key written into the JSON object in place of fieldName.
     */
    public String serializeFieldName;
    /**
     * Written as is instead of the field's own value when fieldType, or subType for arrays, is 6.
     */
    public String fieldValue;
    /**
     * Adapter codes: 3 long, 4 boolean, 5 double, 6 fixed fieldValue, 8 array; any other code is
     * written as a string.
     */
    public int fieldType;
    /**
     * Consulted only when fieldType is 8; its default 0 writes the field as a string.
     */
    public int subType;
    public List<String> fieldStrTags = new ArrayList<>();
    public Object tag = null;

    /**
     * constructor
     */
    public HiReseaerchMetadataSerializeField() {
    }

    /**
     * HiReseaerchMetadataSerializeField
     * @param fieldName
     * @param serializeFieldName
     * @param fieldType
     */
    public HiReseaerchMetadataSerializeField(String fieldName, String serializeFieldName, int fieldType) {
        // fieldValue stays null, so a descriptor built this way with type 6 writes a JSON null.
        this(fieldName, serializeFieldName, fieldType, null);
    }

    /**
     * HiReseaerchMetadataSerializeField
     * @param fieldName
     * @param serializeFieldName
     * @param fieldType
     * @param fieldValue
     */
    public HiReseaerchMetadataSerializeField(String fieldName, String serializeFieldName, int fieldType, String fieldValue) {
        this.fieldName = fieldName;
        this.serializeFieldName = serializeFieldName;
        this.fieldValue = fieldValue;
        this.fieldType = fieldType;
    }

    /**
     * getFieldName
     * @return
     */
    public String getFieldName() {
        return fieldName;
    }

    /**
     * getFieldStrTags
     * @return
     */
    public List<String> getFieldStrTags() {
        return fieldStrTags;
    }

    /**
     * getFieldType
     * @return
     */
    public int getFieldType() {
        return fieldType;
    }

    /**
     * getFieldValue
     * @return
     */
    public String getFieldValue() {
        return fieldValue;
    }

    /**
     * getSerializeFieldName
     * @return
     */
    public String getSerializeFieldName() {
        return serializeFieldName;
    }

    /**
     * getSubType
     * @return
     */
    public int getSubType() {
        return subType;
    }

    /**
     * getTag
     * @return
     */
    public Object getTag() {
        return tag;
    }

    /**
     * setFieldName
     * @param fieldName
     */
    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    /**
     * setFieldStrTags
     * @param fieldStrTags
     */
    public void setFieldStrTags(List<String> fieldStrTags) {
        // Replaces the list reference rather than copying it, so later changes the caller makes to
        // that list show through here.
        this.fieldStrTags = fieldStrTags;
    }

    /**
     * setFieldType
     * @param fieldType
     */
    public void setFieldType(int fieldType) {
        this.fieldType = fieldType;
    }

    /**
     * setFieldValue
     * @param fieldValue
     */
    public void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }

    /**
     * setSerializeFieldName
     * @param serializeFieldName
     */
    public void setSerializeFieldName(String serializeFieldName) {
        this.serializeFieldName = serializeFieldName;
    }

    /**
     * setSubType
     * @param subType
     */
    public void setSubType(int subType) {
        this.subType = subType;
    }

    /**
     * setTag
     * @param tag
     */
    public void setTag(Object tag) {
        this.tag = tag;
    }

}
