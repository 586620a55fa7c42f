/*
 * Uploads binary data along two paths. The first uploadFiles overload fetches packaging keys, has
 * CompressService pack the files into a zip, reports that result and hands it on to
 * resumableUpload. The zip-based uploadFiles overload and resumableUpload start from a zip that is
 * already packed. resumableUpload asks DataUploadService for upload info, runs the base-class
 * transfer, then calls uploadComplete, and deletes the zip only once that succeeds. Failures found
 * here are emitted as a DataUploadResultResp with success false, and listener callbacks come as
 * compress progress, compress complete, upload progress, upload complete.
 * checkUpladDataTyeByMetadata separately compares a class's fields with the server's record
 * schema.
 */
package com.huawei.hiresearch.bridge.service.upload;

import android.content.Context;

import com.huawei.hiresearch.bridge.adapter.UploadProgressListener;
import com.huawei.hiresearch.bridge.config.BridgeConfig;
import com.huawei.hiresearch.bridge.listeners.OnBinaryUploadProgressChanged;
import com.huawei.hiresearch.bridge.model.bridge.FieldSchemaMetadata;
import com.huawei.hiresearch.bridge.model.bridge.UploadDataTypeCheckResultInfo;
import com.huawei.hiresearch.bridge.model.dataupload.BinaryCompressResultInfo;
import com.huawei.hiresearch.bridge.model.dataupload.BinaryDataUploadInfo;
import com.huawei.hiresearch.bridge.model.dataupload.BinaryProgressStatus;
import com.huawei.hiresearch.bridge.model.dataupload.PackagingEncrypteInfo;
import com.huawei.hiresearch.bridge.model.dataupload.UploadFileMetadata;
import com.huawei.hiresearch.bridge.model.response.bridge.UploadDataTypeCheckResultResp;
import com.huawei.hiresearch.bridge.model.response.dataupload.DataUploadResultResp;
import com.huawei.hiresearch.bridge.service.AuthenticationService;
import com.huawei.hiresearch.bridge.service.BridgeService;
import com.huawei.hiresearch.bridge.service.CommonService;
import com.huawei.hiresearch.bridge.service.CompressService;
import com.huawei.hiresearch.bridge.service.DataUploadService;
import com.huawei.hiresearch.bridge.util.DefaultTransformer;
import com.huawei.hiresearch.common.log.Logger;
import com.huawei.hiresearch.common.manager.ResManager;
import com.huawei.hiresearch.common.model.LocalUploadFileMetadata;
import com.huawei.hiresearch.common.model.metadata.BinaryMetadata;
import com.huawei.hiresearch.common.security.data.ArchiveInfo;
import com.huawei.hiresearch.common.security.listeners.OnProgressChangeListener;
import com.huawei.hiresearch.common.storage.StandardStorageCharsets;

import io.reactivex.Observable;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

/**
 * The older binary-file path: files are zipped (and encrypted) into one archive, uploaded with
 * the credentials of /init and marked complete. A zip that was packed earlier (its
 * LocalUploadFileMetadata) can be uploaded again; object storage resumes from the parts it holds.
 */
public class DeprecatedUploadService extends BaseFileUploadService {
    /**
     * Tag passed to Logger.w when the transfer step fails.
     */
    public String TAG = DeprecatedUploadService.class.getSimpleName();

    public final Context context;

    /**
     * Used only by the first uploadFiles overload; the zip-based paths never call it.
     */
    public final CompressService compressService;

    public DeprecatedUploadService(Context context, CommonService commonService, BridgeService bridgeService,
        AuthenticationService authenticationService, DataUploadService dataUploadService,
        CompressService compressService, BridgeConfig bridgeConfig) {
        super(commonService, bridgeService, authenticationService, dataUploadService, bridgeConfig);
        this.context = context;
        this.compressService = compressService;
    }

    /**
     * Uploads a packed zip: /init, object storage, then /complete once the upload succeeded. A
     * failed upload leaves the zip in place, so the same call can resume it.
     */
    public Observable<DataUploadResultResp> resumableUpload(LocalUploadFileMetadata fileMetadata,
        UploadProgressListener listener) {
        // This early result is returned without DefaultTransformer, so it reaches the subscriber
        // on the subscribing thread, not the Android main thread.
        if (fileMetadata == null) {
            return Observable.just(new DataUploadResultResp(500, "4411", "fileMetadata is empty", false)).cache();
        }
        // Only name, length, signature and content type go to getUploadAssumedInfo; the upload id
        // and file path are read again below for /complete and for deleting the zip.
        UploadFileMetadata uploadFileMetadata = new UploadFileMetadata(fileMetadata.getFileName(),
            fileMetadata.getContentLength(), fileMetadata.getContentSignature(), fileMetadata.getContentType());
        return resumableUpload(dataUploadService.getUploadAssumedInfo(fileMetadata.getUploadId(), uploadFileMetadata),
            fileMetadata, listener).flatMap(uploadResp -> {
                // A failed transfer skips /complete and keeps the zip, so calling again with the
                // same metadata can resume it.
                if (!uploadResp.getSuccess()) {
                    Logger.w(TAG, "resumableUpload", "upload failed,errorCode={0},errorMessage={1}",
                        new String[] {uploadResp.getCode(), uploadResp.getMessage()});
                    return Observable.just(uploadResp);
                }
                // requestId is null when the upload response has no data, and uploadComplete is
                // still called with it.
                String requestId = uploadResp.getData() == null ? null : uploadResp.getData().getRequestId();
                return dataUploadService.uploadComplete(fileMetadata.getUploadId(), requestId,
                    uploadResp.getCode(), uploadResp.getMessage()).map(completeResp -> {
                        // If /complete fails, its own status, code and message are returned with
                        // success false and the zip is kept, even though the transfer itself
                        // succeeded.
                        if (!completeResp.getSuccess()) {
                            return new DataUploadResultResp(completeResp.getStatusCode(), completeResp.getCode(),
                                completeResp.getMessage(), false);
                        }
                        // Reached only after both the transfer and /complete succeed; after this,
                        // fileMetadata points at a removed file.
                        StandardStorageCharsets.deleteZipFile(fileMetadata.getFilePath());
                        return uploadResp;
                    });
            }).compose(new DefaultTransformer<>());
    }

    /**
     * Compares the server's schema of metadataId with the fields of dataType: schema fields the
     * class lacks are missing, class fields the schema lacks are redundant.
     */
    public <T> Observable<UploadDataTypeCheckResultResp> checkUpladDataTyeByMetadata(String contentType,
        String metadataId, Class<T> dataType) {
        // contentType is not checked and is passed to getTopicInfo as given.
        if (dataType == null || metadataId == null) {
            return Observable.just(new UploadDataTypeCheckResultResp(500, "4411", "parameter is error", false)).cache();
        }
        // Not composed with DefaultTransformer, so results arrive on whatever scheduler
        // getTopicInfo emits on.
        return bridgeService.getTopicInfo(metadataId, BinaryMetadata.VERSION_DEFAULT, contentType, false).map(topicResp -> {
            if (!topicResp.getSuccess()) {
                return new UploadDataTypeCheckResultResp(topicResp.getStatusCode(), topicResp.getCode(),
                    topicResp.getMessage(), false);
            }
            // Collects serialized names, not Java names, from dataType and each superclass up to
            // Object; the set merges a name that appears on both a subclass and a superclass.
            Set<String> classFields = new HashSet<>();
            for (Class<?> type = dataType; type != null && type != Object.class; type = type.getSuperclass()) {
                for (Field field : type.getDeclaredFields()) {
                    // Synthetic fields, such as the outer-instance reference of an inner class,
                    // are skipped so they are not reported as redundant.
                    if (!field.isSynthetic()) {
                        classFields.add(getMetadataSerializeField(field).getSerializeFieldName());
                    }
                }
            }
            // Example: class fields {a, b} and schema fields {b, c} give missing c and redundant
            // a, while b matches and appears in neither list.
            UploadDataTypeCheckResultInfo result = new UploadDataTypeCheckResultInfo();
            Set<String> schemaFields = new HashSet<>();
            for (FieldSchemaMetadata schemaField : topicResp.getData().getRecordSchema()) {
                schemaFields.add(schemaField.getName());
                if (!classFields.contains(schemaField.getName())) {
                    result.addMissingField(schemaField.getName());
                }
            }
            // Redundant names are added in HashSet order, not in field declaration order.
            for (String name : classFields) {
                if (!schemaFields.contains(name)) {
                    result.addRedundantField(name);
                }
            }
            return new UploadDataTypeCheckResultResp().setData(result);
        });
    }

    /**
     * Packs the files with new packaging keys, reports the packed zip, then uploads it.
     */
    public Observable<DataUploadResultResp> uploadFiles(BinaryDataUploadInfo binaryDataUploadInfo,
        OnBinaryUploadProgressChanged listener) {
        // A null input, a null file list or an empty one fails before any network call, with code
        // 5103 and the message ResManager holds for it.
        if (binaryDataUploadInfo == null || binaryDataUploadInfo.getFileNames() == null
            || binaryDataUploadInfo.getFileNames().isEmpty()) {
            return Observable.just(new DataUploadResultResp(500, String.valueOf(5103), ResManager.getString(5103), false))
                .cache();
        }
        // One-element holder, written once the packaging info arrives and read by the compress and
        // upload steps nested inside the lambda.
        PackagingEncrypteInfo[] packagingInfo = new PackagingEncrypteInfo[] {null};
        return dataUploadService.getPackagingEncrypteInfo().flatMap(packagingResp -> {
            if (!packagingResp.getSuccess()) {
                return Observable.just(new DataUploadResultResp(packagingResp.getStatusCode(), packagingResp.getCode(),
                    packagingResp.getMessage(), false));
            }
            packagingInfo[0] = packagingResp.getData();
            // The method reference packagingInfo[0]::getUploadId binds the object already stored
            // at this point; the ternary avoids building listener::onCompressProgress from a null
            // listener, which would throw NullPointerException.
            OnProgressChangeListener<ArchiveInfo> compressListener = compressProgressListener(
                packagingInfo[0]::getUploadId, listener == null ? null : listener::onCompressProgress);
            return compressService.compressionFiles2Zip(packagingInfo[0], binaryDataUploadInfo, compressListener)
                .flatMap(uploadFileResp -> {
                    if (!uploadFileResp.getSuccess()) {
                        return Observable.just(new DataUploadResultResp(uploadFileResp.getStatusCode(),
                            uploadFileResp.getCode(), uploadFileResp.getMessage(), false));
                    }
                    // Bundles the request, the packed file data and the packaging keys; handing it
                    // to onCompressComplete lets the caller keep it and retry later through the
                    // other overload without packing again.
                    BinaryCompressResultInfo compressResult = new BinaryCompressResultInfo(binaryDataUploadInfo,
                        uploadFileResp.getData(), packagingInfo[0]);
                    if (listener != null) {
                        listener.onCompressComplete(compressResult);
                    }
                    return uploadCompressed(compressResult, listener);
                });
        }).compose(new DefaultTransformer<>());
    }

    /**
     * Uploads a zip packed earlier by uploadFiles.
     */
    public Observable<DataUploadResultResp> uploadFiles(BinaryCompressResultInfo dataInfo,
        OnBinaryUploadProgressChanged listener) {
        // Only the packed-file metadata is required; the packaging info inside dataInfo is not
        // read on this path.
        if (dataInfo == null || dataInfo.getLocalUploadFileMetadata() == null) {
            return Observable.just(new DataUploadResultResp(500, "4411", "compress result is empty", false)).cache();
        }
        // No packaging keys are fetched here, unlike the other overload.
        return uploadCompressed(dataInfo, listener);
    }

    private Observable<DataUploadResultResp> uploadCompressed(BinaryCompressResultInfo dataInfo,
        OnBinaryUploadProgressChanged listener) {
        // Read once, so every progress event of this transfer carries the same upload id.
        String uploadId = dataInfo.getLocalUploadFileMetadata().getUploadId();
        // Each raw status is rewrapped with its values copied, e.g. current 40 and max 100 become
        // BinaryProgressStatus(uploadId, 40, 100).
        return resumableUpload(dataInfo.getLocalUploadFileMetadata(), status -> {
            if (listener != null) {
                listener.onUploadProgress(new BinaryProgressStatus(uploadId, status.getCurrentValue(), status.getMaxValue()));
            }
        }).map(uploadResp -> {
            // Fires only on success and on the main thread, because resumableUpload's result is
            // already observed there; failures reach the caller only through the emitted response.
            if (uploadResp.getSuccess() && listener != null) {
                listener.onUploadComplete(uploadResp.getData());
            }
            return uploadResp;
        });
    }
}
