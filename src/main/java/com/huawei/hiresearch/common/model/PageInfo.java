/*
 * Plain holder for paging values; the fields are public and mutable, so the getters return
 * whatever was last assigned.
 */
package com.huawei.hiresearch.common.model;

/**
 * 分页信息
 */
public class PageInfo {
    public int currentPage;
    public int pageSize;

    public PageInfo(int currentPage, int pageSize) {
        this.currentPage = currentPage;
        this.pageSize = pageSize;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageSize() {
        return pageSize;
    }
}
