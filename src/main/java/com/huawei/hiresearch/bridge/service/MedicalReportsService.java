/*
 * Calls the medical report recognition endpoints: one sends raw report info to be calibrated into
 * examination indicators, and one reads the recognition configuration. Both methods wrap a
 * successful reply as the data of a typed response and log every error. A BridgeServiceException
 * becomes a failed response with its status code, code and message, while any other error is
 * passed on to the subscriber. Neither applies a thread transformer, so results are emitted on
 * whatever thread the API observable uses.
 */
package com.huawei.hiresearch.bridge.service;

import com.huawei.hiresearch.bridge.config.BridgeConfig;
import com.huawei.hiresearch.bridge.model.ocr.RawInfo;
import com.huawei.hiresearch.bridge.model.response.ocr.MedicalReportOcrConfigResp;
import com.huawei.hiresearch.bridge.model.response.ocr.PhysicalExaminationIndexResp;
import com.huawei.hiresearch.bridge.rest.ApiClient;
import com.huawei.hiresearch.bridge.rest.api.MedicalReportsApi;
import com.huawei.hiresearch.bridge.rest.exceptions.BridgeServiceException;
import com.huawei.hiresearch.common.log.Logger;

import io.reactivex.Observable;

/**
 * 医学检验单服务。
 */
public class MedicalReportsService {
    public static final String TAG = "MedicalReportsService";

    public final BridgeConfig bridgeConfig;
    public final ApiClient apiClientProvider;
    public final MedicalReportsApi medicalReportsApi;

    /**
     * 构造方法。
     *
     * @param apiClientProvider 获取接口调用代理类
     */
    public MedicalReportsService(ApiClient apiClientProvider, BridgeConfig bridgeConfig) {
        this.bridgeConfig = bridgeConfig;
        this.apiClientProvider = apiClientProvider;
        // apiClientProvider is dereferenced here with no null guard, so it must be non-null or
        // construction throws NullPointerException.
        this.medicalReportsApi = apiClientProvider.getClientWithInterceptors(MedicalReportsApi.class);
    }

    /**
     * 获取体检单指标详情
     *
     * @param rawInfo rawInfo
     * @return physicalExaminationIndex
     */
    public Observable<PhysicalExaminationIndexResp> calibrateMedicalReport(RawInfo rawInfo) {
        // The raw info is sent as given, and the reply becomes the response data unchanged.
        return medicalReportsApi.calibrateMedicalReport(rawInfo)
            .flatMap(response -> {
                PhysicalExaminationIndexResp physicalExaminationIndexResp = new PhysicalExaminationIndexResp()
                    .setData(response);
                return Observable.just(physicalExaminationIndexResp).cache();
            }).onErrorResumeNext(throwable -> {
                // Logging happens before the type check, so service errors and other failures are
                // both recorded, even though only service errors are converted into a response.
                Logger.e(TAG, "calibrateMedicalReport", "calibrate medical report failed.", throwable);
                if (throwable instanceof BridgeServiceException) {
                    PhysicalExaminationIndexResp physicalExaminationIndexResp =
                        new PhysicalExaminationIndexResp(
                            ((BridgeServiceException) throwable).getStatusCode(),
                            ((BridgeServiceException) throwable).getCode(),
                            ((BridgeServiceException) throwable).getMessage(), false);
                    return Observable.just(physicalExaminationIndexResp).cache();
                }
                return Observable.error(throwable);
            });
    }

    /**
     * 查询医学检验识别配置字段。
     *
     * @return 操作结果codeResp
     */
    public Observable<MedicalReportOcrConfigResp> queryMedicalReportConfig() {
        // Takes no input; the configuration reply is returned as the data of a
        // MedicalReportOcrConfigResp, with the same error handling as calibrateMedicalReport.
        return medicalReportsApi.queryMedicalReportConfig().flatMap(response -> {
            MedicalReportOcrConfigResp medicalReportOcrConfigResp =
                new MedicalReportOcrConfigResp().setData(response);
            return Observable.just(medicalReportOcrConfigResp).cache();
        }).onErrorResumeNext(throwable -> {
            Logger.e(TAG, "queryMedicalReportConfig", "query medical report config failed.", throwable);
            if (throwable instanceof BridgeServiceException) {
                MedicalReportOcrConfigResp medicalReportOcrConfigResp
                    = new MedicalReportOcrConfigResp(
                    ((BridgeServiceException) throwable).getStatusCode(),
                    ((BridgeServiceException) throwable).getCode(),
                    ((BridgeServiceException) throwable).getMessage(), false);
                return Observable.just(medicalReportOcrConfigResp).cache();
            }
            return Observable.error(throwable);
        });
    }
}
