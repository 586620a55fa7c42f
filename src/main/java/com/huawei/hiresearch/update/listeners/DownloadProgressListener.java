package com.huawei.hiresearch.update.listeners;

import com.huawei.hiresearch.update.model.bean.ProgressInfo;

import io.reactivex.Observer;

/**
 * 下载进度监听：既是下载流的订阅者，也接收拦截器上报的进度
 */
public interface DownloadProgressListener extends Observer<Object> {
    /**
     * 进度变化
     *
     * @param progressInfo 进度信息
     */
    void onProgress(ProgressInfo progressInfo);

    /**
     * 读取响应体出错
     *
     * @param id 进度信息id
     * @param e  异常
     */
    void onError(long id, Exception e);
}
