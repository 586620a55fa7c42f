/*
 * Wraps the upload-related endpoints of DataUploadApi: temporary upload credentials for one
 * attachment or one data file, packaging and encryption info, and a report that an upload
 * finished. Each Observable method has the same shape. A successful reply is wrapped as the data
 * of a typed response object. A BridgeServiceException becomes a failed response carrying its
 * status code, code and message, and any other error still reaches the subscriber as an error
 * signal. The result is passed through NewThreadTransformer, and one blocking variant returns the
 * packaging info directly through a Retrofit Call.
 */
package com.huawei.hiresearch.bridge.service;

import com.huawei.hiresearch.bridge.config.BridgeConfig;
import com.huawei.hiresearch.bridge.model.dataupload.BinaryDataUploadAssumedInfo;
import com.huawei.hiresearch.bridge.model.dataupload.PackagingEncrypteInfo;
import com.huawei.hiresearch.bridge.model.dataupload.RealUploadedInfo;
import com.huawei.hiresearch.bridge.model.dataupload.UploadBinaryFileMetadata;
import com.huawei.hiresearch.bridge.model.dataupload.UploadBinaryFileMetadatas;
import com.huawei.hiresearch.bridge.model.dataupload.UploadFileMetadata;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageResponse;
import com.huawei.hiresearch.bridge.model.response.dataupload.AssumedResp;
import com.huawei.hiresearch.bridge.model.response.dataupload.AttachmentsResp;
import com.huawei.hiresearch.bridge.model.response.dataupload.PackagingEncrypteResp;
import com.huawei.hiresearch.bridge.rest.ApiClient;
import com.huawei.hiresearch.bridge.rest.api.DataUploadApi;
import com.huawei.hiresearch.bridge.rest.exceptions.BridgeServiceException;
import com.huawei.hiresearch.bridge.util.NewThreadTransformer;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 数据上传服务
 */
public class DataUploadService {
    public static final String TAG = "DataUploadService";
    /**
     * Set only when the constructor gets a non-null ApiClient; every request method dereferences
     * it without a check, so a client is required before any call.
     */
    public DataUploadApi dataUploadApi;
    public BridgeConfig bridgeConfig;

    /**
     * 构造方法。
     *
     * @param apiClientProvider 获取接口调用代理类
     */
    public DataUploadService(ApiClient apiClientProvider, BridgeConfig bridgeConfig) {
        if (apiClientProvider != null) {
            this.dataUploadApi = apiClientProvider.getClientWithInterceptors(DataUploadApi.class);
        }

        if (bridgeConfig != null) {
            this.bridgeConfig = bridgeConfig;
        }
    }

    /**
     * 获取多个附件上传临时令牌信息
     *
     * @param token                   token
     * @param uploadBinaryFileMetadata uploadBinaryFileMetadata
     * @return AttachmentsResp
     */
    public Observable<AttachmentsResp> getAttachmentsInfo(String token,
                                                          UploadBinaryFileMetadata uploadBinaryFileMetadata) {
        // The endpoint takes a batch wrapper, so the single metadata is wrapped and one upload
        // info is expected back.
        UploadBinaryFileMetadatas uploadBinaryFileMetadatas = new UploadBinaryFileMetadatas(uploadBinaryFileMetadata);
        return dataUploadApi.getAttachments(token, uploadBinaryFileMetadatas)
            .flatMap(response -> {
                // Only the first upload info is kept, matching the single file sent. A null or
                // empty list leaves data null rather than failing, so callers must check getData()
                // for null even on a successful response.
                BinaryDataUploadAssumedInfo info = null;
                List<BinaryDataUploadAssumedInfo> uploadInfos = response.getUploadInfos();
                if (uploadInfos != null && uploadInfos.size() > 0) {
                    info = uploadInfos.get(0);
                }
                AttachmentsResp attachmentsResp = new AttachmentsResp().setData(info);
                return Observable.just(attachmentsResp).cache();
            })
            .onErrorResumeNext(throwable -> {
                // Service errors turn into a response with the success flag false, so subscribers
                // receive them in onNext; any other throwable is re-emitted unchanged and arrives
                // in onError.
                if (throwable instanceof BridgeServiceException) {
                    AttachmentsResp attachmentsResp = new AttachmentsResp(
                        ((BridgeServiceException) throwable).getStatusCode(),
                        ((BridgeServiceException) throwable).getCode(),
                        ((BridgeServiceException) throwable).getMessage(), false);
                    return Observable.just(attachmentsResp).cache();
                }
                return Observable.error(throwable);
            })
            .compose(new NewThreadTransformer<>());
    }

    /**
     * 获取打包加密信息
     *
     * @return PackagingEncrypteResp
     */
    public Observable<PackagingEncrypteResp> getPackagingEncrypteInfo() {
        return dataUploadApi.getPackagingEncrypteInfo()
            .flatMap(response -> {
                // The whole reply body becomes the response data without inspection.
                PackagingEncrypteResp packagingEncrypteResp = new PackagingEncrypteResp().setData(response);
                return Observable.just(packagingEncrypteResp).cache();
            })
            .onErrorResumeNext(throwable -> {
                if (throwable instanceof BridgeServiceException) {
                    PackagingEncrypteResp packagingEncrypteResp = new PackagingEncrypteResp(
                        ((BridgeServiceException) throwable).getStatusCode(),
                        ((BridgeServiceException) throwable).getCode(),
                        ((BridgeServiceException) throwable).getMessage(), false);
                    return Observable.just(packagingEncrypteResp).cache();
                }
                return Observable.error(throwable);
            })
            .compose(new NewThreadTransformer<>());
    }

    /**
     * Blocking counterpart of getPackagingEncrypteInfo: execute() runs the request on the calling
     * thread and throws IOException when the request cannot be carried out. Nothing is caught
     * here, and Retrofit's body() is null for a non-2xx reply, so callers must handle a null
     * result.
     */
    public PackagingEncrypteInfo getPackagingEncrypteInfoCall() throws IOException {
        Call<PackagingEncrypteInfo> packagingEncrypteInfoCall =
            dataUploadApi.getPackagingEncrypteInfoCall();
        Response<PackagingEncrypteInfo> encrypteInfoResponse = packagingEncrypteInfoCall.execute();
        return encrypteInfoResponse.body();
    }

/**
 * 获取上传临时令牌信息
 *
 * @param token                token
 * @param uploadFileMetadata uploadFileMetadata
 * @return resp
 */
public Observable<AssumedResp> getUploadAssumedInfo(String token,
                                                         UploadFileMetadata uploadFileMetadata) {
    return dataUploadApi.getUploadAssumedInfo(token, uploadFileMetadata)
        .flatMap(response -> {
            // The assumed upload info becomes the response data; BaseFileUploadService later reads
            // its storage info's cloud type to pick the upload adapter.
            AssumedResp assumedResp = new AssumedResp().setData(response);
            return Observable.just(assumedResp).cache();
        })
        .onErrorResumeNext(throwable -> {
            if (throwable instanceof BridgeServiceException) {
                AssumedResp assumedResp = new AssumedResp(((BridgeServiceException) throwable).getStatusCode(),
                    ((BridgeServiceException) throwable).getCode(), ((BridgeServiceException) throwable).getMessage(),
                    false);
                return Observable.just(assumedResp).cache();
            }
            return Observable.error(throwable);
        }).compose(new NewThreadTransformer<>());
} 

    /**
     * 完成上传
     *
     * @param token               token
     * @param realUploadId        实际上传的请求id
     * @param uploadResultCode    上传结果码
     * @param uploadResultMessage 上传结果信息
     * @return HttpMessageResponse
     */
    public Observable<HttpMessageResponse> uploadComplete(String token, String realUploadId, String uploadResultCode,
                                                                 String uploadResultMessage) {
        // Bundles the real upload id and the client's result code and message into the request
        // body.
        RealUploadedInfo realUploadedInfo = new RealUploadedInfo(realUploadId, uploadResultCode, uploadResultMessage);
        return dataUploadApi.uploadComplete(token, realUploadedInfo)
            .flatMap(res -> {
                // Success echoes the server's code and message with the success flag set to true;
                // no data payload is attached.
                HttpMessageResponse hrideaResponse = new HttpMessageResponse(res.getCode(), res.getMessage(), true);
                return Observable.just(hrideaResponse).cache();
            })
            .onErrorResumeNext(throwable -> {
                if (throwable instanceof BridgeServiceException) {
                    HttpMessageResponse hrideaResponse = new HttpMessageResponse(
                        ((BridgeServiceException) throwable).getStatusCode(),
                        ((BridgeServiceException) throwable).getCode(),
                        ((BridgeServiceException) throwable).getMessage(), false);
                    return Observable.just(hrideaResponse).cache();
                }
                return Observable.error(throwable);
            })
            .compose(new NewThreadTransformer<>());
    }

}
