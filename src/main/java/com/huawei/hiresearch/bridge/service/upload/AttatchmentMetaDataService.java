/*
 * Uploads a metadata object together with the files its attachment fields point to, as one chain
 * of RxJava observables. uploadWithAttachment1 drives it: it reads the metadata's field
 * descriptions, fills each attachment field's file paths by reflection and validates them, and
 * obtains packaging info. It then compresses every attachment field into zip files (or reuses
 * supplied compression results) and uploads those zips field by field. Finally it serializes the
 * metadata into a JSON archive carrying the uploaded object keys, uploads that, and reports
 * completion to the service. Each stage passes a response object down the chain, so a failure
 * travels onward as a failed response instead of an exception. Per-call state lives in one-element
 * arrays shared by the lambdas, and progress goes to an optional listener in units of PROGRESS_MAX
 * per field.
 */
package com.huawei.hiresearch.bridge.service.upload;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.huawei.hiresearch.bridge.adapter.UploadProgressListener;
import com.huawei.hiresearch.bridge.adapter.UploadProgressStatus;
import com.huawei.hiresearch.bridge.config.BridgeConfig;
import com.huawei.hiresearch.bridge.listeners.OnAttatchmentUploadProgressChanged;
import com.huawei.hiresearch.bridge.model.dataupload.BinaryDataUploadAssumedInfo;
import com.huawei.hiresearch.bridge.model.dataupload.BinaryProgressStatus;
import com.huawei.hiresearch.bridge.model.dataupload.DataUploadResultInfo;
import com.huawei.hiresearch.bridge.model.dataupload.PackagingEncrypteInfo;
import com.huawei.hiresearch.bridge.model.dataupload.UploadBinaryFileMetadata;
import com.huawei.hiresearch.bridge.model.dataupload.UploadFileMetadata;
import com.huawei.hiresearch.bridge.model.dataupload.attatchment.AttatchmentCompressResult;
import com.huawei.hiresearch.bridge.model.dataupload.attatchment.AttatchmentCompressResults;
import com.huawei.hiresearch.bridge.model.dataupload.attatchment.AttatchmentDatauploadInfo;
import com.huawei.hiresearch.bridge.model.dataupload.attatchment.AttatchmentFieldUploadResultInfo;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageResponse;
import com.huawei.hiresearch.bridge.model.response.base.MessageDataResponse;
import com.huawei.hiresearch.bridge.model.response.base.MessageResponse;
import com.huawei.hiresearch.bridge.model.response.dataupload.AssumedResp;
import com.huawei.hiresearch.bridge.model.response.dataupload.AttatchmentFieldLocalResp;
import com.huawei.hiresearch.bridge.model.response.dataupload.AttatchmentFieldsLocalResp;
import com.huawei.hiresearch.bridge.model.response.dataupload.DataUploadResultResp;
import com.huawei.hiresearch.bridge.model.response.dataupload.PackagingEncrypteResp;
import com.huawei.hiresearch.bridge.model.response.dataupload.UploadFileResp;
import com.huawei.hiresearch.bridge.service.AuthenticationService;
import com.huawei.hiresearch.bridge.service.BridgeService;
import com.huawei.hiresearch.bridge.service.CommonService;
import com.huawei.hiresearch.bridge.service.CompressService;
import com.huawei.hiresearch.bridge.service.DataUploadService;
import com.huawei.hiresearch.common.log.Logger;
import com.huawei.hiresearch.common.manager.ResManager;
import com.huawei.hiresearch.common.model.LocalUploadFileMetadata;
import com.huawei.hiresearch.common.model.metadata.AttatchmentFieldLocalInfo;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchMetadataInfo;
import com.huawei.hiresearch.common.security.data.Archive;
import com.huawei.hiresearch.common.security.data.ArchiveInfo;
import com.huawei.hiresearch.common.security.data.JsonArchiveFile;
import com.huawei.hiresearch.common.security.listeners.OnProgressChangeListener;
import com.huawei.hiresearch.common.serialize.HiReseaerchMetadataSerializeField;
import com.huawei.hiresearch.common.serialize.HiResearchMetadataTypeAdapter;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

/**
 * Builds on BaseFileUploadService, whose resumableUpload, deleteZipFile, formatMessage and
 * metadata lookup methods this class calls while adding attachment handling around them.
 */
public class AttatchmentMetaDataService extends BaseFileUploadService {
    /**
     * Log tag. It is an instance field, so each instance holds its own copy of the simple class
     * name.
     */
    public String TAG = AttatchmentMetaDataService.class.getSimpleName();

    /**
     * Upper limit on the total number of files across all attachment fields of one metadata
     * object; checkMetadataFields rejects more with code 5105.
     */
    public static final int ATTATCHMENT_MAX_COUNT = 30;
    /**
     * Progress units given to one field, or split among a field's files. Overall maxima are this
     * times the field count, e.g. 3 fields report from 0 to 3000.
     */
    public static final int PROGRESS_MAX = 1000;
    /**
     * These fields hold the same collaborators that are passed to the base constructor, so the
     * methods here can call the services directly.
     */
    public final CommonService commonService;
    public final BridgeService bridgeService;
    public final AuthenticationService authenticationService;
    public final DataUploadService dataUploadService;
    public final CompressService compressService;
    public final Context context;

    public final BridgeConfig bridgeConfig;

    /**
     * Passes the shared services on to the base class and keeps its own references, plus the
     * compress service and context that only this class receives.
     */
    public AttatchmentMetaDataService(Context context, CommonService commonService, BridgeService bridgeService,
        AuthenticationService authenticationService, DataUploadService dataUploadService, CompressService compressService, BridgeConfig bridgeConfig) {
        super(commonService, bridgeService, authenticationService, dataUploadService, bridgeConfig);
        this.context = context;
        this.commonService = commonService;
        this.bridgeService = bridgeService;
        this.authenticationService = authenticationService;
        this.dataUploadService = dataUploadService;
        this.compressService = compressService;
        this.bridgeConfig = bridgeConfig;
    }

    /**
     * Validates the attachment fields after setFieldsTag has filled their file paths, returning a
     * MessageResponse whose success is true only for code 0. The checks are ranked: too many files
     * overall beats empty fields, which beats missing files, so a single code is reported even
     * when several problems coexist.
     */
    private <T extends HiResearchBaseMetadata> MessageResponse checkMetadataFields(List<HiReseaerchMetadataSerializeField> lstFields,
        T metadata) {
        int errorCode = 5104;
        String errorMessage = "";
        if (lstFields != null) {
            List<String> emptyTagNames = new ArrayList<>();
            List<String> notExistFiles = new ArrayList<>();
            int totalFiles = 0;
            for (HiReseaerchMetadataSerializeField field : lstFields) {
                // Only attachment fields are inspected. A field whose path list is null or empty
                // is named in the error instead of counted, so it adds nothing to totalFiles.
                if (isAttatchmentField(field)) {
                    List<String> fileNames = field.getFieldStrTags();
                    if (fileNames == null || fileNames.size() < 1) {
                        emptyTagNames.add(field.getFieldName());
                    } else {
                        totalFiles += fileNames.size();
                        for (String fileName : fileNames) {
                            // Each entry is treated as a file path and checked on disk; missing
                            // paths are collected so the message can list them all.
                            File file = new File(fileName);
                            if (!file.exists()) {
                                notExistFiles.add(fileName);
                            }
                        }
                    }
                }
            }
            // Example: two fields holding 20 paths each give totalFiles 40, which exceeds 30 and
            // yields 5105 with the limit appended after a colon, even if some of those paths are
            // also missing.
            if (totalFiles > ATTATCHMENT_MAX_COUNT) {
                errorCode = 5105;
                errorMessage = ResManager.getString(5105) + ":" + ATTATCHMENT_MAX_COUNT;
            } else if (emptyTagNames.size() > 0) {
                errorCode = 5103;
                errorMessage = formatMessage(ResManager.getString(5103), emptyTagNames);
            } else if (notExistFiles.size() > 0) {
                errorCode = 5104;
                errorMessage = formatMessage(ResManager.getString(5104), notExistFiles);
            } else {
                errorCode = 0;
            }
        } else {
            // A null field list fails with 5103 and an empty message, since there are no field
            // names to report.
            errorCode = 5103;
        }

        // The numeric code is sent as a string, and success is derived from the code, so 0 is the
        // only passing value.
        return new MessageResponse(String.valueOf(errorCode), errorMessage, errorCode == 0);
    }

    /**
     * Compresses the files described by fileMetadata into a zip through the compress service and
     * returns its upload-file response. The listener only maps progress: the compressor's
     * current/max fraction is scaled into scopeProgress, offset by baseProgress and reported
     * against maxProgress under the packaging upload ID. Failures are only logged by the listener;
     * the caller learns the outcome from the returned observable.
     */
    private Observable<UploadFileResp> compress2OneZip(PackagingEncrypteInfo packagingEncrypteInfo, AttatchmentDatauploadInfo fileMetadata,
        OnAttatchmentUploadProgressChanged observerStatus, int baseProgress, int maxProgress, int scopeProgress) {
        return compressService.compressionFiles2Zip(packagingEncrypteInfo, fileMetadata, new OnProgressChangeListener<ArchiveInfo>() {
            @Override
            public void onSuccess(ArchiveInfo result) {
            }

            @Override
            public void onProgress(int currentValue, int maxValue) {
                // Example: baseProgress 2000, scopeProgress 1000 and the compressor at 3 of 4 give
                // 2000 + 750 = 2750; the int cast truncates toward zero.
                int realProgres = baseProgress + (int) (((double) currentValue / maxValue) * scopeProgress);
                if (observerStatus != null) {
                    observerStatus.onCompressProgress(new BinaryProgressStatus(packagingEncrypteInfo.getUploadId(), realProgres, maxProgress));
                }
            }

            @Override
            public void onFail(Throwable e) {
                Logger.e(TAG, "compressAttatchmentField", "compressionFiles2Zip failed.", e);
            }
        });
    }

    /**
     * Produces one field's local compression result. A field of type 6 has all its paths packed
     * into one zip using the full PROGRESS_MAX span; other attachment fields are compressed one
     * file per zip in a sequential chain that splits the span among the files. A list-valued field
     * with no paths skips compression and returns a response without data.
     */
    private Observable<AttatchmentFieldLocalResp> compressAttatchmentField(PackagingEncrypteInfo packagingInfo,
        HiResearchMetadataInfo hiResearchMetadataInfo, HiReseaerchMetadataSerializeField field,
        OnAttatchmentUploadProgressChanged observer, int baseProgress, int maxProgress, boolean prod) {
        AttatchmentFieldLocalResp attatchmentFieldLocalResp = new AttatchmentFieldLocalResp();
        AttatchmentFieldLocalInfo attatchmentFieldLocalInfo = new AttatchmentFieldLocalInfo(field.getFieldName(), field.getSerializeFieldName());
        // Type 6 goes to a single zip. Fields reach this method from getMetadataAttatchmentFields,
        // so the else branch handles type 8 with subtype 6.
        if (field.getFieldType() == 6) {
            AttatchmentFieldLocalResp finalAttatchmentFieldLocalResp = attatchmentFieldLocalResp;
            Observable<AttatchmentFieldLocalResp> resultObservable = compress2OneZip(packagingInfo,
                new AttatchmentDatauploadInfo(hiResearchMetadataInfo, field.getFieldStrTags(), prod), observer, baseProgress, maxProgress, PROGRESS_MAX)
                .flatMap(uploadFileResp -> {
                    if (!uploadFileResp.getSuccess()) {
                        Logger.w(TAG, "compressAttatchmentField",
                            "compressAttatchmentFiles uploadFileResp failed,errorCode={0},errorMessage={1}",
                            new String[] {uploadFileResp.getCode(), uploadFileResp.getMessage()});
                        // On failure the error is copied onto the field response, yet the field
                        // info is still attached below, so the caller sees data together with a
                        // failed status.
                        finalAttatchmentFieldLocalResp.setStatusCode(uploadFileResp.getStatusCode());
                        finalAttatchmentFieldLocalResp.setCode(uploadFileResp.getCode());
                        finalAttatchmentFieldLocalResp.setMessage(uploadFileResp.getMessage());
                    } else {
                        List<LocalUploadFileMetadata> lstFiles = new ArrayList<>();
                        // One zip per field here, so on success the compressed-file list holds
                        // exactly one entry.
                        lstFiles.add(uploadFileResp.getData());
                        attatchmentFieldLocalInfo.setCompressedFiles(lstFiles);
                    }
                    finalAttatchmentFieldLocalResp.setData(attatchmentFieldLocalInfo);
                    return Observable.just(finalAttatchmentFieldLocalResp).cache();
                });
            return resultObservable;
        } else {
            // A null path list counts as zero files, so it falls through to the empty result at
            // the end.
            int fileCount = field.getFieldStrTags() == null ? 0 : field.getFieldStrTags().size();
            // One-element arrays let the lambdas below share and mutate state, because Java
            // lambdas may only capture effectively final locals.
            List<LocalUploadFileMetadata>[] compressedFiles = new List[] {new ArrayList<>()};
            if (field.getFieldStrTags() != null && fileCount >= 1) {
                // Seed of the chain: the first step receives this fresh response and compresses
                // only if it reports success; each later step receives the previous file's result.
                Observable<UploadFileResp> uploadFileRespObservable = Observable.just(new UploadFileResp());
                // Integer share per file, e.g. 1000 / 3 = 333. The step for the last file widens
                // it to the remainder, 334, so the field ends exactly at baseProgress + 1000.
                int[] scopeProgress = new int[] {PROGRESS_MAX / fileCount};
                int[] index = new int[] {0};
                // Builds fileCount nested flatMaps. Nothing runs until subscription; then the
                // steps run in order, each reading and advancing the shared index to pick its
                // path.
                for (int i = 0; i < fileCount; i++) {
                    uploadFileRespObservable = uploadFileRespObservable.flatMap(uploadFileResp -> {
                        return onAttachmentFileZipStep(hiResearchMetadataInfo, field, index, prod, baseProgress, scopeProgress, fileCount,
                            compressedFiles, packagingInfo, observer, maxProgress, uploadFileResp);
                    });
                }
                AttatchmentFieldLocalResp finalAttatchmentFieldLocalResp1 = attatchmentFieldLocalResp;
                // Each step records the result it receives from the previous file, so the last
                // file's zip arrives only here and is appended now to complete the list.
                return uploadFileRespObservable.flatMap(uploadFileResp -> {
                    if (!uploadFileResp.getSuccess()) {
                        Logger.w(TAG, "compressAttatchmentField",
                            "compressAttatchmentFiles itemResp failed,errorCode={0},errorMessage={1}",
                            new String[] {uploadFileResp.getCode(), uploadFileResp.getMessage()});
                        finalAttatchmentFieldLocalResp1.setStatusCode(uploadFileResp.getStatusCode());
                        finalAttatchmentFieldLocalResp1.setCode(uploadFileResp.getCode());
                        finalAttatchmentFieldLocalResp1.setMessage(uploadFileResp.getMessage());
                    } else {
                        List<LocalUploadFileMetadata> lstFiles = compressedFiles[0];
                        lstFiles.add(uploadFileResp.getData());
                        attatchmentFieldLocalInfo.setCompressedFiles(lstFiles);
                        // Unlike the single-zip branch, data is set here only on success.
                        finalAttatchmentFieldLocalResp1.setData(attatchmentFieldLocalInfo);
                    }
                    return Observable.just(finalAttatchmentFieldLocalResp1).cache();
                });
            }
        }

        // Reached only for a list-valued field with no paths: the freshly built response is
        // returned without data.
        return Observable.just(attatchmentFieldLocalResp).cache();
    }

    /**
     * Compresses every attachment field in turn by chaining one onFieldCompressStep per field onto
     * a seed response, then folds the last field's result into the collected list. The overall
     * progress maximum is fieldCount * PROGRESS_MAX, and each field owns the PROGRESS_MAX slice
     * starting at its index times PROGRESS_MAX. With an observer it reports each finished field
     * and, at the end, the full set of compression results.
     */
    private Observable<AttatchmentFieldsLocalResp> compressAttatchmentFiles(PackagingEncrypteInfo packagingInfo,
        HiResearchMetadataInfo hiResearchMetadataInfo, List<HiReseaerchMetadataSerializeField> lstFields,
        OnAttatchmentUploadProgressChanged observer, boolean prod) {
        // fieldLocalInfos collects each field's local info in field order; compressedResults
        // collects what is reported to the observer and is filled only when an observer is given.
        List<AttatchmentFieldLocalInfo>[] fieldLocalInfos = new List[] {new ArrayList<>()};
        List<AttatchmentCompressResult>[] compressedResults = new List[] {new ArrayList<>()};
        int fieldCount = lstFields.size();
        // Example: 3 fields give a maximum of 3000, and the second field reports within 1000 to
        // 2000.
        int progressMax = fieldCount * PROGRESS_MAX;
        int[] fieldIndex = new int[] {0};
        // Seed for the first step; onFieldCompressStep records a previous field only when the
        // response it receives carries data.
        Observable<AttatchmentFieldLocalResp> definedAttatchmentFiledsAuthenticationResp = Observable.just(new AttatchmentFieldLocalResp());
        for (int i = 0; i < fieldCount; i++) {
            definedAttatchmentFiledsAuthenticationResp = definedAttatchmentFiledsAuthenticationResp.flatMap(attatchmentFieldLocalResp -> {
                return onFieldCompressStep(fieldIndex, lstFields, fieldLocalInfos, observer, packagingInfo, compressedResults, hiResearchMetadataInfo,
                    progressMax, prod, attatchmentFieldLocalResp);
            });
        }
        List<AttatchmentCompressResult>[] finalAttatchList = compressedResults;
        // The chain's last emission is the final field's result, which no step has recorded yet,
        // so it is added here.
        return definedAttatchmentFiledsAuthenticationResp.flatMap(attatchmenLocalResp -> {
            if (!attatchmenLocalResp.getSuccess()) {
                Logger.w(TAG, "compressAttatchmentFiles", "compressAttatchmentFiles resp failed,errorCode={0},errorMessage={1}",
                    new String[] {attatchmenLocalResp.getCode(), attatchmenLocalResp.getMessage()});
                // A failure stops further fields, because each later step passes a failed response
                // through, and its error is copied into a failed fields response.
                return Observable.just(new AttatchmentFieldsLocalResp(attatchmenLocalResp.getStatusCode(), attatchmenLocalResp.getCode(),
                    attatchmenLocalResp.getMessage(), false)).cache();
            } else {
                if (attatchmenLocalResp.getData() != null) {
                    fieldLocalInfos[0].add(attatchmenLocalResp.getData());
                }
                AttatchmentFieldsLocalResp fieldsAuthenticationResp = new AttatchmentFieldsLocalResp();
                fieldsAuthenticationResp.setData(fieldLocalInfos[0]);
                // After all steps fieldIndex equals the field count, so fieldIndex - 1 names the
                // last field; with no fields it stays 0 and no callbacks fire. onCompressComplete
                // fires only here, once, with every collected result.
                if (observer != null && fieldIndex[0] > 0 && fieldIndex[0] <= lstFields.size()) {
                    AttatchmentCompressResult result = new AttatchmentCompressResult();
                    result.setField(lstFields.get(fieldIndex[0] - 1));
                    result.setPackagingEncrypteInfo(packagingInfo);
                    result.setCompressedFiles(attatchmenLocalResp.getData().getCompressedFiles());
                    finalAttatchList[0].add(result);
                    observer.onFieldCompressComplete(result);
                    AttatchmentCompressResults results = new AttatchmentCompressResults();
                    results.setPackagingEncrypteInfo(packagingInfo);
                    results.setItems(finalAttatchList[0]);
                    observer.onCompressComplete(results);
                }
                return Observable.just(fieldsAuthenticationResp).cache();
            }
        });

    }

    /**
     * Reads the attachment value from metadata by reflection, using the field name recorded in the
     * serialize field. A String value becomes a one-element list, a value declared as List<String>
     * is returned as that list reference, and other types give an empty list. getDeclaredField
     * searches only the runtime class itself, so fields declared on a superclass are not found;
     * any reflection error is swallowed and the empty list returned.
     */
    private <T extends HiResearchBaseMetadata> List<String> getAttatchmentFiles(HiReseaerchMetadataSerializeField field, T metadata) {
        List<String> filenames = new ArrayList<>();
        try {
            Field attatchmentField = metadata.getClass().getDeclaredField(field.getFieldName());
            attatchmentField.setAccessible(true);
            Class<?> fieldClazz = attatchmentField.getType();
            if (fieldClazz != null) {
                if (fieldClazz.equals(String.class)) {
                    Object filename = attatchmentField.get(metadata);
                    if (filename != null) {
                        filenames.add(filename.toString());
                    }
                } else if (fieldClazz.equals(List.class)) {
                    Type type = attatchmentField.getGenericType();
                    if (type instanceof ParameterizedType) {
                        ParameterizedType pt = (ParameterizedType) type;
                        Type[] fieldArgTypes = pt.getActualTypeArguments();
                        if (fieldArgTypes != null) {
                            // A wildcard or type-variable argument is not a Class, so this cast
                            // throws and the catch leaves the empty list.
                            Class<?> genericClazz = (Class<?>) fieldArgTypes[0];
                            if (genericClazz.equals(String.class)) {
                                // If the field holds null, null is returned, which
                                // checkMetadataFields then reports as an empty attachment field
                                // with code 5103.
                                filenames = (List<String>) attatchmentField.get(metadata);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // nothing to do
        }

        return filenames;
    }

    /**
     * Filters the field list down to attachment fields, keeping their order; a null list yields an
     * empty one.
     */
    private List<HiReseaerchMetadataSerializeField> getMetadataAttatchmentFields(List<HiReseaerchMetadataSerializeField> lstFields) {
        List<HiReseaerchMetadataSerializeField> newLstFields = new ArrayList<>();
        if (lstFields != null) {
            for (HiReseaerchMetadataSerializeField field : lstFields) {
                if (isAttatchmentField(field)) {
                    newLstFields.add(field);
                }
            }
        }
        return newLstFields;
    }

    /**
     * A field counts as an attachment when its type is 6, or its type is 8 with subtype 6;
     * uploadMetadata writes type 8 values as JSON arrays.
     */
    private boolean isAttatchmentField(HiReseaerchMetadataSerializeField field) {
        boolean matchs = false;
        if (field.getFieldType() == 6
            || (field.getFieldType() == 8 && field.getSubType() == 6)) {
            matchs = true;
        }
        return matchs;
    }

    /**
     * Fills each attachment field's string tags with the file paths read from metadata, mutating
     * the fields in place and returning the same list, so anyone holding the original list also
     * sees the paths.
     */
    private <T extends HiResearchBaseMetadata> List<HiReseaerchMetadataSerializeField> setFieldsTag(List<HiReseaerchMetadataSerializeField> lstFields,
        T metadata) {
        if (lstFields != null) {
            for (HiReseaerchMetadataSerializeField field : lstFields) {
                if (isAttatchmentField(field)) {
                    field.setFieldStrTags(getAttatchmentFiles(field, metadata));
                }
            }
        }
        return lstFields;
    }

    /**
     * Uploads all compressed files of one field in sequence through a chain of
     * onCompressedFileUploadStep calls and gathers each file's upload result. The field's
     * PROGRESS_MAX span starting at baseProgress is split among the files. The returned response
     * copies the last upload's code, message and success flag, and on success carries the field
     * name and the result list.
     */
    private Observable<MessageDataResponse<AttatchmentFieldUploadResultInfo>> uploadAttatchmentFieldLocalInfo(String uploadId,
        AttatchmentFieldLocalInfo fieldLocalInfo, boolean prod, int baseProgress, int maxProgress, OnAttatchmentUploadProgressChanged observer) {
        Observable<DataUploadResultResp> resultObservable = Observable.just(new DataUploadResultResp());
        int[] index = new int[] {0};
        int fileCount = fieldLocalInfo.getCompressedFiles().size();
        // The field must have at least one compressed file, as an empty list makes this a division
        // by zero. Example: 4 files give 250 units each.
        int[] scopeProgress = new int[] {PROGRESS_MAX / fileCount};
        List<DataUploadResultInfo>[] dataUploadResultInfos = new List[] {new ArrayList<>()};
        // Each step captures its own fileMetadata, while the index, the progress share and the
        // result list are shared through arrays.
        for (LocalUploadFileMetadata fileMetadata : fieldLocalInfo.getCompressedFiles()) {
            resultObservable = resultObservable.flatMap(uploadResp -> {
                return onCompressedFileUploadStep(baseProgress, scopeProgress, index, fileCount, dataUploadResultInfos, uploadId, fileMetadata, observer,
                    prod, maxProgress, uploadResp);
            });
        }
        return resultObservable.flatMap(uploadResp -> {
            MessageDataResponse<AttatchmentFieldUploadResultInfo> messageDataResponse = new MessageDataResponse<>();
            messageDataResponse.setCode(uploadResp.getCode());
            messageDataResponse.setMessage(uploadResp.getMessage());
            messageDataResponse.setSuccess(uploadResp.getSuccess());
            if (uploadResp.getSuccess()) {
                AttatchmentFieldUploadResultInfo attatchmentFieldUploadResultInfo = new AttatchmentFieldUploadResultInfo();
                attatchmentFieldUploadResultInfo.setFieldName(fieldLocalInfo.getFieldName());
                // The last file's result is delivered only here, so it is appended before the list
                // is attached.
                dataUploadResultInfos[0].add(uploadResp.getData());
                attatchmentFieldUploadResultInfo.setDataUploadResultInfos(dataUploadResultInfos[0]);
                messageDataResponse.setData(attatchmentFieldUploadResultInfo);
            }
            return Observable.just(messageDataResponse).cache();
        });
    }

    /**
     * Uploads one compressed file. The service is first asked for upload information, with the
     * file described by name, length, signature, type and the negation of prod. On success that
     * information is wrapped in an AssumedResp and handed to resumableUpload with a listener that
     * scales the upload fraction into scopeProgress above baseProgress.
     */
    private Observable<DataUploadResultResp> uploadAttatchmentLocalInfo(String uploadId, LocalUploadFileMetadata metadata,
        OnAttatchmentUploadProgressChanged observerStatus, boolean prod, int baseProgress, int maxProgress, int scopeProgress) {
        UploadBinaryFileMetadata fileMetadata = new UploadBinaryFileMetadata(metadata.getFileName(), metadata.getContentLength(),
            metadata.getContentSignature(), metadata.getContentType(), !prod);
        return dataUploadService.getAttachmentsInfo(uploadId, fileMetadata).flatMap(assumedResp -> {
            if (!assumedResp.getSuccess()) {
                Logger.w(TAG, "uploadAttatchmentLocalInfo", "uploadAttatchmentLocalInfo resp failed,errorCode={0},errorMessage={1}",
                    new String[] {assumedResp.getCode(), assumedResp.getMessage()});
                // A failed information request becomes a failed DataUploadResultResp carrying its
                // status, code and message, and no upload is attempted.
                return Observable.just(new DataUploadResultResp(assumedResp.getStatusCode(), assumedResp.getCode(), assumedResp.getMessage(), false))
                    .cache();
            } else {
                BinaryDataUploadAssumedInfo dataUploadAssumedInfo = assumedResp.getData();
                return resumableUpload(Observable.just(new AssumedResp().setData(dataUploadAssumedInfo)), metadata, new UploadProgressListener() {
                    @Override
                    public void onProgress(UploadProgressStatus status) {
                        if (observerStatus != null && status != null) {
                            // Example: baseProgress 1333, scopeProgress 333 and a status of 1 of 2
                            // give 1333 + 166 = 1499.
                            int realProgres = baseProgress + (int) (((double) status.getCurrentValue() / status.getMaxValue()) * scopeProgress);
                            observerStatus.onUploadProgress(new BinaryProgressStatus(uploadId, realProgres, maxProgress));
                        }
                    }
                });
            }
        });
    }

    /**
     * Uploads metadata with its attachments, always compressing the attachment files afresh.
     */
    public <T extends HiResearchBaseMetadata> Observable<HttpMessageResponse> uploadWithAttachment(T metadata,
        OnAttatchmentUploadProgressChanged observer, boolean prod) {
        return uploadWithAttachment1(metadata, null, observer, prod);
    }

    /**
     * Runs the whole upload for one metadata object. Supplied compression results are reused only
     * when they carry packaging info and at least one item; otherwise the attachment files are
     * compressed here. Each stage either passes a failed response along or starts the next step,
     * so the final emission carries the error of a failed stage, or a new HttpMessageResponse when
     * the completion call and the metadata upload both succeeded.
     */
    public <T extends HiResearchBaseMetadata> Observable<HttpMessageResponse> uploadWithAttachment1(T metadata,
        AttatchmentCompressResults attatchmentCompressResults, OnAttatchmentUploadProgressChanged observer, boolean prod) {
        if (metadata == null) {
            // A null metadata object fails at once with code 5101 and nothing is requested.
            return Observable.just(new HttpMessageResponse(String.valueOf(5101), ResManager.getString(5101), false)).cache();
        } else {
            AttatchmentCompressResults[] attatchRes = new AttatchmentCompressResults[] {null};
            if (attatchmentCompressResults != null) {
                // Results without packaging info or items are ignored, which sends the call down
                // the same path as uploadWithAttachment.
                if (attatchmentCompressResults.getPackagingEncrypteInfo() == null || attatchmentCompressResults.getItems() == null
                    || attatchmentCompressResults.getItems().size() < 1) {
                    attatchRes[0] = null;
                } else {
                    attatchRes[0] = attatchmentCompressResults;
                }
            }

            // Both lookups use the runtime class of metadata, so a subclass is described by its
            // own fields.
            HiResearchMetadataInfo hiResearchMetadataInfo = getHiResearchMetadataInfo(metadata.getClass());
            Observable<MessageDataResponse<List<HiReseaerchMetadataSerializeField>>> oricleResponseObservable =
                getHiResearchMetadataFields(metadata.getClass(), hiResearchMetadataInfo, null);
            // Shared between stages: the full field list with paths, its attachment subset, the
            // packaging info, the per-field upload results and the metadata upload result.
            List<HiReseaerchMetadataSerializeField>[] lstFieldsArray = new List[] {null};
            List<HiReseaerchMetadataSerializeField>[] lstAttatchmentFieldsArray = new List[] {null};
            PackagingEncrypteInfo[] packagingEncrypteInfos = new PackagingEncrypteInfo[] {null};
            List<AttatchmentFieldUploadResultInfo>[] attatchmentFieldUploadResultInfos = new List[] {new ArrayList<>()};
            DataUploadResultResp[] metadataUploadResultResps = new DataUploadResultResp[] {null};
            // Stage one: with the field descriptions in hand, fill and validate the attachment
            // paths, then obtain packaging info.
            return oricleResponseObservable.flatMap(resp -> {
                if (!resp.getSuccess()) {
                    Logger.w(TAG, "uploadWithAttachment", "upload attachment1 failed,errorCode={0},errorMessage={1}", new String[] {resp.getCode(),
                        resp.getMessage()});
                    return Observable.just(new MessageResponse(resp.getCode(), resp.getMessage(), false)).cache();
                } else {
                    // setFieldsTag must run before the check, because checkMetadataFields reads
                    // the paths it stores; both receive the same list object, so the check sees
                    // the filled paths.
                    lstFieldsArray[0] = setFieldsTag(resp.getData(), metadata);
                    lstAttatchmentFieldsArray[0] = getMetadataAttatchmentFields(lstFieldsArray[0]);
                    MessageResponse checkMessageResp = checkMetadataFields(resp.getData(), metadata);
                    if (!checkMessageResp.getSuccess()) {
                        Logger.w(TAG, "uploadWithAttachment", "upload checkResp failed,errorCode={0},errorMessage={1}", new String[] {checkMessageResp.getCode(),
                            checkMessageResp.getMessage()});
                        // A failed check is emitted as a plain MessageResponse, which
                        // onPackagingInitialized turns into a failed fields response.
                        return Observable.just(checkMessageResp).cache();
                    } else {
                        // New packaging info is fetched only when no compression results are
                        // reused; reused results bring their own packaging info wrapped in a
                        // PackagingEncrypteResp, so the next stage handles both alike.
                        if (attatchRes[0] == null) {
                            return dataUploadService.getPackagingEncrypteInfo();
                        } else {
                            PackagingEncrypteResp packagingEncrypteInfoResp = new PackagingEncrypteResp();
                            packagingEncrypteInfoResp.setData(attatchRes[0].getPackagingEncrypteInfo());
                            return Observable.just(packagingEncrypteInfoResp).cache();
                        }
                    }
                }
            }).flatMap(resp -> {
                // Stores the packaging info and produces the per-field compressed file lists.
                return onPackagingInitialized(packagingEncrypteInfos, attatchRes, hiResearchMetadataInfo, lstAttatchmentFieldsArray, observer, prod,
                    resp);
            }).flatMap(resp -> {
                if (!resp.getSuccess()) {
                    Logger.w(TAG, "uploadWithAttachment", "upload compressResp failed,errorCode={0},errorMessage={1}", new String[] {resp.getCode(),
                        resp.getMessage()});
                    return Observable.just(new MessageDataResponse<List<AttatchmentFieldUploadResultInfo>>(resp.getCode(), resp.getMessage(), false))
                        .cache();
                } else {
                    // Files are uploaded under the upload ID of the packaging info stored by
                    // onPackagingInitialized.
                    return uploadCompressedFiles(packagingEncrypteInfos[0].getUploadId(), resp.getData(), observer, prod);
                }
            }).flatMap(resp -> {
                if (!resp.getSuccess()) {
                    Logger.w(TAG, "uploadWithAttachment", "upload uploadResp failed,errorCode={0},errorMessage={1}", new String[] {resp.getCode(), resp.getMessage()});
                    // Any earlier failure reaches this point and is converted to status 500 with
                    // its original code and message.
                    return Observable.just(new DataUploadResultResp(500, resp.getCode(), resp.getMessage(), false))
                        .cache();
                } else {
                    attatchmentFieldUploadResultInfos[0] = resp.getData();
                    // The upload results are kept so request IDs can be collected and the zips
                    // deleted after the metadata upload.
                    return uploadMetadata(metadata, hiResearchMetadataInfo, packagingEncrypteInfos[0], resp.getData(), lstFieldsArray[0]);
                }
            }).flatMap(resp -> {
                // The metadata result is saved because the next stage emits the completion
                // response instead, and the last stage still needs to know whether the metadata
                // upload failed.
                metadataUploadResultResps[0] = resp;
                List<String> lstRequestIds = new ArrayList<>();
                // Request IDs are collected and zips deleted only after a successful metadata
                // upload; otherwise the ID list stays empty.
                if (resp.getSuccess()) {
                    for (AttatchmentFieldUploadResultInfo attatchmentField : attatchmentFieldUploadResultInfos[0]) {
                        lstRequestIds.addAll(attatchmentField.getRequestIds());
                    }
                    deleteZipFile(attatchmentFieldUploadResultInfos[0], resp.getData());
                }
                if (packagingEncrypteInfos[0] != null) {
                    // Completion is reported whenever packaging info was obtained, even after a
                    // later failure. The request IDs go as the list's toString form, e.g. "[id1,
                    // id2]", with the previous stage's code and message.
                    return dataUploadService.uploadComplete(packagingEncrypteInfos[0].getUploadId(), lstRequestIds.toString(), resp.getCode(),
                        resp.getMessage());
                } else {
                    // Without packaging info the earlier failure is returned. Example: a failed
                    // check with code 5103 arrives here as status 500 and code 5103, after the
                    // conversions in the stages above.
                    return Observable.just(new HttpMessageResponse(resp.getStatusCode(), resp.getCode(), resp.getMessage(), false)).cache();
                }
            }).flatMap(resp -> {
                // A failed completion call takes precedence; otherwise the saved metadata result
                // decides the outcome.
                if (!resp.getSuccess()) {
                    Logger.w(TAG, "uploadWithAttachment", "upload resp failed,errorCode={0},errorMessage={1}", new String[] {resp.getCode(), resp.getMessage()});
                    return Observable.just(resp).cache();
                } else {
                    DataUploadResultResp uploadResultResp = metadataUploadResultResps[0];
                    if (!uploadResultResp.getSuccess()) {
                        Logger.w(TAG, "uploadWithAttachment", "upload metadataResp failed,errorCode={0},errorMessage={1}", new String[] {uploadResultResp.getCode(),
                            uploadResultResp.getMessage()});
                        return Observable.just(
                            new HttpMessageResponse(uploadResultResp.getStatusCode(), uploadResultResp.getCode(), uploadResultResp.getMessage(), false))
                            .cache();
                    } else {
                        // Emitted only when both the completion call and the metadata upload
                        // succeeded.
                        return Observable.just(new HttpMessageResponse()).cache();
                    }
                }
            });
        }
    }

    /**
     * Second stage of the pipeline: records the packaging info and yields the per-field compressed
     * file lists. Without reusable results it compresses all attachment fields; with them it
     * rebuilds the field infos from each result's field names and stored compressed files, so no
     * compression takes place.
     */
    private ObservableSource<AttatchmentFieldsLocalResp> onPackagingInitialized(PackagingEncrypteInfo[] packagingEncrypteInfos,
        AttatchmentCompressResults[] attatchmentCompressResults,
        HiResearchMetadataInfo hiResearchMetadataInfo, List<HiReseaerchMetadataSerializeField>[] lstAttatchmentFieldsArray,
        OnAttatchmentUploadProgressChanged observer, boolean prod, MessageResponse resp) throws Exception {
        AttatchmentFieldsLocalResp attatchmentFieldsLocalResp = new AttatchmentFieldsLocalResp();
        if (!resp.getSuccess()) {
            Logger.w(TAG, "uploadWithAttachment", "upload initResp failed,errorCode={0},errorMessage={1}", new String[] {resp.getCode(), resp.getMessage()});
            attatchmentFieldsLocalResp.setSuccess(false);
            attatchmentFieldsLocalResp.setCode(resp.getCode());
            attatchmentFieldsLocalResp.setMessage(resp.getMessage());
            return Observable.just(attatchmentFieldsLocalResp).cache();
        } else {
            // Only the packaging branch of the previous stage emits a successful response, so the
            // cast matches what arrives here.
            packagingEncrypteInfos[0] = ((PackagingEncrypteResp) resp).getData();
            if (attatchmentCompressResults[0] == null) {
                return compressAttatchmentFiles(packagingEncrypteInfos[0], hiResearchMetadataInfo, lstAttatchmentFieldsArray[0], observer, prod);
            } else {
                List<AttatchmentFieldLocalInfo> fieldLocals = new ArrayList<>();
                // Each reused result becomes a field info with the field's name, serialized name
                // and compressed files, in item order.
                for (AttatchmentCompressResult compressResult : attatchmentCompressResults[0].getItems()) {
                    AttatchmentFieldLocalInfo localInfo = new AttatchmentFieldLocalInfo();
                    localInfo.setFieldName(compressResult.getField().getFieldName());
                    localInfo.setMetadataName(compressResult.getField().getSerializeFieldName());
                    localInfo.setCompressedFiles(compressResult.getCompressedFiles());
                    fieldLocals.add(localInfo);
                }
                attatchmentFieldsLocalResp.setData(fieldLocals);
                return Observable.just(attatchmentFieldsLocalResp).cache();
            }
        }
    }

    /**
     * One step of a field's file-upload chain. It computes this file's progress offset, passes a
     * failed previous response straight through, and otherwise records the previous file's result
     * and starts this file's upload. The shared index advances on every call, including
     * pass-through, so it stays in line with the file being handled.
     */
    private ObservableSource<DataUploadResultResp> onCompressedFileUploadStep(int baseProgress, int[] scopeProgress, int[] index, int fileCount,
        List<DataUploadResultInfo>[] dataUploadResultInfos, String uploadId, LocalUploadFileMetadata fileMetadata,
        OnAttatchmentUploadProgressChanged observer, boolean prod, int maxProgress, DataUploadResultResp uploadResp) throws Exception {
        Observable<DataUploadResultResp> resultObservable;
        // The offset uses the equal share before the last file's share is widened below. Example:
        // 3 files from baseProgress 0 get offsets 0, 333 and 666, and the last share becomes 1000
        // - 666 = 334.
        int currBaseProgress = baseProgress + scopeProgress[0] * index[0];
        // the last file gets whatever is left of the progress range
        if (index[0] == fileCount - 1) {
            scopeProgress[0] = PROGRESS_MAX - scopeProgress[0] * (fileCount - 1);
        }
        if (!uploadResp.getSuccess()) {
            resultObservable = Observable.just(uploadResp).cache();
        } else {
            // Data is added only when present; the response given to the first step comes from a
            // bare constructor.
            if (uploadResp.getData() != null) {
                dataUploadResultInfos[0].add(uploadResp.getData());
            }
            resultObservable =
                uploadAttatchmentLocalInfo(uploadId, fileMetadata, observer, prod, currBaseProgress, maxProgress, scopeProgress[0]);
        }
        index[0]++;
        return resultObservable;
    }

    /**
     * One step of the field compression chain. Each field owns the PROGRESS_MAX units starting at
     * fieldIndex * PROGRESS_MAX. A failed previous response, or an index past the list, is passed
     * through untouched; otherwise the previous field's result is recorded and reported and the
     * current field is compressed.
     */
    private ObservableSource<AttatchmentFieldLocalResp> onFieldCompressStep(int[] fieldIndex, List<HiReseaerchMetadataSerializeField> lstFields,
        List<AttatchmentFieldLocalInfo>[] fieldLocalInfos, OnAttatchmentUploadProgressChanged observer, PackagingEncrypteInfo packagingInfo,
        List<AttatchmentCompressResult>[] compressedResults, HiResearchMetadataInfo hiResearchMetadataInfo, int progressMax, boolean prod,
        AttatchmentFieldLocalResp attatchmentFieldLocalResp) throws Exception {
        Observable<AttatchmentFieldLocalResp> resultObservable;
        int baseProgress = fieldIndex[0] * PROGRESS_MAX;
        if (!attatchmentFieldLocalResp.getSuccess() || fieldIndex[0] >= lstFields.size()) {
            resultObservable = Observable.just(attatchmentFieldLocalResp).cache();
        } else {
            if (attatchmentFieldLocalResp.getData() != null) {
                fieldLocalInfos[0].add(attatchmentFieldLocalResp.getData());
                if (observer != null) {
                    AttatchmentCompressResult result = new AttatchmentCompressResult();
                    // The response received belongs to the field before the current index, hence
                    // fieldIndex - 1.
                    result.setField(lstFields.get(fieldIndex[0] - 1));
                    result.setPackagingEncrypteInfo(packagingInfo);
                    result.setCompressedFiles(attatchmentFieldLocalResp.getData().getCompressedFiles());
                    compressedResults[0].add(result);
                    observer.onFieldCompressComplete(result);
                }
            }

            // The current field reports against progressMax, the maximum for all fields together.
            resultObservable = compressAttatchmentField(packagingInfo, hiResearchMetadataInfo, lstFields.get(fieldIndex[0]), observer, baseProgress,
                progressMax, prod);
        }
        // The index advances on every call so later steps and the final stage in
        // compressAttatchmentFiles agree on which field came last.
        fieldIndex[0]++;
        return resultObservable;
    }

    /**
     * One step of the per-file compression chain for a list-valued field: it picks the path at the
     * shared index, computes its progress offset, and compresses that single file if the previous
     * step succeeded. The fieldCount parameter holds the field's file count.
     */
    private ObservableSource<UploadFileResp> onAttachmentFileZipStep(HiResearchMetadataInfo hiResearchMetadataInfo,
        HiReseaerchMetadataSerializeField field, int[] index,
        boolean prod, int baseProgress, int[] scopeProgress, int fieldCount, List<LocalUploadFileMetadata>[] compressedFiles,
        PackagingEncrypteInfo packagingEncrypteInfo, OnAttatchmentUploadProgressChanged observer, int progressMax, UploadFileResp uploadFileResp)
        throws Exception {
        Observable<UploadFileResp> resultObservable;
        // The path is read before the index advances, so step n compresses path n.
        AttatchmentDatauploadInfo fileMetadata = new AttatchmentDatauploadInfo(hiResearchMetadataInfo, field.getFieldStrTags().get(index[0]), prod);
        // Same split as onCompressedFileUploadStep: the offset comes from the equal share, and
        // only the last file gets the remainder.
        int currBaseProgress = baseProgress + scopeProgress[0] * index[0];
        // the last file gets whatever is left of the progress range
        if (index[0] == fieldCount - 1) {
            scopeProgress[0] = PROGRESS_MAX - scopeProgress[0] * (fieldCount - 1);
        }
        index[0]++;
        // The result recorded here is the previous file's zip; the last zip is added by the
        // caller's final stage.
        if (uploadFileResp.getSuccess()) {
            if (uploadFileResp.getData() != null) {
                compressedFiles[0].add(uploadFileResp.getData());
            }
            resultObservable = compress2OneZip(packagingEncrypteInfo, fileMetadata, observer, currBaseProgress, progressMax, scopeProgress[0]);
        } else {
            Logger.w(TAG, "compressAttatchmentField", "compressAttatchmentFiles uploadFileResp failed,errorCode={0},errorMessage={1}",
                new String[] {uploadFileResp.getCode(), uploadFileResp.getMessage()});
            // After a failure the remaining steps keep passing this response on, so no further
            // files are compressed.
            resultObservable = Observable.just(uploadFileResp).cache();
        }

        return resultObservable;
    }

    /**
     * Uploads each field's compressed files in turn, one uploadAttatchmentFieldLocalInfo per field
     * chained with flatMap, and returns the list of per-field results. Field i reports progress
     * from i * PROGRESS_MAX against a maximum of the field count times PROGRESS_MAX.
     * onFieldUploadComplete is called for a field once its upload has emitted successfully.
     */
    private Observable<MessageDataResponse<List<AttatchmentFieldUploadResultInfo>>> uploadCompressedFiles(String uploadId,
        List<AttatchmentFieldLocalInfo> lstFieldLocalInfos, OnAttatchmentUploadProgressChanged observer, boolean prod) {
        Observable<MessageDataResponse<AttatchmentFieldUploadResultInfo>> resultObservable = Observable.just(new MessageDataResponse<>());
        int[] index = new int[] {0};
        int fileCount = lstFieldLocalInfos.size();
        List<AttatchmentFieldUploadResultInfo>[] uploadResultInfos = new List[] {new ArrayList<>()};
        for (AttatchmentFieldLocalInfo fieldLocalInfo : lstFieldLocalInfos) {
            resultObservable = resultObservable.flatMap(resp -> {
                int baseProgress = index[0] * PROGRESS_MAX;
                // Passed on as the overall maximum; e.g. 2 fields give 2000.
                int scopeProgress = fileCount * PROGRESS_MAX;
                Observable<MessageDataResponse<AttatchmentFieldUploadResultInfo>> stepObservable;
                // After a failure, every later step re-emits the error as a new failed response
                // without uploading.
                if (!resp.getSuccess()) {
                    Logger.w(TAG, "uploadCompressedFiles", "uploadCompressedFiles resp failed,errorCode={0},errorMessage={1}", new String[] {resp.getCode(),
                        resp.getMessage()});
                    stepObservable = Observable
                        .just(new MessageDataResponse<AttatchmentFieldUploadResultInfo>(resp.getCode(), resp.getMessage(), false))
                        .cache();
                } else {
                    // The first step receives the seed response, so only later steps have a
                    // previous field's result to record, and it is that field that is reported.
                    if (index[0] != 0) {
                        if (observer != null) {
                            observer.onFieldUploadComplete(lstFieldLocalInfos.get(index[0] - 1));
                        }
                        uploadResultInfos[0].add(resp.getData());
                    }
                    stepObservable = uploadAttatchmentFieldLocalInfo(uploadId, fieldLocalInfo, prod, baseProgress, scopeProgress, observer);
                }
                index[0]++;
                return stepObservable;
            });
        }

        // The last field's result arrives only here, so it is reported and appended now. With no
        // fields, the seed response reaches this stage directly.
        return resultObservable.flatMap(resp -> {
            MessageDataResponse<List<AttatchmentFieldUploadResultInfo>> messageDataResponse = new MessageDataResponse<>();
            messageDataResponse.setCode(resp.getCode());
            messageDataResponse.setMessage(resp.getMessage());
            messageDataResponse.setSuccess(resp.getSuccess());
            if (!resp.getSuccess()) {
                Logger.w(TAG, "uploadCompressedFiles", "uploadCompressedFiles resp failed,errorCode={0},errorMessage={1}", new String[] {resp.getCode(),
                    resp.getMessage()});
            } else {
                if (observer != null && fileCount > 0) {
                    observer.onFieldUploadComplete(lstFieldLocalInfos.get(fileCount - 1));
                }
                if (resp.getData() != null) {
                    uploadResultInfos[0].add(resp.getData());
                }
                messageDataResponse.setData(uploadResultInfos[0]);
            }
            return Observable.just(messageDataResponse).cache();
        });
    }

    /**
     * Writes the uploaded object keys into the metadata's attachment fields, serializes the
     * metadata to JSON with those values, packs it into an archive and uploads the resulting zip
     * without progress reporting. Fields whose names have no upload result keep their existing
     * values.
     */
    private <T extends HiResearchBaseMetadata> Observable<DataUploadResultResp> uploadMetadata(T metadata, HiResearchMetadataInfo hiResearchMetadataInfo,
        PackagingEncrypteInfo packagingEncrypteInfo, List<AttatchmentFieldUploadResultInfo> lstAttatchmentFieldUploadResultInfos,
        List<HiReseaerchMetadataSerializeField> lstMetadataSerializeFields) {
        // Keyed by field name; if two results share a name, the later one is kept.
        Map<String, AttatchmentFieldUploadResultInfo> fileKeysMap = new HashMap<>();
        for (AttatchmentFieldUploadResultInfo info : lstAttatchmentFieldUploadResultInfos) {
            fileKeysMap.put(info.getFieldName(), info);
        }
        for (HiReseaerchMetadataSerializeField serializeField : lstMetadataSerializeFields) {
            if (fileKeysMap.containsKey(serializeField.getFieldName())) {
                List<String> objectKeys = fileKeysMap.get(serializeField.getFieldName()).getObjectKeys();
                String fieldValue = "";
                // List-valued fields store all keys as a JSON array, e.g. ["k1","k2"]; other
                // fields store only the first key, or an empty string when there is none.
                if (serializeField.getFieldType() == 8) {
                    fieldValue = new GsonBuilder().create().toJson(objectKeys);
                } else {
                    if (objectKeys != null && objectKeys.size() >= 1) {
                        fieldValue = objectKeys.get(0);
                    }
                }
                serializeField.setFieldValue(fieldValue);
            }
        }

        // The adapter receives the field list with the values set above and is registered for the
        // metadata's runtime class.
        HiResearchMetadataTypeAdapter metadataTypeAdapter = new HiResearchMetadataTypeAdapter(lstMetadataSerializeFields, metadata.getClass());
        Gson gson = new GsonBuilder().registerTypeAdapter(metadata.getClass(), metadataTypeAdapter).create();
        String metadataJson = gson.toJson(metadata);
        // The archive is created with the project code; the JSON entry is named after the metadata
        // with a .json suffix and stamped with the current time.
        Archive archive = new Archive(bridgeConfig.getProjectCode());
        DateTime time = DateTime.now();
        JsonArchiveFile jsonArchiveFile;
        // An empty meta type is passed as null rather than as the empty string.
        if (TextUtils.isEmpty(hiResearchMetadataInfo.getMetaType())) {
            jsonArchiveFile = new JsonArchiveFile(hiResearchMetadataInfo.getName() + ".json", hiResearchMetadataInfo.getName(),
                hiResearchMetadataInfo.getVersion(), time, metadataJson, null);
        } else {
            jsonArchiveFile = new JsonArchiveFile(hiResearchMetadataInfo.getName() + ".json", hiResearchMetadataInfo.getName(),
                hiResearchMetadataInfo.getVersion(), time, metadataJson, hiResearchMetadataInfo.getMetaType());
        }
        archive.add(jsonArchiveFile);
        // A compression failure becomes status 500 with code 4110; the compressor's own code is
        // only logged.
        return compressService.compression2Zip(packagingEncrypteInfo, archive, false, null, true).flatMap(uploadFileResp -> {
            if (!uploadFileResp.getSuccess()) {
                Logger.w(TAG, "uploadMetadata", "upload uploadFileResp failed,errorCode={0},errorMessage={1}", new String[] {uploadFileResp.getCode(),
                    uploadFileResp.getMessage()});
                return Observable.just(
                    new DataUploadResultResp(500, "4110", "compress metadata failed",
                        false)).cache();
            } else {
                LocalUploadFileMetadata localUploadFileMetadata = uploadFileResp.getData();
                UploadFileMetadata metadataFile = new UploadFileMetadata(localUploadFileMetadata.getFileName(), localUploadFileMetadata.getContentLength(),
                    localUploadFileMetadata.getContentSignature(), localUploadFileMetadata.getContentType());
                // Upload information is requested with the upload ID recorded in the zip's
                // metadata, and the null listener means no progress is reported for the metadata
                // file.
                return resumableUpload(dataUploadService.getUploadAssumedInfo(localUploadFileMetadata.getUploadId(), metadataFile), localUploadFileMetadata,
                    null);
            }
        });
    }
}
