/*
 * Shared upload logic for concrete file upload services. It starts resumable uploads through a
 * storage adapter chosen by the cloud type in the server's assumed upload info, keeps the running
 * adapter per upload id so that abort can close it later, and deletes packaged files once they
 * have been uploaded. It also builds the field list used to serialize a metadata class: the
 * class's fields are read by reflection, named through annotations, and matched against the record
 * schema returned by the bridge topic lookup. Class-level metadata and de-duplication annotations
 * are read as well. adapterMap is the mutable shared state, and resumableUpload and abort touch it
 * only while holding the static lockObj.
 */
package com.huawei.hiresearch.bridge.service.upload;

import com.google.common.base.Strings;
import com.huawei.hiresearch.bridge.adapter.DataAdapter;
import com.huawei.hiresearch.bridge.adapter.UploadProgressListener;
import com.huawei.hiresearch.bridge.adapter.hw.HWDataAdapterImpl;
import com.huawei.hiresearch.bridge.adapter.lyun.LyunDataAdapterImpl;
import com.huawei.hiresearch.bridge.config.BridgeConfig;
import com.huawei.hiresearch.bridge.model.bridge.FieldSchemaMetadata;
import com.huawei.hiresearch.bridge.model.bridge.TopicInfo;
import com.huawei.hiresearch.bridge.model.dataupload.BinaryProgressStatus;
import com.huawei.hiresearch.bridge.model.dataupload.DataUploadAssumedInfo;
import com.huawei.hiresearch.bridge.model.dataupload.DataUploadResultInfo;
import com.huawei.hiresearch.bridge.model.dataupload.attatchment.AttatchmentFieldUploadResultInfo;
import com.huawei.hiresearch.bridge.model.response.base.MessageDataResponse;
import com.huawei.hiresearch.bridge.model.response.dataupload.AssumedResp;
import com.huawei.hiresearch.bridge.model.response.dataupload.DataUploadResultResp;
import com.huawei.hiresearch.bridge.service.AuthenticationService;
import com.huawei.hiresearch.bridge.service.BridgeService;
import com.huawei.hiresearch.bridge.service.CommonService;
import com.huawei.hiresearch.bridge.service.DataUploadService;
import com.huawei.hiresearch.common.annotation.metadata.HiResearchAttachmentField;
import com.huawei.hiresearch.common.annotation.metadata.HiResearchField;
import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.annotation.metadata.HiResearchRemoveDuplication;
import com.huawei.hiresearch.common.convertor.HiResearchMetadataTypeConvertor;
import com.huawei.hiresearch.common.log.Logger;
import com.huawei.hiresearch.common.manager.ResManager;
import com.huawei.hiresearch.common.model.LocalUploadFileMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchMetadataInfo;
import com.huawei.hiresearch.common.security.data.ArchiveInfo;
import com.huawei.hiresearch.common.security.listeners.OnProgressChangeListener;
import com.huawei.hiresearch.common.serialize.HiReseaerchMetadataSerializeField;
import com.huawei.hiresearch.common.storage.StandardStorageCharsets;

import io.reactivex.Observable;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Supplier;

/**
 * 文件上传
 */
public abstract class BaseFileUploadService {
    public String TAG = "BaseFileUploadService";
    /**
     * Static, so a single lock is shared by every instance and subclass, even though each instance
     * has its own adapterMap.
     */
    public static final Object lockObj = new Object();
    public final CommonService commonService;
    public final BridgeService bridgeService;
    public final AuthenticationService authenticationService;
    public final BridgeConfig bridgeConfig;
    public final DataUploadService dataUploadService;
    /**
     * Plain HashMap from upload id to the adapter running that upload; HashMap is not thread-safe
     * on its own, so the methods here read and write it only under lockObj.
     */
    public Map<String, DataAdapter> adapterMap = new HashMap<>();

    public BaseFileUploadService(CommonService commonService, BridgeService bridgeService,
        AuthenticationService authenticationService, DataUploadService dataUploadService,
        BridgeConfig bridgeConfig) {
        this.commonService = commonService;
        this.bridgeService = bridgeService;
        this.authenticationService = authenticationService;
        this.dataUploadService = dataUploadService;
        this.bridgeConfig = bridgeConfig;
    }

    /**
     * 删除打包文件
     *
     * @param attatchmentFieldUploadResultInfos attatchmentFieldUploadResultInfos
     * @param dataUploadResultInfo              dataUploadResultInfo
     */
    public void deleteZipFile(List<AttatchmentFieldUploadResultInfo> attatchmentFieldUploadResultInfos,
        DataUploadResultInfo dataUploadResultInfo) {
        // Either argument may be null, and null nested lists are skipped. The file of every result
        // info under the attachment fields is deleted first, then the main data file.
        if (attatchmentFieldUploadResultInfos != null) {
            for (AttatchmentFieldUploadResultInfo attatchmentFieldUploadResultInfo : attatchmentFieldUploadResultInfos) {
                List<DataUploadResultInfo> dataUploadResultInfos
                    = attatchmentFieldUploadResultInfo.getDataUploadResultInfos();
                if (dataUploadResultInfos != null) {
                    for (DataUploadResultInfo uploadResultInfo : dataUploadResultInfos) {
                        StandardStorageCharsets.deleteZipFile(uploadResultInfo.getFilePath());
                    }
                }
            }
        }
        if (dataUploadResultInfo != null) {
            StandardStorageCharsets.deleteZipFile(dataUploadResultInfo.getFilePath());
        }
    }

    /**
     * 中断文件上传
     * @param uploadId uploadId
     * @return
     * @throws IOException IOException
     */
    public Observable<Boolean> abort(String uploadId) throws IOException {
        // The adapter is removed while holding the lock but closed after releasing it, so a slow
        // close does not block other uploads from registering or aborting.
        DataAdapter adapter = null;
        synchronized (lockObj) {
            if (adapterMap.containsKey(uploadId)) {
                adapter = adapterMap.remove(uploadId);
            }
        }
        if (adapter != null) {
            return adapter.close();
        }
        // An upload id with no registered adapter, including one already aborted, yields true.
        return Observable.just(true).cache();
    }

    /**
     * 续传逻辑
     *
     * @param assumedRespObservable assumedRespObservable
     * @param fileMetadata fileMetadata
     * @return DataUploadResultResp
     */
    public Observable<DataUploadResultResp> resumableUpload(Observable<AssumedResp> assumedRespObservable,
        LocalUploadFileMetadata fileMetadata, UploadProgressListener listener) {
        // A missing input returns an immediate failed response with status 500 and code 4411
        // instead of an error signal.
        if (assumedRespObservable == null || fileMetadata == null) {
            Logger.w(TAG, "resumableUpload", "resumableUpload failed.");
            DataUploadResultResp dataUploadResultResp = new DataUploadResultResp(500, "4411",
                "obsAssumedResp is empty", false);
            return Observable.just(dataUploadResultResp).cache();
        }

        // Runs lazily: no adapter is created or registered until the result is subscribed, and
        // then one is created for each emitted AssumedResp.
        return assumedRespObservable.flatMap(assumedResp -> {
            // A failed credential lookup is forwarded with its own status code, code and message,
            // and no adapter is created.
            if (!assumedResp.getSuccess()) {
                Logger.w(TAG, "resumableUpload", "resumableUpload failed,errorCode={0},errorMessage={1}",
                    new String[] {assumedResp.getCode(), assumedResp.getMessage()});
                DataUploadResultResp dataUploadResultResp = new DataUploadResultResp(assumedResp.getStatusCode(),
                    assumedResp.getCode(), assumedResp.getMessage(), false);
                return Observable.just(dataUploadResultResp).cache();
            } else {
                DataUploadAssumedInfo dataUploadAssumedInfo = assumedResp.getData();
                // The storage info and its cloud type must be non-null here. Only the literal
                // "aliyun" selects LyunDataAdapterImpl, which gets the services it needs; any
                // other value falls back to HWDataAdapterImpl, which gets only the config.
                String cloudType = dataUploadAssumedInfo.getStorageInfo().getCloudType();
                DataAdapter adapterImpl;
                if (cloudType.equals("aliyun")) {
                    adapterImpl = new LyunDataAdapterImpl(commonService, bridgeService,
                        authenticationService,dataUploadService, bridgeConfig);
                } else {
                    adapterImpl = new HWDataAdapterImpl(bridgeConfig);
                }
                String uploadId = fileMetadata.getUploadId();
                // The adapter is registered before the upload starts so that abort(uploadId) can
                // find and close it while the upload runs. An adapter already stored under the
                // same id is replaced and can no longer be reached through abort.
                synchronized (lockObj) {
                    if (adapterMap.containsKey(uploadId)) {
                        adapterMap.remove(uploadId);
                    }
                    adapterMap.put(uploadId, adapterImpl);
                }
                // The result and progress reporting come from the chosen adapter, which receives
                // the listener unchanged.
                return adapterImpl.resumableUpload(fileMetadata, dataUploadAssumedInfo, listener);
            }
        });
    }

    /**
     * 压缩进度监听：把归档的写入进度交给 onCompressProgress，进度 id 为上传 id
     *
     * @param uploadId 上传 id，写入时才读取
     * @param onCompressProgress 进度接收者，可为 null
     * @return OnProgressChangeListener
     */
    public OnProgressChangeListener<ArchiveInfo> compressProgressListener(Supplier<String> uploadId,
        Consumer<BinaryProgressStatus> onCompressProgress) {
        // Only progress is forwarded. Success is ignored and a failure is only logged, so the
        // progress consumer never learns of either.
        return new OnProgressChangeListener<ArchiveInfo>() {
            @Override
            public void onSuccess(ArchiveInfo result) {
            }

            @Override
            public void onProgress(int currentValue, int maxValue) {
                if (onCompressProgress != null) {
                    // uploadId.get() is called on each progress event, so an id set after this
                    // listener was created is still reported; with a null consumer, events are
                    // dropped.
                    onCompressProgress.accept(new BinaryProgressStatus(uploadId.get(), currentValue, maxValue));
                }
            }

            @Override
            public void onFail(Throwable e) {
                Logger.e(TAG, "compress", "compress failed.", e);
            }
        };
    }

    /**
     * 字段、错误码拼接
     *
     * @param headTitle headTitle
     * @param fields fields
     * @return String
     */
    public String formatMessage(String headTitle, List<String> fields) {
        // Example: headTitle "Missing" with fields [a, b] becomes "Missing:", then "Missing:a,b,",
        // and dropping the last character gives "Missing:a,b". A title already ending in ':' gets
        // no second colon. A null title returns null, and a null or empty list returns the title
        // unchanged, without a colon.
        String errorMessage = headTitle;
        if (errorMessage == null) {
            return null;
        }
        if (fields == null || fields.size() < 1) {
            return errorMessage;
        }
        if (!errorMessage.endsWith(":")) {
            errorMessage += ":";
        }
        for (String field : fields) {
            errorMessage += field + ",";
        }
        // The list is non-empty at this point, so there is always a trailing comma to drop.
        errorMessage = errorMessage.substring(0, errorMessage.length() - 1);
        return errorMessage;
    }

    /**
     * 获取联动schema字段
     *
     * @param bridgeMetadataType bridgeMetadataType
     * @param metadata metadata
     * @return MessageDataResponse
     */
    public Observable<MessageDataResponse<List<HiReseaerchMetadataSerializeField>>> getHiResearchMetadataFields(
        Class<? extends HiResearchBaseMetadata> bridgeMetadataType, HiResearchMetadataInfo metadata,
        String recordVersionId) {
        // Missing arguments give a failed response with code 4411 and no request is made.
        if (metadata == null || bridgeMetadataType == null) {
            MessageDataResponse<List<HiReseaerchMetadataSerializeField>> messageDataResponse = new MessageDataResponse<>(null, "4411",
                "parameter is error", false);
            return Observable.just(messageDataResponse).cache();
        }

        // The topic lookup uses the metadata name, version, record version id and system flag,
        // which getHiResearchMetadataInfo can supply from the class annotation.
        return this.bridgeService.getTopicInfo(metadata.getName(), metadata.getVersion(), recordVersionId,
            metadata.isSystemMeta()).flatMap(topicInfoResp -> {
                if (topicInfoResp.getSuccess()) {
                    List<String> noSerializeNames = new ArrayList<>();
                    List<HiReseaerchMetadataSerializeField> metadataSerializeFields = new ArrayList<>();
                    // Only the class and its direct superclass are scanned, so fields declared
                    // higher up the hierarchy are not seen. The class's own fields are copied
                    // first.
                    Field[] bridgeMetadataTypeclaredFields = bridgeMetadataType.getDeclaredFields();
                    Field[] superBridgeMetadataTypeclaredFields
                        = bridgeMetadataType.getSuperclass().getDeclaredFields();
                    int fieldAllLength = bridgeMetadataTypeclaredFields.length + superBridgeMetadataTypeclaredFields.length;
                    Field[] fields = new Field[fieldAllLength];
                    System.arraycopy(bridgeMetadataTypeclaredFields, 0, fields, 0, bridgeMetadataTypeclaredFields.length);
                    System.arraycopy(superBridgeMetadataTypeclaredFields, 0, fields, bridgeMetadataTypeclaredFields.length,
                        superBridgeMetadataTypeclaredFields.length);
                    Map<String, HiReseaerchMetadataSerializeField> fieldMaps = new HashMap<>();
                    // Keyed by serialized name, and on a name collision the first field wins, so a
                    // subclass field shadows a superclass field with the same serialized name.
                    // Static fields are included too, but only matter if the schema names them.
                    for (int i = 0; i < fieldAllLength; i++) {
                        HiReseaerchMetadataSerializeField metadataSerializeField = getMetadataSerializeField(fields[i]);
                        if (!fieldMaps.containsKey(metadataSerializeField.getSerializeFieldName())) {
                            fieldMaps.put(metadataSerializeField.getSerializeFieldName(), metadataSerializeField);
                        }
                    }
                    //系统元数据使用联动返回的数据类型
                    TopicInfo topicInfo = topicInfoResp.getData();
                    if (metadata.isSystemMeta()) {
                        // This changes the caller's metadata object, so the new metaType stays on
                        // it after this call.
                        metadata.setMetaType(topicInfo.getDataType());
                    }
                    // Output order follows the topic's record schema, not the class. Schema fields
                    // with no matching class field are collected and reported as 5102.
                    for (FieldSchemaMetadata fieldSchemaMetadata : topicInfo.getRecordSchema()) {
                        if (!fieldMaps.containsKey(fieldSchemaMetadata.getName())) {
                            noSerializeNames.add(fieldSchemaMetadata.getName());
                            continue;
                        }
                        HiReseaerchMetadataSerializeField currentField = fieldMaps.get(fieldSchemaMetadata.getName());
                        // The schema's type overrides the type derived from the Java field, and
                        // the field object in fieldMaps is changed in place. When the schema type
                        // converts to 8, the schema's subtype is converted as well; otherwise any
                        // subtype taken from the field's generic argument is kept.
                        int type = HiResearchMetadataTypeConvertor.convert(fieldSchemaMetadata.getType());
                        currentField.setFieldType(type);
                        if (type == 8) {
                            currentField.setSubType(
                                HiResearchMetadataTypeConvertor.convert(fieldSchemaMetadata.getSubType()));
                        }
                        // Class fields that the schema does not name are left out of the result
                        // without error.
                        metadataSerializeFields.add(currentField);
                    }
                    if (noSerializeNames.size() > 0) {
                        // All missing names are reported together, as the 5102 message with the
                        // names appended by formatMessage, and no partial field list is returned.
                        String errorMessage = formatMessage(
                        ResManager.getString(5102), noSerializeNames);
                        MessageDataResponse<List<HiReseaerchMetadataSerializeField>> messageDataResponse
                            = new MessageDataResponse<>(String.valueOf(5102), errorMessage, false);
                        return Observable.just(messageDataResponse).cache();
                    } else {
                        // On success the data is the field list in schema order.
                        MessageDataResponse<List<HiReseaerchMetadataSerializeField>> CheckNoResponse
                            = new MessageDataResponse<>();
                        CheckNoResponse.setData(metadataSerializeFields);
                        return Observable.just(CheckNoResponse).cache();
                    }
                } else {
                    Logger.w(TAG, "getHiResearchMetadataFields",
                        "topicInfoResp failed,errorCode={0},errorMessage={1}",
                        new String[] {topicInfoResp.getCode(), topicInfoResp.getMessage()});
                    // Code "0" is replaced by the HTTP status code, so for example code "0" with
                    // status 404 becomes "404"; any other code is kept.
                    String errorCode = "0".equals(topicInfoResp.getCode())
                        ? String.valueOf(topicInfoResp.getStatusCode()) : topicInfoResp.getCode();
                    MessageDataResponse<List<HiReseaerchMetadataSerializeField>> messageDataResponse
                        = new MessageDataResponse<>(errorCode, topicInfoResp.getMessage(), false);
                    return Observable.just(messageDataResponse).cache();
                }
            });
    }

    /**
     * 获取序列化字段
     *
     * @param field field
     * @return HiResearchMetadataSerializeField
     */
    public HiReseaerchMetadataSerializeField getMetadataSerializeField(Field field) {
        if (field == null) {
            return null;
        }
        // Defaults: both names are the Java field name and the type comes from the field's
        // declared Java type, and the annotations below may override them.
        HiReseaerchMetadataSerializeField metadataSerializeField = new HiReseaerchMetadataSerializeField();
        metadataSerializeField.setFieldName(field.getName());
        metadataSerializeField.setSerializeFieldName(field.getName());
        int type = HiResearchMetadataTypeConvertor.convert(field.getType());
        metadataSerializeField.setFieldType(type);

        // For a List field, the first generic argument sets the subtype when it is a plain class,
        // as in List<Integer>. A raw List, a wildcard or a nested generic such as
        // List<List<String>> leaves the subtype unset.
        if (field.getType().equals(List.class)) {
            Type entityClass = field.getGenericType();
            Type[] argTypes = null;
            if (entityClass instanceof ParameterizedType) {
                ParameterizedType pt = (ParameterizedType) entityClass;
                argTypes = pt.getActualTypeArguments();
                if (argTypes != null && argTypes[0] instanceof Class) {
                    int subType = HiResearchMetadataTypeConvertor.convert((Class) argTypes[0]);
                    metadataSerializeField.setSubType(subType);
                }
            }
        }
        Annotation[] annotations = field.getAnnotations();
        if (annotations != null) {
            // Only the first matching annotation is used because both branches break, and an empty
            // name keeps the Java field name. Example: @HiResearchField(name = "step_count") on a
            // field named steps serializes as step_count.
            for (Annotation annotation : annotations) {
                if (annotation instanceof HiResearchField) {
                    String columnName = ((HiResearchField) annotation).name();
                    if (!Strings.isNullOrEmpty(columnName)) {
                        metadataSerializeField.setSerializeFieldName(columnName);
                    }
                    break;
                }

                if (annotation instanceof HiResearchAttachmentField) {
                    String columnName = ((HiResearchAttachmentField) annotation).name();
                    if (!Strings.isNullOrEmpty(columnName)) {
                        metadataSerializeField.setSerializeFieldName(columnName);
                    }
                    // Attachment fields get type 6 whatever their Java type, replacing the type
                    // set above.
                    metadataSerializeField.setFieldType(6);
                    break;
                }
            }
        }
        return metadataSerializeField;
    }

    /**
     * 获取导入类型
     *
     * @param annotatedElement annotatedElement
     * @return HiResearchMetadataInfo
     */
    public HiResearchMetadataInfo getHiResearchMetadataInfo(
        Class<? extends HiResearchBaseMetadata> annotatedElement) {
        if (annotatedElement == null) {
            return null;
        }
        // Without the annotation, the class's simple name and version "1" are used, and metaType
        // and the system flag stay as the constructor leaves them.
        HiResearchMetadataInfo hiresearchMetadataInfo =
            new HiResearchMetadataInfo(annotatedElement.getSimpleName(), "1");
        Annotation[] annotations = annotatedElement.getAnnotations();
        if (annotations != null) {
            for (Annotation annotation : annotations) {
                // The annotation's values replace all four settings as given, even when they are
                // empty.
                if (annotation instanceof HiResearchMetadata) {
                    String name = ((HiResearchMetadata) annotation).name();
                    String version = ((HiResearchMetadata) annotation).version();
                    String metaType = ((HiResearchMetadata) annotation).metaType();
                    boolean isSystemMeta = ((HiResearchMetadata) annotation).isSystemMeta();
                    hiresearchMetadataInfo.setName(name);
                    hiresearchMetadataInfo.setVersion(version);
                    hiresearchMetadataInfo.setMetaType(metaType);
                    hiresearchMetadataInfo.setSystemMeta(isSystemMeta);
                    break;
                }
            }
        }
        return hiresearchMetadataInfo;
    }

    /**
     * 获取去重信息
     *
     * @param list list
     * @return HiResearchRemoveDuplication
     */
    public <T> HiResearchRemoveDuplication getRemoveDupAnno(List<T> list) {
        // Only the first element's class is inspected, so the list is assumed to hold a single
        // metadata type; a null or empty list returns null.
        if (list == null || list.size() < 1) {
            return null;
        }
        // The argument's static type is T, so this call resolves to the single-object overload,
        // not back to this one.
        return getRemoveDupAnno(list.get(0));

    }

    /**
     * 获取去重信息
     *
     * @param bridgeBaseMetadata bridgeBaseMetadata
     * @return HiResearchRemoveDuplication
     */
    public <T> HiResearchRemoveDuplication getRemoveDupAnno(T bridgeBaseMetadata){
        // Checks the runtime class's annotations; a null argument or a class without
        // HiResearchRemoveDuplication returns null.
        if (bridgeBaseMetadata != null) {
            Class<?> annotatedElement = bridgeBaseMetadata.getClass();
            Annotation[] annotations = annotatedElement.getAnnotations();
            if (annotations != null) {
                for (Annotation annotation : annotations) {
                    if (annotation instanceof HiResearchRemoveDuplication) {
                        return (HiResearchRemoveDuplication) annotation;
                    }
                }
            }
        }
        return null;
    }
}
