/*
 * Uploads metadata records that have no attachments through one pipeline. Records are serialized
 * to JSON, or an existing file is taken as is, and added to an Archive for the project.
 * CompressService turns it into a local zip, and uploadLocalFile asks DataUploadService for
 * temporary credentials using the zip's name, size, signature and content type. It then runs the
 * base class's resumable upload and always reports the outcome to uploadComplete. Sensor data is
 * first converted to metadata and grouped by class, and the groups are uploaded in turn.
 */
package com.huawei.hiresearch.bridge.service.upload;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.huawei.hiresearch.bridge.config.BridgeConfig;
import com.huawei.hiresearch.bridge.listeners.OnMetadataUploadProgressChanged;
import com.huawei.hiresearch.bridge.model.dataupload.BinaryProgressStatus;
import com.huawei.hiresearch.bridge.model.dataupload.UploadFileMetadata;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageResponse;
import com.huawei.hiresearch.bridge.service.AuthenticationService;
import com.huawei.hiresearch.bridge.service.BridgeService;
import com.huawei.hiresearch.bridge.service.CommonService;
import com.huawei.hiresearch.bridge.service.CompressService;
import com.huawei.hiresearch.bridge.service.DataUploadService;
import com.huawei.hiresearch.bridge.util.DefaultTransformer;
import com.huawei.hiresearch.common.convertor.IMetadataConvertExt;
import com.huawei.hiresearch.common.log.Logger;
import com.huawei.hiresearch.common.manager.ResManager;
import com.huawei.hiresearch.common.model.LocalUploadFileMetadata;
import com.huawei.hiresearch.common.model.base.SensorData;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchMetadataInfo;
import com.huawei.hiresearch.common.security.data.Archive;
import com.huawei.hiresearch.common.security.data.ArchiveInfo;
import com.huawei.hiresearch.common.security.data.BatchJsonArchiveFile;
import com.huawei.hiresearch.common.security.data.ByteSourceArchiveFile;
import com.huawei.hiresearch.common.security.data.JsonArchiveFile;
import com.huawei.hiresearch.common.security.data.UploadClient;
import com.huawei.hiresearch.common.security.listeners.OnProgressChangeListener;
import com.huawei.hiresearch.common.serialize.HiResearchMetadataTypeAdapter;
import com.huawei.hiresearch.common.storage.StandardStorageCharsets;
import com.huawei.hiresearch.common.storage.exceptions.StorageException;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

/**
 * Uploads metadata records without attachments. The records are serialized against the topic
 * schema the server returns, packed into one encrypted archive, uploaded to object storage with
 * the temporary credentials of /init and then marked complete.
 */
public class CommonMetadataService extends BaseFileUploadService {
    public String TAG = CommonMetadataService.class.getSimpleName();

    public final Context context;

    public final CompressService compressService;

    public CommonMetadataService(Context context, CommonService commonService, BridgeService bridgeService,
        AuthenticationService authenticationService, DataUploadService dataUploadService,
        CompressService compressService, BridgeConfig bridgeConfig) {
        super(commonService, bridgeService, authenticationService, dataUploadService, bridgeConfig);
        this.context = context;
        this.compressService = compressService;
    }

    /**
     * Builds a one-item failure response whose code is the number as a string and whose message is
     * looked up from resources; cache() gives late or repeated subscribers the same item.
     */
    private static Observable<HttpMessageResponse> failure(int code) {
        return Observable.just(new HttpMessageResponse(String.valueOf(code), ResManager.getString(code), false)).cache();
    }

    /**
     * 上传传感器数据，多个列表合并上传
     */
    public Observable<HttpMessageResponse> uploadSensorData(OnMetadataUploadProgressChanged listener,
        List<? extends SensorData>... lists) {
        // Merges all lists in argument order into one list; null lists are skipped, so no
        // arguments or only null lists end in the 5101 failure of the list overload.
        List<SensorData> all = new ArrayList<>();
        if (lists != null) {
            for (List<? extends SensorData> list : lists) {
                if (list != null) {
                    all.addAll(list);
                }
            }
        }
        return uploadSensorData(all, listener);
    }

    public <T extends SensorData> Observable<HttpMessageResponse> uploadSensorData(T data,
        OnMetadataUploadProgressChanged listener) {
        // A null record becomes a null list, which the list overload rejects with 5101.
        return uploadSensorData(data == null ? null : Arrays.asList(data), listener);
    }

    /**
     * Each record is converted with the health code as unique-id prefix; the converted records
     * are uploaded one metadata type after another, stopping at the first failure.
     */
    public <T extends SensorData> Observable<HttpMessageResponse> uploadSensorData(List<T> data,
        OnMetadataUploadProgressChanged listener) {
        if (data == null || data.isEmpty()) {
            return failure(5101);
        }
        // Read once before the loop, so every record of one call gets the same prefix.
        String prefix = authenticationService.getHealthCode();
        // LinkedHashMap keeps groups in the order their class first appears, and that fixes the
        // upload order. Example: converted records of classes X, Y, X give group X with two
        // records, then group Y with one.
        Map<Class<?>, List<HiResearchBaseMetadata>> byType = new LinkedHashMap<>();
        for (T item : data) {
            // A single record that cannot be converted fails the whole call with 5101 before
            // anything is uploaded.
            if (!(item instanceof IMetadataConvertExt)) {
                Logger.w(TAG, "uploadSensorData", "not convertible: {0}", new String[] {String.valueOf(item)});
                return failure(5101);
            }
            List<? extends HiResearchBaseMetadata> converted = ((IMetadataConvertExt) item).convert(prefix);
            for (HiResearchBaseMetadata metadata : converted) {
                // Grouping by exact runtime class matters because upload(List) serializes every
                // record with the schema of its first record's class; subclasses therefore form
                // their own groups.
                List<HiResearchBaseMetadata> group = byType.get(metadata.getClass());
                if (group == null) {
                    group = new ArrayList<>();
                    byType.put(metadata.getClass(), group);
                }
                group.add(metadata);
            }
        }
        // Reached when every conversion returned an empty list: there is nothing to upload, so the
        // call fails with 5101.
        if (byType.isEmpty()) {
            return failure(5101);
        }
        Observable<HttpMessageResponse> result = Observable.just(new HttpMessageResponse());
        for (List<HiResearchBaseMetadata> group : byType.values()) {
            // Each group is uploaded only after the previous one succeeded; a failure is carried
            // through untouched to the end.
            result = result.flatMap(resp -> resp.getSuccess() ? upload(group, listener) : Observable.just(resp));
        }
        // No transformer is added here, because each upload(group, listener) already applies
        // DefaultTransformer.
        return result;
    }

    /**
     * 上传一个已有文件，归档为指定元数据
     */
    public Observable<HttpMessageResponse> upload(HiResearchMetadataInfo metaDataInfo, String filePath) {
        if (metaDataInfo == null) {
            return failure(5101);
        }
        Archive archive = new Archive(bridgeConfig.getProjectCode());
        try {
            // The existing file at filePath is wrapped as a single archive entry described by
            // metaDataInfo.
            archive.add(new ByteSourceArchiveFile(metaDataInfo, filePath));
        } catch (StorageException e) {
            Logger.w(TAG, "upload", "file can not be archived: {0}", new String[] {e.getMessage()});
            // The failure message gets the path appended, as the 5104 resource message, a colon,
            // then filePath.
            return Observable.just(new HttpMessageResponse(String.valueOf(5104), ResManager.getString(5104) + ":" + filePath,
                false)).cache();
        }
        // A file upload reports no progress, so no listener is passed.
        return uploadArchive(archive, null).compose(new DefaultTransformer<>());
    }

    public <T extends HiResearchBaseMetadata> Observable<HttpMessageResponse> upload(T data,
        OnMetadataUploadProgressChanged listener) {
        // A null record becomes a null list, which the list overload rejects with 5101.
        return upload(data == null ? null : Arrays.asList(data), listener);
    }

    /**
     * All records must be of one metadata class; its @HiResearchMetadata names the topic.
     */
    public <T extends HiResearchBaseMetadata> Observable<HttpMessageResponse> upload(List<T> data,
        OnMetadataUploadProgressChanged listener) {
        // Only the first element is checked, since it alone decides the metadata class used for
        // the whole list.
        if (data == null || data.isEmpty() || data.get(0) == null) {
            return failure(5101);
        }
        Class<? extends HiResearchBaseMetadata> metadataClass = data.get(0).getClass();
        // Topic name, version and metaType for every record come from the first record's class.
        HiResearchMetadataInfo metadataInfo = getHiResearchMetadataInfo(metadataClass);
        // The server's field list for this topic shapes the serialization; a failed lookup returns
        // its code and message and nothing is archived or uploaded.
        return getHiResearchMetadataFields(metadataClass, metadataInfo, null).flatMap(resp -> {
            if (!resp.getSuccess()) {
                Logger.w(TAG, "upload", "get metadata fields failed,errorCode={0},errorMessage={1}",
                    new String[] {resp.getCode(), resp.getMessage()});
                return Observable.just(new HttpMessageResponse(resp.getCode(), resp.getMessage(), false));
            }
            HiResearchMetadataTypeAdapter typeAdapter = new HiResearchMetadataTypeAdapter(resp.getData(), metadataClass);
            // Registering the adapter for the metadata class makes Gson use it for every record of
            // that class.
            Gson gson = new GsonBuilder().registerTypeAdapter(metadataClass, typeAdapter).create();
            // Copying into an ArrayList of Object lets Gson choose each element's adapter by its
            // runtime class, which is the one registered above.
            String json = gson.toJson(new ArrayList<Object>(data));
            Archive archive = new Archive(bridgeConfig.getProjectCode());
            // One entry named after the topic plus ".json" holds all records, stamped with the
            // current time; an empty metaType is sent as null.
            archive.add(new JsonArchiveFile(metadataInfo.getName() + ".json", metadataInfo.getName(),
                metadataInfo.getVersion(), DateTime.now(), json,
                TextUtils.isEmpty(metadataInfo.getMetaType()) ? null : metadataInfo.getMetaType()));
            return uploadArchive(archive, listener);
        }).compose(new DefaultTransformer<>());
    }

    /**
     * Each client streams its query results as one JSON array entry of a shared archive.
     */
    public <T extends UploadClient> Observable<HttpMessageResponse> batchUpload(List<T> data,
        OnMetadataUploadProgressChanged listener) {
        if (data == null || data.isEmpty()) {
            return failure(5101);
        }
        Archive archive = new Archive(bridgeConfig.getProjectCode());
        // The index in the entry name keeps names unique when several clients share a topic: two
        // clients of topic T give T_0.json and T_1.json.
        for (int i = 0; i < data.size(); i++) {
            UploadClient client = data.get(i);
            // Unlike upload(List), no server field list is fetched here; each client supplies its
            // own data and metadata class.
            HiResearchMetadataInfo metadataInfo = getHiResearchMetadataInfo(client.getHiResearchBaseMetadataClass());
            archive.add(new BatchJsonArchiveFile(metadataInfo.getName() + "_" + i + ".json", metadataInfo.getName(),
                metadataInfo.getVersion(), DateTime.now(), client,
                TextUtils.isEmpty(metadataInfo.getMetaType()) ? null : metadataInfo.getMetaType()));
        }
        return uploadArchive(archive, listener).compose(new DefaultTransformer<>());
    }

    /**
     * Packs and encrypts the archive, then uploads the zip and marks the upload complete.
     */
    private Observable<HttpMessageResponse> uploadArchive(Archive archive, OnMetadataUploadProgressChanged listener) {
        // The upload id is read through a supplier each time progress is reported, not captured
        // now; compress progress goes to the caller only when a listener was given.
        OnProgressChangeListener<ArchiveInfo> compressListener = compressProgressListener(
            () -> archive.getArchiveInfo().getUploadId(), listener == null ? null : listener::onCompressProgress);
        return compressService.compression2Zip(archive, false, compressListener, true).flatMap(uploadFileResp -> {
            // A compression failure keeps its status, code and message and stops before any
            // network call.
            if (!uploadFileResp.getSuccess()) {
                Logger.w(TAG, "uploadArchive", "compress failed,errorCode={0},errorMessage={1}",
                    new String[] {uploadFileResp.getCode(), uploadFileResp.getMessage()});
                return Observable.just(new HttpMessageResponse(uploadFileResp.getStatusCode(), uploadFileResp.getCode(),
                    uploadFileResp.getMessage(), false));
            }
            // The zip described by the compression result drives credentials, upload and
            // completion.
            return uploadLocalFile(uploadFileResp.getData(), listener);
        });
    }

    /**
     * /init, object-storage upload, then /complete carrying the upload's request id and result
     * code, also after a failed upload. The local zip is removed once the server accepted it.
     */
    private Observable<HttpMessageResponse> uploadLocalFile(LocalUploadFileMetadata localFile,
        OnMetadataUploadProgressChanged listener) {
        // The zip's name, length, signature and content type accompany the request for upload
        // credentials, keyed by its upload id.
        UploadFileMetadata fileMetadata = new UploadFileMetadata(localFile.getFileName(), localFile.getContentLength(),
            localFile.getContentSignature(), localFile.getContentType());
        return resumableUpload(dataUploadService.getUploadAssumedInfo(localFile.getUploadId(), fileMetadata), localFile,
            status -> {
                if (listener != null) {
                    listener.onUploadProgress(new BinaryProgressStatus(localFile.getUploadId(), status.getCurrentValue(),
                        status.getMaxValue()));
                }
            }).flatMap(uploadResp -> {
                // A failed upload may carry no data, so the reported request id can be null.
                String requestId = uploadResp.getData() == null ? null : uploadResp.getData().getRequestId();
                return dataUploadService.uploadComplete(localFile.getUploadId(), requestId, uploadResp.getCode(),
                    uploadResp.getMessage()).map(completeResp -> {
                        // The upload failure wins over the complete result: if both fail, the
                        // caller sees the upload's status, code and message.
                        if (!uploadResp.getSuccess()) {
                            return new HttpMessageResponse(uploadResp.getStatusCode(), uploadResp.getCode(),
                                uploadResp.getMessage(), false);
                        }
                        // A failed complete is returned as is, and the zip stays on disk.
                        if (!completeResp.getSuccess()) {
                            return completeResp;
                        }
                        // The local zip is deleted only after both the upload and the complete
                        // call succeeded; after any failure it stays on disk.
                        StandardStorageCharsets.deleteZipFile(localFile.getFilePath());
                        if (listener != null) {
                            // The listener receives the upload's data, which is the same object
                            // the request id was read from.
                            listener.onUploadComplete(uploadResp.getData());
                        }
                        // A default response is used as the success result, matching the seed the
                        // sequential group chains start from.
                        return new HttpMessageResponse();
                    });
            });
    }
}
