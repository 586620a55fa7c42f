/*
 * Serializes health-data records one by one as a JSON array into an output stream set by the
 * caller, filling each record's unique id before it is written. The metadata class given to the
 * constructor is checked for a HiResearchRemoveDuplication annotation, whose primaryKey names the
 * fields whose values, optionally prefixed with healthCode, form the id. A write runs as
 * setFilterOutputStream, beginWrite, one addWriteJsonLineToZip per record, then finishWrite;
 * subclasses supply queryAndZip. While zos is null every write call does nothing.
 */
package com.huawei.hiresearch.common.security.data;

import com.alibaba.fastjson.JSON;
import com.google.common.base.Strings;
import com.huawei.hiresearch.common.annotation.metadata.HiResearchRemoveDuplication;
import com.huawei.hiresearch.common.log.Logger;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * UploadClient
 */
public abstract class UploadClient {
    /**
     * filterOutputStream
     */
    public FilterOutputStream zos;

    public Class hiResearchBaseMetadataClass;

    public HiResearchRemoveDuplication removeDupAnno;

    public List<Field> fieldList;

    public String healthCode;

    /**
     * constructor
     * @param healthCode
     * @param hiResearchBaseMetadataClass
     */
    public UploadClient(String healthCode, Class hiResearchBaseMetadataClass) {
        this.hiResearchBaseMetadataClass = hiResearchBaseMetadataClass;
        this.healthCode = healthCode;
        // The annotation and field list are resolved once here, so later changes to
        // hiResearchBaseMetadataClass do not affect id generation.
        removeDupAnno = getRemoveDupAnno(hiResearchBaseMetadataClass);
        if (removeDupAnno != null)
            initFieldList(removeDupAnno.primaryKey());
    }

    /**
     * Returns the first HiResearchRemoveDuplication annotation on the class, or null when the
     * object is null or carries none.
     */
    private <T> HiResearchRemoveDuplication getRemoveDupAnno(T object) {
        if (object != null) {
            // a metadata class is inspected itself, any other object through its class
            Class<?> clazz = object instanceof Class ? (Class<?>) object : object.getClass();
            Annotation[] annotations = clazz.getAnnotations();
            if (annotations != null) {
                for (Annotation annotation : annotations) {
                    if (annotation instanceof HiResearchRemoveDuplication)
                        return (HiResearchRemoveDuplication) annotation;
                }
            }
            return null;
        } else {
            return null;
        }
    }

    private void initFieldList(String primaryKey) {
        if (primaryKey == null) {
            return;
        }
        // Only the class's own fields and those of its direct superclass are searched; keys naming
        // fields further up the hierarchy are never matched.
        Field[] handleFields = hiResearchBaseMetadataClass.getDeclaredFields();
        Field[] parentFields = hiResearchBaseMetadataClass.getSuperclass().getDeclaredFields();
        int lengthTargetFields = parentFields.length+handleFields.length;
        Field[] targetFields = new Field[lengthTargetFields];
        System.arraycopy(handleFields,0,targetFields,0,handleFields.length);
        System.arraycopy(parentFields,0,targetFields,handleFields.length,parentFields.length);
        fieldList = new ArrayList<>();
        // Keys are comma-separated and trimmed, so "day, type" matches the fields day and type.
        // fieldList follows the order of the field arrays, not the key order, and that order
        // decides how values are concatenated into the id.
        String[] keys = primaryKey.split(",");
        for (int fieldIndex = 0; fieldIndex < lengthTargetFields; ++fieldIndex) {
            Field field = targetFields[fieldIndex];
            for (String key : keys) {
                if (field.getName().equals(key.trim())) {
                    fieldList.add(field);
                    break;
                }
            }
        }
    }

    private <T extends HiResearchBaseMetadata> T preprocessingData(T metadata) {
        if (removeDupAnno == null) {
            return metadata;
        }
        // An annotation with an empty primaryKey makes healthCode the id; otherwise the id is
        // built from the listed fields.
        if (Strings.isNullOrEmpty(removeDupAnno.primaryKey()))
            return setPrimaryKeyWithData(metadata, healthCode);
        else
            return setPrimaryKeyWithField(metadata, removeDupAnno.useHealthCode());
    }

    private <T extends HiResearchBaseMetadata> T setPrimaryKeyWithData(T data, String healthCode) {
        if (data == null)
            return data;
        if (Strings.isNullOrEmpty(data.getUniqueid()))
            data.setUniqueid(healthCode);
        return data;
    }

    private <T extends HiResearchBaseMetadata> T setPrimaryKeyWithField(T data, boolean useHealthCode) {
        if (data == null)
            return null;
        if (fieldList!=null&&!fieldList.isEmpty()) {
            // An id already present on the record is kept, so a preset id is never overwritten.
            if (Strings.isNullOrEmpty(data.getUniqueid())) {
                StringBuffer stringBuffer = new StringBuffer();
                try {
                    if (useHealthCode) {
                        stringBuffer.append(healthCode);
                    }
                    for (int fieldIndex = 0; fieldIndex < fieldList.size(); ++fieldIndex) {
                        Field field = fieldList.get(fieldIndex);
                        field.setAccessible(true);
                        // Values are joined without separators, and String.valueOf turns a null
                        // field into "null"; with useHealthCode, healthCode "h1", day 3 and type
                        // "run" give "h13run".
                        stringBuffer.append(String.valueOf(field.get(data)));
                    }
                    if (stringBuffer.length() > 0)
                        data.setUniqueid(stringBuffer.toString());
                } catch (IllegalAccessException e1) {
                    Logger.e("UploadClient", "setPrimaryKeyWithField", "failed to get field value:" + e1.toString(), e1);
                }
            }
        }
        return data;
    }

    /**
     * query and zip
     */
    public abstract void queryAndZip();

    public boolean isFirstWrite = true;

    /**
     * addWriteJsonLineToZip
     * @param healthData
     * @param <T>
     */
    public <T extends HiResearchBaseMetadata> void addWriteJsonLineToZip(T healthData) {
        if (zos != null) {
            try {
                // The opening bracket goes out with the first record and a comma before every
                // later one, so n records yield "[r1,r2,...,rn" before finishWrite closes it;
                // getBytes uses the platform default charset.
                if (isFirstWrite) {
                    zos.write("[".getBytes());
                    isFirstWrite = false;
                } else
                    zos.write(",".getBytes());
                zos.write(JSON.toJSONString(preprocessingData(healthData)).getBytes());
            } catch (IOException e) {
                throw new IllegalStateException("failed to write record", e);
            }
        }
    }

    /**
     * write start
     */
    public void beginWrite() {
        isFirstWrite = true;
    }

    /**
     * write finish
     */
    public void finishWrite() {
        if (zos != null) {
            try {
                zos.write("]".getBytes());
            } catch (IOException e) {
                throw new IllegalStateException("failed to finish write", e);
            }
        }
    }

    public Class getHiResearchBaseMetadataClass() {
        return hiResearchBaseMetadataClass;
    }

    public FilterOutputStream getZos() {
        return zos;
    }

    public void setFilterOutputStream(FilterOutputStream zos) {
        this.zos = zos;
    }
}
