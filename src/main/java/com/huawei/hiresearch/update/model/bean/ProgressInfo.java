/*
 * Progress record for one download, fixed by its id, whose two byte counters are public and stay
 * writable after construction.
 */
package com.huawei.hiresearch.update.model.bean;

/**
 * 下载进度信息
 */
public class ProgressInfo {
    /** 本次下载的id */
    public final long id;

    /** 已下载字节数 */
    public long currentbytes;

    /** 总字节数，未知时为 -1 */
    public long contentLength;

    public ProgressInfo(long id) {
        this.id = id;
    }

    public long getCurrentbytes() {
        return currentbytes;
    }

    public long getContentLength() {
        return contentLength;
    }
}
