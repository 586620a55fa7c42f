/*
 * Packs an Archive of files into a zip under the app's zipdata directory and writes a matching
 * JSON metadata file beside it, for later upload. Public entry points either fetch packaging and
 * encryption info from DataUploadService or accept it directly. They then call refreshArchive to
 * copy the upload id, and when encryption is on the public key and IV, into the archive. The
 * private compression2Zip then does the work on a new thread. It checks that every file carries a
 * metadata name and version, encrypts and zips through Compression2ZipHelper, and persists the
 * returned LocalUploadFileMetadata as JSON. Results arrive as UploadFileResp, with validation
 * failures and a BridgeServiceException both reported as success=false instead of onError.
 */
package com.huawei.hiresearch.bridge.service;

import android.content.Context;

import com.google.common.base.Strings;
import com.huawei.hiresearch.bridge.config.BridgeConfig;
import com.huawei.hiresearch.bridge.model.dataupload.BinaryDataUploadInfo;
import com.huawei.hiresearch.bridge.model.dataupload.PackagingEncrypteInfo;
import com.huawei.hiresearch.bridge.model.dataupload.attatchment.AttatchmentDatauploadInfo;
import com.huawei.hiresearch.bridge.model.response.dataupload.PackagingEncrypteResp;
import com.huawei.hiresearch.bridge.model.response.dataupload.UploadFileResp;
import com.huawei.hiresearch.bridge.rest.exceptions.BridgeServiceException;
import com.huawei.hiresearch.bridge.util.DefaultTransformer;
import com.huawei.hiresearch.common.annotation.SignatureTrace;
import com.huawei.hiresearch.common.log.Logger;
import com.huawei.hiresearch.common.model.LocalUploadFileMetadata;
import com.huawei.hiresearch.common.security.data.Archive;
import com.huawei.hiresearch.common.security.data.ArchiveInfo;
import com.huawei.hiresearch.common.security.data.ByteSourceArchiveFile;
import com.huawei.hiresearch.common.security.data.FileInfo;
import com.huawei.hiresearch.common.security.data.MetadataInfo;
import com.huawei.hiresearch.common.security.listeners.OnProgressChangeListener;
import com.huawei.hiresearch.common.storage.StandardStorageCharsets;
import com.huawei.hiresearch.common.storage.file.JsonPersist;
import com.huawei.hiresearch.common.storage.zip.Compression2ZipHelper;
import com.huawei.hiresearch.common.utli.DateUtil;
import com.huawei.hiresearch.common.utli.EncryptUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 压缩和上传server
 *
 */

public class CompressService {
    
    public static final String TAG = "CompressService";
    
    /**
     * 压缩数据目录
     */
    public final String dir;
    
    /**
     * dataUploadService
     */
    public final DataUploadService dataUploadService;
    
    /**
     * bridgeService
     */
    public final BridgeService bridgeService;
    
    /**
     * bridgeconfig
     */
    public final BridgeConfig bridgeConfig;
    
    /**
     * compressService
     *
     * @param uploadService uploadService
     * @param service service
     * @param bridgeConfig bridgeConfig
     */
    public CompressService(DataUploadService uploadService,
                           BridgeService service, BridgeConfig bridgeConfig) {
        // 压缩文件路径
        this(CompressService.getDataDir(bridgeConfig), uploadService, service, bridgeConfig);
    }
    
    /**
     * All collaborators are stored as given. The zip paths themselves are built from
     * bridgeConfig's application context at compression time.
     */
    public CompressService(String dir, DataUploadService uploadService, BridgeService bridgeService,
                           BridgeConfig bridgeConfig) {
        this.dir = dir;
        this.dataUploadService = uploadService;
        this.bridgeService = bridgeService;
        this.bridgeConfig = bridgeConfig;
    }
    
    /**
     * A null config yields an empty string instead of a path. Otherwise the result is the root
     * directory with "/zipdata/" appended.
     */
    public static String getDataDir(BridgeConfig bridgeConfig) {
        if (bridgeConfig == null) {
            return "";
        }
    
        return StandardStorageCharsets.getHiresearchRootDir(bridgeConfig.getApplicationContext())
                + "/zipdata/";
    }
    
    /**
     * Differs from getDataDir(Context) only in passing the joined path through
     * StandardStorageCharsets.getDir. This is the form compression2Zip uses to build file names.
     */
    public static String getZipDataDir(Context context) {
        return StandardStorageCharsets.getDir(StandardStorageCharsets.getHiresearchRootDir(context)
                + "/zipdata/");
    }
    
    public static String getDataDir(Context context) {
        return StandardStorageCharsets.getHiresearchRootDir(context) + "/zipdata/";
    }
    
    /**
     * 压缩文件，自带调用打包加密数据接口
     *
     * @param archive 归档文件
     * @param isQuestion 是否是问卷
     * @param encrypt 是否加密
     * @param progressChangeListener progressChangeListener
     * @return obs
     */
    @SignatureTrace
    public Observable<UploadFileResp> compression2Zip(Archive archive, boolean isQuestion,
                                                      OnProgressChangeListener<ArchiveInfo> progressChangeListener, boolean encrypt) {
        // Fetches packaging info first. Only on success is the archive refreshed and compressed.
        // On failure, the server's status code, code and message are carried into a failed
        // UploadFileResp.
        return dataUploadService.getPackagingEncrypteInfo().flatMap((Function<PackagingEncrypteResp, Observable<UploadFileResp>>) packagingEncrypteResp -> {
            if (packagingEncrypteResp.getSuccess()) {
                refreshArchive(packagingEncrypteResp.getData(), archive, encrypt);
                // On a successful response, getData() is used without a null check.
                return compression2Zip(packagingEncrypteResp.getData().getUploadId(), archive, isQuestion,
                        progressChangeListener);
            }
            else {
                return Observable.just(new UploadFileResp(packagingEncrypteResp.getStatusCode(), packagingEncrypteResp.getCode(), packagingEncrypteResp.getMessage(), false))
                        .cache();
            }
        }).compose(new DefaultTransformer<>());
    }
    
    /**
     * 二进制文件压缩
     *
     * @param packagingEncrypteInfo 打包加密返回参数
     * @param dataUploadInfo 二进制文件
     * @param progressChangeListener progressChangeListener
     * @return obs
     */
    @Deprecated
    public Observable<UploadFileResp> compressionFiles2Zip(PackagingEncrypteInfo packagingEncrypteInfo,
                                                           BinaryDataUploadInfo dataUploadInfo, OnProgressChangeListener<ArchiveInfo> progressChangeListener) {
        // A missing packaging info short-circuits to a failed response, and no files are touched.
        if (packagingEncrypteInfo == null) {
            return Observable.just(new UploadFileResp(-1, "-1", "packagingEncrypteInfo is null", false)).cache();
        }
        // 这里是不需要问卷打包
        final String projectName = bridgeConfig.getProjectCode();
        Archive archive = new Archive(projectName);
        if (dataUploadInfo != null) {
            // Each name becomes a ByteSourceArchiveFile, and all of them share the single metadata
            // object from dataUploadInfo.
            for (String name : dataUploadInfo.getFileNames()) {
                archive.add(new ByteSourceArchiveFile(dataUploadInfo.getMetadata(), name));
            }
            // 刷新数据
            refreshArchive(packagingEncrypteInfo, archive, dataUploadInfo.isEncrypt());
        }
        // A null dataUploadInfo still reaches compression, with an empty archive and no refresh.
        return compression2Zip(packagingEncrypteInfo.getUploadId(), archive, false, progressChangeListener);
        
    }
    
    /**
     * 附件文件压缩
     *
     * @param packagingEncrypteInfo 打包加密返回参数
     * @param dataUploadInfo 二进制文件
     * @param progressChangeListener progressChangeListener
     * @return obs
     */
    public Observable<UploadFileResp> compressionFiles2Zip(PackagingEncrypteInfo packagingEncrypteInfo,
                                                           AttatchmentDatauploadInfo dataUploadInfo,
                                                           OnProgressChangeListener<ArchiveInfo> progressChangeListener) {
        if (packagingEncrypteInfo == null) {
            // Unlike the deprecated overload, this one reports status 500 and logs when
            // dataUploadInfo is null.
            return Observable.just(new UploadFileResp(500, "4411", "packagingEncrypteInfo is empty", false)).cache();
        }
    
        // 这是不需要问卷打包
        final String projectName = bridgeConfig.getProjectCode();
        Archive archive = new Archive(projectName);
        if (dataUploadInfo != null) {
            for (String name : dataUploadInfo.getFileNames()) {
                // Each file name becomes a ByteSourceArchiveFile built with the shared metadata of
                // dataUploadInfo.
                archive.add(new ByteSourceArchiveFile(dataUploadInfo.getMetadata(), name));
            }
            // 刷新数据
            refreshArchive(packagingEncrypteInfo, archive, dataUploadInfo.isEncrypt());
        }
        else {
            Logger.e(TAG, "compressionFiles2Zip", "dataUploadInfo is null.");
        }
        // Runs even when dataUploadInfo was null. In that case the archive is neither filled nor
        // refreshed.
        return compression2Zip(packagingEncrypteInfo.getUploadId(), archive, false, progressChangeListener);
        
    }

    /**
     * 压缩文件
     *
     * @param packegingEncrypteInfo packegingEncrypteInfo
     * @param archive archive
     * @param isQuestion isQuestion
     * @param progressChangeListener progressChangeListener
     * @param encrypt 是否加密
     * @return obs
     */
    @SignatureTrace
    public Observable<UploadFileResp> compression2Zip(PackagingEncrypteInfo packegingEncrypteInfo, Archive archive,
                                                      boolean isQuestion, OnProgressChangeListener<ArchiveInfo> progressChangeListener, boolean encrypt) {
        // A null info returns a failed response before the archive is refreshed.
        if (packegingEncrypteInfo == null) {
            return Observable.just(new UploadFileResp(500, "4111", "packagingEncrypteInfo is empty", false)).cache();
        }
        // Refreshing must happen first, because the zip step reads the upload id and any key and
        // IV from the archive.
        refreshArchive(packegingEncrypteInfo, archive, encrypt);
        return compression2Zip(packegingEncrypteInfo.getUploadId(), archive, isQuestion, progressChangeListener);
    }
    
    private Observable<UploadFileResp> compression2Zip(String uploadId, Archive archive, boolean isQuestion,
                                                       OnProgressChangeListener<ArchiveInfo> progressChangeListener) {
        // subscribeOn(Schedulers.newThread()) moves validation, encryption and file writing off
        // the subscribing thread.
        return Observable.just(archive).subscribeOn(Schedulers.newThread())
                .flatMap(new Function<Archive, Observable<UploadFileResp>>() {
                    @Override
                    public Observable<UploadFileResp> apply(Archive archive) throws Exception {
                        // 生成文件名
                        String baseName = String.format("%d-%s", DateUtil.getUnixTimeByCalendar(), uploadId);

                        String datafileName = baseName + ".zip";
                        
                        String global_metadata = baseName + ".json";
                        
                        // 数据根目录
                        String rootDir = CompressService.getZipDataDir(bridgeConfig.getApplicationContext());
                        
                        // 打包数据文件名
                        String zipFileName = rootDir + datafileName;
                        
                        // 全局文件名称
                        String global_metadataFileName = rootDir + global_metadata;

                        // Without file information, nothing is written and a failed response is
                        // emitted.
                        if (archive.getArchiveInfo() == null || archive.getArchiveInfo().getFiles() == null) {
                            return Observable.just(new UploadFileResp(500, "-1", "metadata of achive file can not be null", false)).cache();
                        }

                        List<MetadataInfo> metadataInfos = new ArrayList<MetadataInfo>();
                        // Every file must have both a metadata name and a version. The first file
                        // missing either aborts the run with its file name in the message, before
                        // any zip is written. Duplicate pairs, as judged by MetadataInfo.equals,
                        // are added once.
                        for (FileInfo info : archive.getArchiveInfo().getFiles()) {
                            String identifier_final = info.getMetadataName();
                            String identifierVersion = info.getMetadataVersion();
                            if (Strings.isNullOrEmpty(identifier_final)
                                    || Strings.isNullOrEmpty(identifierVersion)) {
                                return Observable.just(new UploadFileResp(500, "-1", "metadata of achive file can not be null:"
                                        + info.getFileName(), false)).cache();
                            }
                            MetadataInfo metadataInfo_Res = new MetadataInfo(identifier_final, identifierVersion);
                            if (!metadataInfos.contains(metadataInfo_Res)) {
                                metadataInfos.add(metadataInfo_Res);
                            }
                        }
                        
                        // 有加密操作
                        LocalUploadFileMetadata localUploadFileMetadata = Compression2ZipHelper
                                .persistWithEncrypte(uploadId, zipFileName, archive, progressChangeListener);
                        
                        // The JSON is written only after persistWithEncrypte returns, so a failure
                        // while zipping leaves no metadata file.
                        JsonPersist jsonPersist = new JsonPersist();
                        jsonPersist.write((localUploadFileMetadata), global_metadataFileName);

                        // The persisted metadata becomes the data of a successful response.
                        return Observable.just(new UploadFileResp().setData(localUploadFileMetadata)).cache();
                        
                    }
                })
                .onErrorResumeNext((Function<Throwable, Observable<UploadFileResp>>) error -> {
                    // Exceptions thrown inside apply land here. A BridgeServiceException becomes a
                    // failed response, and any other exception, such as a file error, stays an
                    // onError.
                    if (error instanceof BridgeServiceException) {
                        BridgeServiceException ex = (BridgeServiceException) error;

                        UploadFileResp resp = new UploadFileResp(ex.getStatusCode(), ex.getCode(),
                                ex.getMessage(), false);
                        return Observable.just(resp).cache();
                    }
                    return Observable.error(error);
                });
    }
    
    /**
     * 刷新这个Archive
     *
     * @param archive archive file
     * @param encrypt 是否加密
     * @param packegingEncrypteInfo 打包信息
     * @return archiveFile
     */
    public Archive refreshArchive(PackagingEncrypteInfo packegingEncrypteInfo, Archive archive, boolean encrypt) {
        // If either argument is null, the archive is returned untouched, and that may itself be
        // null.
        if (archive == null || packegingEncrypteInfo == null) {
            return archive;
        }
        // With encryption on, the public key comes from decrypting the encrypted secret with the
        // IV that travels alongside it. The archive's own IV is taken from the info's top-level
        // IV.
        if (encrypt) {
            // 存在，则需要对publickey进行动态存储
            archive.setPublicKey(EncryptUtil.decrypt(packegingEncrypteInfo.getEncryptedSecert().getIvParameter(),
                    packegingEncrypteInfo.getEncryptedSecert().getEncryptedSecret()));
            archive.setIvParameter(packegingEncrypteInfo.getIvParameter());
        }
        
        // The upload id is set whether or not encryption is on, so the zip step always sees it.
        archive.setUploadId(packegingEncrypteInfo.getUploadId());
        return archive;
    }
}
