/*
 * Gives callers one entry point for uploading sensor data, metadata, archives and attachments, and
 * returns each result as an RxJava Observable. The constructor takes the shared services and
 * config, then builds a CompressService and hands it, together with those services, to the three
 * upload services and the batch attachment service. Nearly every public method forwards a single
 * call to one of these services. abort is the exception: it runs the abort of three services in
 * sequence. The deprecated methods go through compressService or deprecatedUploadService, and
 * JsonArchiveFile and compressionAnsewer2Zip reuse compression2Zip.
 */
package com.huawei.hiresearch.bridge.provider;

import android.content.Context;

import com.huawei.hiresearch.bridge.adapter.UploadProgressListener;
import com.huawei.hiresearch.bridge.config.BridgeConfig;
import com.huawei.hiresearch.bridge.listeners.OnAttatchmentUploadProgressChanged;
import com.huawei.hiresearch.bridge.listeners.OnBinaryUploadProgressChanged;
import com.huawei.hiresearch.bridge.listeners.OnMetadataUploadProgressChanged;
import com.huawei.hiresearch.bridge.model.dataupload.BinaryCompressResultInfo;
import com.huawei.hiresearch.bridge.model.dataupload.BinaryDataUploadInfo;
import com.huawei.hiresearch.bridge.model.dataupload.attatchment.AttatchmentCompressResults;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageResponse;
import com.huawei.hiresearch.bridge.model.response.bridge.UploadDataTypeCheckResultResp;
import com.huawei.hiresearch.bridge.model.response.dataupload.AssumedResp;
import com.huawei.hiresearch.bridge.model.response.dataupload.DataUploadResultResp;
import com.huawei.hiresearch.bridge.model.response.dataupload.UploadFileResp;
import com.huawei.hiresearch.bridge.service.AuthenticationService;
import com.huawei.hiresearch.bridge.service.BridgeService;
import com.huawei.hiresearch.bridge.service.CommonService;
import com.huawei.hiresearch.bridge.service.CompressService;
import com.huawei.hiresearch.bridge.service.DataUploadService;
import com.huawei.hiresearch.bridge.service.upload.AttatchmentMetaDataService;
import com.huawei.hiresearch.bridge.service.upload.BatchUploadAttachmentService;
import com.huawei.hiresearch.bridge.service.upload.CommonMetadataService;
import com.huawei.hiresearch.bridge.service.upload.DeprecatedUploadService;
import com.huawei.hiresearch.common.annotation.SignatureTrace;
import com.huawei.hiresearch.common.aspect.SignatureVerify;
import com.huawei.hiresearch.common.model.LocalUploadFileMetadata;
import com.huawei.hiresearch.common.model.base.SensorData;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchMetadataInfo;
import com.huawei.hiresearch.common.security.data.Archive;
import com.huawei.hiresearch.common.security.data.UploadClient;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.List;

/**
 * Calls that reach the services go through these public final fields, so every upload service
 * built in the constructor shares the same CommonService, BridgeService, AuthenticationService,
 * DataUploadService, CompressService and BridgeConfig instances.
 */
public class BridgeDataProvider extends SignatureVerify {
    public final BridgeConfig bridgeConfig;
    public final CommonService commonService;
    public final BridgeService bridgeService;
    public final AuthenticationService authenticationService;
    public final CompressService compressService;
    public final DataUploadService dataUploadService;
    public final AttatchmentMetaDataService attatchmentMetaDataService;
    public final CommonMetadataService commonMetadataService;
    public final DeprecatedUploadService deprecatedUploadService;
    public final BatchUploadAttachmentService batchUploadAttachmentService;

    /**
     * The context is handed to the SignatureVerify superclass and to three of the upload services;
     * BatchUploadAttachmentService is the only one built without it.
     */
    public BridgeDataProvider(
            Context context, AuthenticationService authenticationService,
            CommonService commonService, BridgeService bridgeService, DataUploadService dataUploadService,
            BridgeConfig bridgeConfig) {
        super(context);
        this.bridgeConfig = bridgeConfig;
        this.commonService = commonService;
        this.bridgeService = bridgeService;
        this.authenticationService = authenticationService;
        // This assignment has to stay ahead of the service constructors below, because they read
        // the field compressService (no parameter has that name); moving it later would pass null
        // to all four.
        this.compressService = new CompressService(dataUploadService, bridgeService, bridgeConfig);
        this.dataUploadService = dataUploadService;
        // The three metadata-style services take the same argument list; dataUploadService and
        // bridgeConfig here are the constructor parameters, which shadow the fields.
        this.attatchmentMetaDataService = new AttatchmentMetaDataService(context, commonService, bridgeService,
                authenticationService, dataUploadService, compressService, bridgeConfig);
        this.commonMetadataService = new CommonMetadataService(context, commonService, bridgeService,
                authenticationService, dataUploadService, compressService, bridgeConfig);
        this.deprecatedUploadService = new DeprecatedUploadService(context, commonService, bridgeService,
                authenticationService, dataUploadService, compressService, bridgeConfig);
        this.batchUploadAttachmentService = new BatchUploadAttachmentService(commonService,
                bridgeService, authenticationService,
                dataUploadService, compressService, bridgeConfig);
    }

    /**
     * For sensor data which not contain attatchment to update
     *
     * @param lists sensor data lists
     * @return Observable<HttpMessageResponse>
     */
    public Observable<HttpMessageResponse>
    uploadSportHealth(OnMetadataUploadProgressChanged onMetadataUploadProgressChanged, List<? extends SensorData>... lists) {
        // Each vararg element is a separate list of sensor data, and the whole array is passed to
        // the service unchanged.
        return commonMetadataService.uploadSensorData(onMetadataUploadProgressChanged, lists);
    }

    public Observable<HttpMessageResponse> uploadArchiveFile(HiResearchMetadataInfo metaDataInfo, String filePath) {
        // The metadata info and the path of an archive file go to CommonMetadataService.upload;
        // nothing is read or checked here.
        return commonMetadataService.upload(metaDataInfo, filePath);
    }

    /**
     * For attatchment data
     *
     * @param metadata                        data
     * @param compressCacheResults            压缩结果
     * @param onAttatchmentUploadProgressChanged 上传回調
     * @param encrypt                         是否加密
     * @return Observable<HttpMessageResponse>
     */
    @SignatureTrace
    public <T extends HiResearchBaseMetadata> Observable<HttpMessageResponse>
    uploadWithAttachment(T metadata, AttatchmentCompressResults compressCacheResults, OnAttatchmentUploadProgressChanged onAttatchmentUploadProgressChanged, boolean encrypt) {
        // This overload takes compression results the caller already has and routes them to
        // uploadWithAttachment1, while the overload without them goes to uploadWithAttachment.
        return attatchmentMetaDataService.uploadWithAttachment1(metadata, compressCacheResults, onAttatchmentUploadProgressChanged, encrypt);
    }

    /**
     * For attatchment data
     *
     */
    @SignatureTrace
    public <T extends HiResearchBaseMetadata> Observable<HttpMessageResponse>
    uploadWithAttachment(T metadata, OnAttatchmentUploadProgressChanged onAttatchmentUploadProgressChanged, boolean encrypt) {
        // No compression results are passed here, so the service works from the metadata, listener
        // and encrypt flag alone.
        return attatchmentMetaDataService.uploadWithAttachment(metadata, onAttatchmentUploadProgressChanged, encrypt);
    }

    /**
     * @param data SensorData
     * @return Observable<HttpMessageResponse>
     */
    @SignatureTrace
    public <T extends SensorData> Observable<HttpMessageResponse>
    uploadSportHealth(T data, OnMetadataUploadProgressChanged onMetadataUploadProgressChanged) {
        // This is the single-item form; the list form below calls the same service method name
        // with a List.
        return commonMetadataService.uploadSensorData(data, onMetadataUploadProgressChanged);
    }

    @SignatureTrace
    public <T extends SensorData> Observable<HttpMessageResponse>
    uploadSportHealth(List<T> data, OnMetadataUploadProgressChanged onMetadataUploadProgressChanged) {
        return commonMetadataService.uploadSensorData(data, onMetadataUploadProgressChanged);
    }

    /**
     * @param data HiResearchBaseMetadata
     * @return Observable<HttpMessageResponse>
     */
    @SignatureTrace
    public <T extends HiResearchBaseMetadata> Observable<HttpMessageResponse>
    upload(T data, OnMetadataUploadProgressChanged onMetadataUploadProgressChanged) {
        // Single metadata objects and lists are both handed to CommonMetadataService.upload,
        // matched by overload.
        return commonMetadataService.upload(data, onMetadataUploadProgressChanged);
    }

    @SignatureTrace
    public <T extends HiResearchBaseMetadata> Observable<HttpMessageResponse>
    upload(List<T> data, OnMetadataUploadProgressChanged onMetadataUploadProgressChanged) {
        return commonMetadataService.upload(data, onMetadataUploadProgressChanged);
    }

    /**
     * 概率同步包压缩
     *
     * @param archive    原始数据
     * @param isQuestion 是否为问题反馈
     * @return Observable<UploadFileResp>
     */
    @SignatureTrace
    @Deprecated
    public Observable<UploadFileResp> compression2Zip(Archive archive, boolean isQuestion) {
        // The third and fourth service arguments are fixed to null and true; JsonArchiveFile and
        // compressionAnsewer2Zip call this with isQuestion set to false and true.
        return compressService.compression2Zip(archive, isQuestion, null, true);
    }

    /**
     * 概率同步文件上传
     */
    @SignatureTrace
    @Deprecated
    public Observable<DataUploadResultResp> resumableUpload(LocalUploadFileMetadata localUploadFileMetadata, UploadProgressListener uploadProgressListener) {
        // Resumable upload of a local file, carried out entirely by the deprecated service.
        return deprecatedUploadService.resumableUpload(localUploadFileMetadata, uploadProgressListener);
    }

    public <T extends UploadClient> Observable<HttpMessageResponse> batchUpload(List<T> data, OnMetadataUploadProgressChanged onMetadataUploadProgressChanged) {
        return commonMetadataService.batchUpload(data, onMetadataUploadProgressChanged);
    }

    @SignatureTrace
    public <T extends HiResearchBaseMetadata> Observable<HttpMessageResponse> uploadWithAttachment(List<T> metadata) {
        return batchUploadAttachmentService.batchUploadWithAttachment(metadata);
    }

    /**
     * 概率同步上传
     *
     * @param localUploadFileMetadata localUploadFileMetadata
     */
    public Observable<DataUploadResultResp> upload(Observable<AssumedResp> upLoadContextObservable, LocalUploadFileMetadata localUploadFileMetadata, UploadProgressListener upLoadProgressListener) {
        // The caller provides the Observable that yields the upload context, so the service
        // receives it as given and this method does not build it.
        return commonMetadataService.resumableUpload(upLoadContextObservable, localUploadFileMetadata, upLoadProgressListener);
    }

    /**
     * 取消同步
     *
     * @param taskId taskId
     * @return Observable<Boolean>
     */
    public Observable<Boolean> abort(String taskId) throws IOException {
        // The three aborts run one after another through flatMap: each is called only when the
        // previous one emits, and its Boolean is ignored. The emitted value is therefore the
        // result of deprecatedUploadService. If an earlier step errors or completes without
        // emitting, the later aborts never run.
        return commonMetadataService.abort(taskId)
                .flatMap(result -> attatchmentMetaDataService.abort(taskId))
                .flatMap(result -> deprecatedUploadService.abort(taskId));
    }

    /**
     * 上传文件检查
     *
     * @return Observable<UploadDataTypeCheckResultResp>
     */
    @Deprecated
    public <T> Observable<UploadDataTypeCheckResultResp> checkUpladDataTyeByMetadata(
            String contentType, String metadataId, Class<T> dataType) {
        // contentType, metadataId and dataType go to the deprecated service as they are.
        return deprecatedUploadService.checkUpladDataTyeByMetadata(contentType, metadataId, dataType);
    }

    /**
     * 上传二进制流程旧接口
     *
     * @param binaryDataUploadInfo binaryDataUploadInfo
     * @return Observable<DataUploadResultResp>
     */
    @Deprecated
    public Observable<DataUploadResultResp> uploadFiles(BinaryDataUploadInfo binaryDataUploadInfo, OnBinaryUploadProgressChanged binaryUploadProgressChanged) {
        // Takes raw binary upload info; the overload below takes an already compressed result, and
        // both go to deprecatedUploadService.uploadFiles.
        return deprecatedUploadService.uploadFiles(binaryDataUploadInfo, binaryUploadProgressChanged);
    }

    /**
     * @param dataInfo dataInfo
     * @return Observable<DataUploadResultResp>
     */
    @Deprecated
    public Observable<DataUploadResultResp> uploadFiles(BinaryCompressResultInfo dataInfo, OnBinaryUploadProgressChanged binaryUploadProgressChanged) {
        return deprecatedUploadService.uploadFiles(dataInfo, binaryUploadProgressChanged);
    }

    @Deprecated
    public Observable<UploadFileResp> JsonArchiveFile(Archive archive) {
        // Same as compression2Zip with isQuestion false.
        return compression2Zip(archive, false);
    }

    @Deprecated
    public Observable<UploadFileResp> compressionAnsewer2Zip(Archive archive) {
        // Same as compression2Zip with isQuestion true.
        return compression2Zip(archive, true);
    }
}
