/*
 * Provides a DataAdapter whose operations finish at once with no network or file work: close()
 * emits true, and resumableUpload emits a newly built DataUploadResultResp whatever file,
 * credentials or listener it is given. The services and BridgeConfig handed to the constructor are
 * kept as public final fields.
 */
package com.huawei.hiresearch.bridge.adapter.lyun;

import com.huawei.hiresearch.bridge.adapter.DataAdapter;
import com.huawei.hiresearch.bridge.adapter.UploadProgressListener;
import com.huawei.hiresearch.bridge.config.BridgeConfig;
import com.huawei.hiresearch.bridge.model.dataupload.DataUploadAssumedInfo;
import com.huawei.hiresearch.bridge.model.response.dataupload.DataUploadResultResp;
import com.huawei.hiresearch.bridge.service.AuthenticationService;
import com.huawei.hiresearch.bridge.service.BridgeService;
import com.huawei.hiresearch.bridge.service.CommonService;
import com.huawei.hiresearch.bridge.service.DataUploadService;
import com.huawei.hiresearch.common.model.LocalUploadFileMetadata;

import io.reactivex.Observable;

import java.io.IOException;

public class LyunDataAdapterImpl implements DataAdapter {

    public final BridgeService bridgeService;
    public final DataUploadService dataUploadService;
    public final BridgeConfig bridgeConfig;
    public final AuthenticationService authenticationService;
    public final CommonService commonService;

    public LyunDataAdapterImpl(CommonService commonService, BridgeService bridgeService,
                               AuthenticationService authenticationService,
                               DataUploadService dataUploadService, BridgeConfig bridgeConfig) {
        this.bridgeService = bridgeService;
        this.dataUploadService = dataUploadService;
        this.bridgeConfig = bridgeConfig;
        this.authenticationService = authenticationService;
        this.commonService = commonService;
    }

    /**
     * 关闭资源.
     */
    @Override
    public Observable<Boolean> close() throws IOException {
        // There is no client to release here, so this emits true on the subscribing thread, and
        // cache replays that same value to later subscribers.
        Observable<Boolean> obs = Observable.just(true);
        return obs.cache();
    }

    @Override
    public Observable<DataUploadResultResp> resumableUpload(LocalUploadFileMetadata uploadItem, DataUploadAssumedInfo dataUploadInfo,
                                                               UploadProgressListener uploadProgressListener) {
        // Built with the no-argument constructor, so code, success flag and data are whatever that
        // constructor leaves; the progress listener is never called.
        DataUploadResultResp dataUploadResultResp = new DataUploadResultResp();
        return Observable.just(dataUploadResultResp).cache();
    }
}
