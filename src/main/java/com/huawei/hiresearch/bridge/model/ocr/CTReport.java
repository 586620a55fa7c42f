/*
 * Describes one CT examination result as metadata registered under the name CTReport, version 1,
 * by extending HiResearchBaseMetadata. It holds the scanned body part, the scan technique, the
 * findings text and the conclusion text. The only constructor takes all four values, and the
 * getters and setters read and replace them without checks.
 */
package com.huawei.hiresearch.bridge.model.ocr;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.BodyLocation;

@HiResearchMetadata(name = "CTReport", version = "1")
public class CTReport extends HiResearchBaseMetadata {
    /**
     * 检查部位
     */
    public BodyLocation diagnosticPart;

    /**
     * 诊断技术
     */
    public DiagnosticTech diagnosticTech;

    /**
     * 检查所见
     */
    public String ctImageContent;
    /**
     * 诊断结论
     */
    public String diagnosticConclusion;

    /**
     * Declaring this constructor leaves the class without a no-arg constructor, so every instance
     * is created with all four values supplied; nulls are stored as given.
     */
    public CTReport(BodyLocation diagnosticPart, DiagnosticTech diagnosticTech, String ctImageContent, String diagnosticConclusion) {
        this.diagnosticPart = diagnosticPart;
        this.diagnosticTech = diagnosticTech;
        this.ctImageContent = ctImageContent;
        this.diagnosticConclusion = diagnosticConclusion;
    }

    public String getCTImageContent() {
        return ctImageContent;
    }

    public String getDiagnosticConclusion() {
        return diagnosticConclusion;
    }

    public BodyLocation getDiagnosticPart() {
        return diagnosticPart;
    }

    public DiagnosticTech getDiagnosticTech() {
        return diagnosticTech;
    }

    public void setCTImageContent(String ctImageContent) {
        this.ctImageContent = ctImageContent;
    }

    public void setDiagnosticConclusion(String diagnosticConclusion) {
        this.diagnosticConclusion = diagnosticConclusion;
    }

    public void setDiagnosticPart(BodyLocation diagnosticPart) {
        this.diagnosticPart = diagnosticPart;
    }

    public void setDiagnosticTech(DiagnosticTech diagnosticTech) {
        this.diagnosticTech = diagnosticTech;
    }
}
