package com.huawei.hiresearch.update.rest.api;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * 安装包下载接口
 */
public interface DownLoadApi {
    /**
     * 下载安装包，响应体以流的方式读取
     *
     * @param range Range 请求头；"0" 不是有效的字节范围，服务端返回整个文件
     * @param url   安装包地址
     * @return 响应体
     */
    @Streaming
    @GET
    Observable<ResponseBody> downloadApk(@Header("RANGE") String range, @Url String url);
}
