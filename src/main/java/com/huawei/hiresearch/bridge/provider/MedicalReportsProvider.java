/*
 * Calibrates medical report text and reads the medical report OCR configuration through
 * MedicalReportsService. Each method returns the service's Observable directly.
 */
package com.huawei.hiresearch.bridge.provider;

import android.content.Context;

import com.huawei.hiresearch.bridge.model.ocr.RawInfo;
import com.huawei.hiresearch.bridge.model.response.ocr.MedicalReportOcrConfigResp;
import com.huawei.hiresearch.bridge.model.response.ocr.PhysicalExaminationIndexResp;
import com.huawei.hiresearch.bridge.service.MedicalReportsService;
import com.huawei.hiresearch.common.aspect.SignatureVerify;

import io.reactivex.Observable;

public class MedicalReportsProvider extends SignatureVerify {
    public final MedicalReportsService medicalReportsService;

    public MedicalReportsProvider(Context context, MedicalReportsService medicalReportsService) {
        super(context);
        this.medicalReportsService = medicalReportsService;
    }

    public Observable<PhysicalExaminationIndexResp> calibrateMedicalReport(String text) {
        // The plain text is wrapped in a RawInfo before the call, so callers don't need to build
        // that model themselves.
        RawInfo rawInfo = new RawInfo(text);
        return medicalReportsService.calibrateMedicalReport(rawInfo);
    }

    public Observable<MedicalReportOcrConfigResp> queryMedicalReportConfig() {
        // Takes no arguments and forwards the service result unchanged.
        return medicalReportsService.queryMedicalReportConfig();
    }
}
