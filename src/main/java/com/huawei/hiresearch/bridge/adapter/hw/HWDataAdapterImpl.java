/*
 * Uploads a local file to OBS object storage as a resumable multipart upload and reports progress
 * and the outcome through RxJava observables. resumableUpload takes the bucket, key and temporary
 * credentials from DataUploadAssumedInfo and builds an ObsClient from them plus the upload
 * settings in BridgeConfig. It runs the blocking upload on a new thread and turns both non-200
 * results and thrown errors into a DataUploadResultResp rather than an error signal. The client in
 * use is kept in mObsClient, which is shared with close(), able to close it from another thread,
 * and with releaseClient, which clears it only while it still holds the same instance.
 */
package com.huawei.hiresearch.bridge.adapter.hw;

import com.alibaba.fastjson.JSON;
import com.huawei.hiresearch.bridge.adapter.DataAdapter;
import com.huawei.hiresearch.bridge.adapter.UploadProgressListener;
import com.huawei.hiresearch.bridge.adapter.UploadProgressStatus;
import com.huawei.hiresearch.bridge.config.BridgeConfig;
import com.huawei.hiresearch.bridge.config.UploadClientConfiguration;
import com.huawei.hiresearch.bridge.model.dataupload.AssumedInfo;
import com.huawei.hiresearch.bridge.model.dataupload.DataUploadAssumedInfo;
import com.huawei.hiresearch.bridge.model.dataupload.DataUploadResultInfo;
import com.huawei.hiresearch.bridge.model.dataupload.EncryptedSecertInfo;
import com.huawei.hiresearch.bridge.model.dataupload.StorageInfo;
import com.huawei.hiresearch.bridge.model.response.dataupload.DataUploadResultResp;
import com.huawei.hiresearch.common.log.Logger;
import com.huawei.hiresearch.common.model.LocalUploadFileMetadata;
import com.huawei.hiresearch.common.utli.EncryptUtil;
import com.obs.services.ObsClient;
import com.obs.services.ObsConfiguration;
import com.obs.services.model.CompleteMultipartUploadResult;
import com.obs.services.model.ProgressListener;
import com.obs.services.model.ProgressStatus;
import com.obs.services.model.UploadFileRequest;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.Objects;

public class HWDataAdapterImpl implements DataAdapter {

    /**
     * Log tag passed to every Logger call in this class.
     */
    public static final String TAG = "HWDataAdapterImpl";

    public final BridgeConfig bridgeConfig;

    // 分块上传时的定义，暂时不需要调整
    public final int DEFAULT_TASKNUMBER = 5;
    /**
     * 5 * 1024 * 1024 = 5,242,880 bytes per part, so a 12 MiB file is sent as parts of 5, 5 and 2
     * MiB.
     */
    public final int DEFAULT_PARTSIZE = 5 * 1024 * 1024;
    /**
     * Client of the most recently started upload; written by resumableUpload, closed and cleared
     * by close(), and cleared by releaseClient.
     */
    public ObsClient mObsClient = null;

    public HWDataAdapterImpl(BridgeConfig bridgeConfig) {
        this.bridgeConfig = bridgeConfig;
    }

    /**
     * Closes the given client first, then, under the instance lock, clears mObsClient only if it
     * still points at that client, so an upload finishing after a newer one started keeps the
     * newer client's reference; if close throws an IOException, the field is left as it was.
     */
    private void releaseClient(ObsClient obsClient) throws IOException {
        obsClient.close();
        synchronized (this) {
            if (mObsClient == obsClient) {
                mObsClient = null;
            }
        }
    }

    /**
     * 将UploadClientConfiguration配置的对象转换为ObsConfiguration的配置对象
     */
    private ObsConfiguration convert2ClientConfig(UploadClientConfiguration uploadClientConfiguration) {
        // Only the two timeouts, the retry count and the connection limit are copied;
        // httpDnsEnable has no setting here, and the endpoint is filled in later for each upload.
        ObsConfiguration obsConfiguration = new ObsConfiguration();
        obsConfiguration.setConnectionTimeout(uploadClientConfiguration.getConnectionTimeout());
        obsConfiguration.setSocketTimeout(uploadClientConfiguration.getSocketTimeout());
        obsConfiguration.setMaxErrorRetry(uploadClientConfiguration.getMaxErrorRetry());
        obsConfiguration.setMaxConnections(uploadClientConfiguration.getMaxConcurrentRequest());
        return obsConfiguration;
    }

    @Override
    public Observable<Boolean> close() throws IOException {
        // Nothing runs until subscription; the close then happens on a new thread, and the stream
        // emits true once whether or not a client was present.
        Observable<Boolean> obs = Observable.just(true);
        return obs.subscribeOn(Schedulers.newThread())
                .flatMap((Function<Boolean, Observable<Boolean>>) bool -> {
                    if (this.mObsClient != null) {
                        this.mObsClient.close();
                        this.mObsClient = null;
                    }
                    return Observable.just(bool).cache();
                });
    }

    /**
     * 华为云OBS分块上传.
     */
    @Override
    public Observable<DataUploadResultResp> resumableUpload(LocalUploadFileMetadata uploadItem,
                                                            DataUploadAssumedInfo dataUploadInfo, UploadProgressListener uploadProgressListener) {
        Observable<DataUploadAssumedInfo> obs = Observable.just(dataUploadInfo);
        return obs.subscribeOn(Schedulers.newThread())
                .flatMap(new Function<DataUploadAssumedInfo, Observable<DataUploadResultResp>>() {
                    @Override
                    public Observable<DataUploadResultResp> apply(DataUploadAssumedInfo dataUploadInfo) throws Exception {
                        // This check runs before the try block below, so a null info reaches
                        // subscribers as onError rather than as a 4410 response.
                        Objects.requireNonNull(dataUploadInfo, "dataUploadAssumedInfo is null");

                        // 展开得到的云服务的各种参数信息
                        ObsConfiguration config = convert2ClientConfig(bridgeConfig.getUploadClientConfiguration());
                        StorageInfo storageInfo = dataUploadInfo.getStorageInfo();
                        AssumedInfo assumedInfo = dataUploadInfo.getAssumedInfo();

                        EncryptedSecertInfo encryptedKeySecret = assumedInfo.getEncryptedKeySecret();

                        String encryptedSecret = encryptedKeySecret.getEncryptedSecret();
                        // With an IV present, the secret is passed through EncryptUtil.decrypt
                        // together with it; without one, the secret is used as received.
                        if (encryptedKeySecret.getIvParameter() != null) {
                            encryptedSecret = EncryptUtil.decrypt(encryptedKeySecret.getIvParameter(), encryptedKeySecret.getEncryptedSecret());
                        }

                        // The endpoint arrives with each set of credentials, so it is set on this
                        // per-call configuration rather than in convert2ClientConfig.
                        config.setEndPoint(assumedInfo.getEndpoint());

                        // 封装上传后的数据对象
                        DataUploadResultInfo dataUploadResultInfo = new DataUploadResultInfo(storageInfo.getBucketName(),
                                storageInfo.getObjectKey(), storageInfo.getCloudType(), uploadItem.getFilePath(),
                                uploadItem.getUploadId(), null, 0);

                        // A new client is built on every call from the temporary key, secret and
                        // security token, and releaseClient closes it on both the success and
                        // failure paths.
                        ObsClient obsClient = new ObsClient(assumedInfo.getAccessKeyId(), encryptedSecret,
                                assumedInfo.getSecurityToken(), config);
                        // Published so close() can reach the client while uploadFile blocks this
                        // thread.
                        mObsClient = obsClient;

                        UploadFileRequest request = new UploadFileRequest(storageInfo.getBucketName(), storageInfo.getObjectKey());
                        request.setUploadFile(uploadItem.getFilePath());

                        // Parallel part uploads follow maxConcurrentRequest, with 0 falling back
                        // to DEFAULT_TASKNUMBER; the lazily created default configuration gives 5
                        // either way.
                        request.setTaskNum((bridgeConfig.getUploadClientConfiguration().getMaxConcurrentRequest() == 0) ? DEFAULT_TASKNUMBER : bridgeConfig.getUploadClientConfiguration().getMaxConcurrentRequest());
                        request.setPartSize(DEFAULT_PARTSIZE);

                        // 开启断点续传模式
                        request.setEnableCheckpoint(true);

                        // 上传过程进度回调
                        request.setProgressListener(new ProgressListener() {
                            // Last value sent to the listener, on a 0 to 1000 scale; because it
                            // starts at 0, a 0% update is never forwarded.
                            public int currentValue = 0;

                            @Override
                            public void progressChanged(ProgressStatus status) {
                                if (status == null) {
                                    return;
                                }
                                // Scales the percentage to the 1000 total passed below, e.g. 42%
                                // becomes 420; an update whose scaled value equals the last one is
                                // dropped, and nothing is reported when no listener was given.
                                int progress = status.getTransferPercentage() * 10;
                                if (currentValue != progress && uploadProgressListener != null) {
                                    UploadProgressStatus uploadProgressStatus = new UploadProgressStatus(uploadItem.getUploadId(),
                                            storageInfo.getBucketName(), storageInfo.getObjectKey(), storageInfo.getCloudType(),
                                            uploadItem.getFilePath(), progress, 1000);
                                    currentValue = progress;
                                    uploadProgressListener.onProgress(uploadProgressStatus);
                                }
                            }
                        });
                        try {
                            Logger.i(TAG, "uploadFile", "start uploadFile ");
                            // Blocks this worker thread until every part is done or an exception
                            // is thrown.
                            CompleteMultipartUploadResult uploadResult = obsClient.uploadFile(request);
                            dataUploadResultInfo.setStatusCode(uploadResult.getStatusCode());
                            dataUploadResultInfo.setRequestId(uploadResult.getRequestId());
                            DataUploadResultResp dataUploadResultResp = (DataUploadResultResp) new DataUploadResultResp().setData(dataUploadResultInfo);
                            // Any status other than 200 keeps the result data but marks the
                            // response failed with code "-1"; on 200, code and success stay as the
                            // new response holds them.
                            if (uploadResult.getStatusCode() != 200) {
                                Logger.e(TAG, "uploadFile", "mObsClient upload file failed,{0}", String.valueOf(uploadResult.getStatusCode()));
                                dataUploadResultResp.setCode("-1");
                                dataUploadResultResp.setSuccess(false);
                            }
                            // 关闭obsClient
                            releaseClient(obsClient);
                            return Observable.just(dataUploadResultResp).cache();
                        } catch (Throwable throwable) {
                            // 关闭obsClient
                            releaseClient(obsClient);
                            // Every throwable, including one raised while building the response,
                            // becomes a failed response with code 4410 and the throwable's
                            // message, so the observable still completes normally.
                            DataUploadResultResp resp = new DataUploadResultResp(4410, "4410", throwable.getMessage(), false);
                            Logger.e(TAG, "uploadFile Throwable", JSON.toJSONString(resp));
                            return Observable.just(resp).cache();
                        }
                    }
                });
    }
}
