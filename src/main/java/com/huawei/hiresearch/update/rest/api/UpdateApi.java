package com.huawei.hiresearch.update.rest.api;

import com.huawei.hiresearch.update.model.bean.VersionInfo;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 版本更新相关接口
 */
public interface UpdateApi {
    /**
     * 查询应用的最新版本
     *
     * @param appId       应用（项目）编号
     * @param versionName 当前版本号
     * @return 最新版本信息
     */
    @GET("bridgeservice/v1/app/version/latest")
    Observable<VersionInfo> checkApkVersion(@Query("appId") String appId, @Query("versionName") String versionName);
}
