/*
 * Uploads a list of metadata records with attachments strictly one after another by chaining one
 * flatMap per record onto a seed response. Each step delegates to an AttatchmentMetaDataService
 * built in the constructor from the same services. A failed response passes through all remaining
 * steps unchanged, so the first failure becomes the final result.
 */
package com.huawei.hiresearch.bridge.service.upload;

import com.huawei.hiresearch.bridge.config.BridgeConfig;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageResponse;
import com.huawei.hiresearch.bridge.service.AuthenticationService;
import com.huawei.hiresearch.bridge.service.BridgeService;
import com.huawei.hiresearch.bridge.service.CommonService;
import com.huawei.hiresearch.bridge.service.CompressService;
import com.huawei.hiresearch.bridge.service.DataUploadService;
import com.huawei.hiresearch.bridge.util.DefaultTransformer;
import com.huawei.hiresearch.common.manager.ResManager;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;

import io.reactivex.Observable;

import java.util.List;

/**
 * Uploads several metadata records with attachments, one after another through the single-record
 * attachment path (encrypted), and stops at the first record that fails.
 */
public class BatchUploadAttachmentService extends BaseFileUploadService {
    public final CompressService compressService;

    public final AttatchmentMetaDataService attatchmentMetaDataService;

    public BatchUploadAttachmentService(CommonService commonService, BridgeService bridgeService,
        AuthenticationService authenticationService, DataUploadService dataUploadService,
        CompressService compressService, BridgeConfig bridgeConfig) {
        super(commonService, bridgeService, authenticationService, dataUploadService, bridgeConfig);
        this.compressService = compressService;
        // Built with a null Context; it receives the same service instances and config as this
        // class.
        this.attatchmentMetaDataService = new AttatchmentMetaDataService(null, commonService, bridgeService,
            authenticationService, dataUploadService, compressService, bridgeConfig);
    }

    public <T extends HiResearchBaseMetadata> Observable<HttpMessageResponse> batchUploadWithAttachment(List<T> metadata) {
        // Null or empty input fails at once with code 5101 and its resource message; cache()
        // replays that single response to every subscriber.
        if (metadata == null || metadata.isEmpty()) {
            return Observable.just(new HttpMessageResponse(String.valueOf(5101), ResManager.getString(5101), false))
                .cache();
        }
        // A default HttpMessageResponse serves as the success seed, so the first record's step
        // runs.
        Observable<HttpMessageResponse> result = Observable.just(new HttpMessageResponse());
        for (T item : metadata) {
            // Example with records A, B, C: if B fails, C's step sees B's failed response and
            // passes it on, so C is never uploaded.
            result = result.flatMap(resp -> resp.getSuccess()
                ? attatchmentMetaDataService.uploadWithAttachment(item, null, true) : Observable.just(resp));
        }
        // DefaultTransformer is applied once, to the whole chain rather than to each record.
        return result.compose(new DefaultTransformer<>());
    }
}
