/*
 * Groups an otsInstanceName, an otsTableName and a list of TableSchemaInfo entries, each mapped by
 * Gson to a key of the same name. toString renders the whole object, schema list included, as JSON
 * through GsonUtils.
 */
package com.huawei.hiresearch.bridge.model.bridge;

import com.google.gson.annotations.SerializedName;
import com.huawei.hiresearch.common.utli.gson.GsonUtils;

import java.util.List;

public class DataDownloadInfo {
    @SerializedName("otsInstanceName")
    public String otsInstanceName;

    @SerializedName("otsTableName")
    public String otsTableName;

    @SerializedName("tableSchema")
    public List<TableSchemaInfo> tableSchema;

    public DataDownloadInfo() {
    }

    public String getOtsInstanceName() {
        return otsInstanceName;
    }

    public String getOtsTableName() {
        return otsTableName;
    }

    public List<TableSchemaInfo> getTableSchema() {
        return tableSchema;
    }

    public void setOtsInstanceName(String otsInstanceName) {
        this.otsInstanceName = otsInstanceName;
    }

    public void setOtsTableName(String otsTableName) {
        this.otsTableName = otsTableName;
    }

    public void setTableSchema(List<TableSchemaInfo> tableSchema) {
        this.tableSchema = tableSchema;
    }

    /**
     * Stores the list reference as given without copying it, so later changes to the caller's list
     * show through here.
     */
    public DataDownloadInfo(String otsInstanceName, String otsTableName, List<TableSchemaInfo> tableSchema) {
        this.otsInstanceName = otsInstanceName;
        this.otsTableName = otsTableName;
        this.tableSchema = tableSchema;
    }

    @Override
    public String toString() {
        return GsonUtils.toString(this);
    }
}
