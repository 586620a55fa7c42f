/*
 * Collects the per-file upload results of one attachment field under that field's name. It can
 * flatten them into parallel lists of object keys and request IDs. Equality and hashing use only
 * the field name.
 */
package com.huawei.hiresearch.bridge.model.dataupload.attatchment;

import com.huawei.hiresearch.bridge.model.dataupload.DataUploadResultInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AttatchmentFieldUploadResultInfo {

    public List<DataUploadResultInfo> dataUploadResultInfos = new ArrayList<>();

    public String fieldName;

    public AttatchmentFieldUploadResultInfo() {
    }

    public AttatchmentFieldUploadResultInfo(String fieldName, List<DataUploadResultInfo> dataUploadResultInfos) {
        this.fieldName = fieldName;
        this.dataUploadResultInfos = dataUploadResultInfos;
    }

    @Override
    public boolean equals(Object obj) {
        // The null check is redundant, since `instanceof` is already false for null.
        if(obj == null || !(obj instanceof AttatchmentFieldUploadResultInfo)){
            return false;
        }

        AttatchmentFieldUploadResultInfo oth = (AttatchmentFieldUploadResultInfo)obj;
        // `Objects.equals` lets two instances that both have a null field name compare equal,
        // which matches `hashCode` returning 0 for null.
        return Objects.equals(fieldName,oth.getFieldName());
    }

    public List<DataUploadResultInfo> getDataUploadResultInfos() {
        return dataUploadResultInfos;
    }

    public String getFieldName() {
        return fieldName;
    }


    /**
     * Yields one key per result, in list order, including null keys; a null result list makes the
     * for-each loop throw `NullPointerException`.
     */
    public List<String> getObjectKeys(){
        List<String> objectKeys = new ArrayList<>();
        for(DataUploadResultInfo item : dataUploadResultInfos){
            objectKeys.add(item.getObjectKey());
        }
        return objectKeys;
    }

    /**
     * Walks the same list as `getObjectKeys`, so the two lists line up index by index.
     */
    public List<String> getRequestIds(){
        List<String> requestIds = new ArrayList<>();
        for(DataUploadResultInfo item : dataUploadResultInfos ){
            requestIds.add(item.getRequestId());
        }
        return requestIds;
    }

    @Override
    public int hashCode() {
        if(fieldName == null){
            return  0 ;
        }else{
            return fieldName.hashCode();
        }
    }

    public void setDataUploadResultInfos(List<DataUploadResultInfo> dataUploadResultInfos) {
        this.dataUploadResultInfos = dataUploadResultInfos;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    @Override
    public String toString() {
        return getObjectKeys().toString();
    }
}
