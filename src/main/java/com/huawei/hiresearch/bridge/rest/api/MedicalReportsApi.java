package com.huawei.hiresearch.bridge.rest.api;

import com.huawei.hiresearch.bridge.model.dataupload.ocr.MedicalReportOcrConfig;
import com.huawei.hiresearch.bridge.model.ocr.PhysicalExaminationIndex;
import com.huawei.hiresearch.bridge.model.ocr.RawInfo;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * 检验报告API
 */
public interface MedicalReportsApi {

    /**
     * 校正结果
     *
     * @param rawInfo 校正前
     * @return 校正后
     */
    @POST("bridgeservice/v1/medicalreports/calibration")
    Observable<PhysicalExaminationIndex> calibrateMedicalReport(@Body RawInfo rawInfo);

    /**
     * 查询报告配置
     *
     * @return 配置信息
     */
    @GET("bridgeservice/v1/medicalreports/config")
    Observable<MedicalReportOcrConfig> queryMedicalReportConfig();

}
