/*
 * Gathers the compress results of one packaging run, keeping at most one result per serialize
 * field name, and records the packaging and encryption details of the first item that carries
 * them.
 */
package com.huawei.hiresearch.bridge.model.dataupload.attatchment;

import com.huawei.hiresearch.bridge.model.dataupload.PackagingEncrypteInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 打包结果集
 */
public class AttatchmentCompressResults {

    public PackagingEncrypteInfo packagingEncrypteInfo;
    public List<AttatchmentCompressResult> items = new ArrayList<>();

    public List<AttatchmentCompressResult> getItems() {
        return items;
    }

    public PackagingEncrypteInfo getPackagingEncrypteInfo() {
        return packagingEncrypteInfo;
    }

    public void setItems(List<AttatchmentCompressResult> items) {
        this.items = items;
    }

    public void setPackagingEncrypteInfo(PackagingEncrypteInfo packagingEncrypteInfo) {
        this.packagingEncrypteInfo = packagingEncrypteInfo;
    }

    /**
     * 对同一个字段的打包后文件进行区分开
     */
    public AttatchmentCompressResults add(AttatchmentCompressResult item) {
        // Null items are ignored and the same instance is returned, so chained `add` calls keep
        // working.
        if(item == null){
            return  this;
        }

        // Only the first non-null packaging info is kept; later items never overwrite it.
        if(this.packagingEncrypteInfo == null){
            this.packagingEncrypteInfo = item.getPackagingEncrypteInfo();
        }

        // Deduplication goes through `AttatchmentCompressResult.equals`, so a second result for a
        // field name that is already present is dropped.
        if(!items.contains(item)){
            items.add(item);
        }
        return this;
    }
}
