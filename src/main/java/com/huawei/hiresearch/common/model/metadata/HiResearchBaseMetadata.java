/*
 * Holds the bookkeeping fields shared by every uploaded metadata record: external id, health id,
 * upload and record times, group id, unique id and record schema. The health metadata classes
 * extend it and add their own measurement fields.
 */
package com.huawei.hiresearch.common.model.metadata;

public class HiResearchBaseMetadata {

    /**
     * 每次上传的关联键
     **/
    public String externalid;

    /**
     * No accessor covers this field, so code reaches it only as a public field.
     */
    public String healthid;

    /**
     * 上传时间
     **/
    public long uploadtime;

    /**
     * 编组键
     **/
    public String groupid;

    /**
     * 记录时间
     **/
    public long recordtime;

    /**
     * 唯一键
     **/
    public String uniqueid;

    /**
     * Like healthid and uploadtime, it has no getter or setter here.
     */
    public String recordschema;

    public HiResearchBaseMetadata(){

    }

    /**
     * Sets only the record time. The string fields stay null and uploadtime stays 0.
     */
    public HiResearchBaseMetadata(long recordtime){
        this.recordtime = recordtime;
    }

    public String getExternalid() {
        return externalid;
    }

    public String getGroupid() {
        return groupid;
    }

    public long getRecordtime() {
        return recordtime;
    }

    public String getUniqueid() {
        return uniqueid;
    }

    public void setExternalid(String externalid) {
        this.externalid = externalid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public void setRecordtime(long recordtime) {
        this.recordtime = recordtime;
    }

    public void setUniqueid(String uniqueid) {
        this.uniqueid = uniqueid;
    }
}
