package com.huawei.hiresearch.bridge.rest.api;

import com.huawei.hiresearch.bridge.model.dataupload.BinaryDataUploadAssumedInfos;
import com.huawei.hiresearch.bridge.model.dataupload.DataUploadAssumedInfo;
import com.huawei.hiresearch.bridge.model.dataupload.PackagingEncrypteInfo;
import com.huawei.hiresearch.bridge.model.dataupload.RealUploadedInfo;
import com.huawei.hiresearch.bridge.model.dataupload.UploadBinaryFileMetadatas;
import com.huawei.hiresearch.bridge.model.dataupload.UploadFileMetadata;
import com.huawei.hiresearch.bridge.model.response.base.MessageResponse;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * 数据上报接口
 */
public interface DataUploadApi {

    /**
     * 获取加密打包配置信息
     * @return 加密打包配置信息
     */
    @POST("dataupload/v1/upload")
    Observable<PackagingEncrypteInfo> getPackagingEncrypteInfo();
    /**
     * 获取加密打包配置信息
     * @return 加密打包配置信息
     */
    @POST("dataupload/v1/upload")
    Call<PackagingEncrypteInfo> getPackagingEncrypteInfoCall();
    /**
     * 获取上报信息
     *
     * @param uploadId         上报id
     * @param uploadFileRecord 上报记录
     * @return 上报消息
     */
    @POST("dataupload/v1/upload/{uploadId}/init")
    Observable<DataUploadAssumedInfo> getUploadAssumedInfo(@Path("uploadId") String uploadId, @Body UploadFileMetadata uploadFileRecord);

    /**
     * 获取附件上报信息
     *
     * @param uploadId         上报id
     * @param uploadFileRecord 上报记录
     * @return 上报消息
     */
    @POST("dataupload/v1/upload/{uploadId}/attachments")
    Observable<BinaryDataUploadAssumedInfos> getAttachments(@Path("uploadId") String uploadId, @Body UploadBinaryFileMetadatas uploadFileRecord);

    /**
     * 上报完成
     *
     * @param uploadId   上报id
     * @param realUpload 上报状态
     * @return 上报消息
     */
    @POST("dataupload/v1/upload/{uploadId}/complete")
    Observable<MessageResponse> uploadComplete(@Path("uploadId") String uploadId, @Body RealUploadedInfo realUpload);

}
