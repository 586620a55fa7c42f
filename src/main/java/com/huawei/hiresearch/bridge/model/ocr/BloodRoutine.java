/*
 * Carries one complete blood count from a report as twenty-five BloodExaminationUnitValue fields,
 * one per test, each readable directly or through a matching getter and setter that copy the
 * reference without validation. For the differential counts, the fastjson JSONField names bind
 * each field to a key whose suffix separates count from share: a trailing # marks the absolute
 * value and a trailing % the percentage, so NEUT# fills neutrophils and NEUT% fills
 * neutrophilPercentage. LUC% is bound to largePlateletRatio. Nothing is computed here, and any
 * field may be null.
 */
package com.huawei.hiresearch.bridge.model.ocr;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.BloodExaminationUnitValue;

/**
 * Each reading is an independent reference, and the class keeps no link between a count and its
 * percentage, so setting one never fills or checks the other.
 */
public class BloodRoutine {
    /**
     * 白细胞计数（WBC）
     */
    public BloodExaminationUnitValue whiteBloodCell;

    /**
     * 红细胞计数（RBC）
     */
    public BloodExaminationUnitValue redBloodCell;

    /**
     * 血小板计数（PLT）
     */
    public BloodExaminationUnitValue platelet;

    /**
     * 血红蛋白（HGB）
     */
    public BloodExaminationUnitValue hemoglobin;

    /**
     * 红细胞比容（HCT）
     */
    public BloodExaminationUnitValue HCT;

    /**
     * 平均红细胞体积（MCV）
     */
    public BloodExaminationUnitValue MCV;

    /**
     * 红细胞血红蛋白含量（CH）
     */
    public BloodExaminationUnitValue CH;

    /**
     * 红细胞血红蛋白浓度均值（CHCM）
     */
    public BloodExaminationUnitValue CHCM;

    /**
     * 红细胞分布宽度（RDW）
     */
    public BloodExaminationUnitValue RDW;

    /**
     * 平均血红蛋白含量
     */
    public BloodExaminationUnitValue MCH;

    /**
     * 血红蛋白浓度
     */
    public BloodExaminationUnitValue MCHC;

    /**
     * 中性粒细胞绝对值
     */
    @JSONField(name = "NEUT#")
    public BloodExaminationUnitValue neutrophils;

    /**
     * 中性粒细胞百分比
     */
    @JSONField(name = "NEUT%")
    public BloodExaminationUnitValue neutrophilPercentage;

    /**
     * 淋巴细胞绝对值
     */
    @JSONField(name = "LY#")
    public BloodExaminationUnitValue lymphocytes;

    /**
     * 淋巴细胞百分比
     */
    @JSONField(name = "LY%")
    public BloodExaminationUnitValue lymphocytePercentage;

    /**
     * 嗜酸性粒细胞
     */
    @JSONField(name = "EOS#")
    public BloodExaminationUnitValue eosinophils;

    /**
     * 嗜酸性粒细胞百分比
     */
    @JSONField(name = "EOS%")
    public BloodExaminationUnitValue eosinophilsPercentage;

    /**
     * 嗜碱性粒细胞
     */
    @JSONField(name = "BASO#")
    public BloodExaminationUnitValue basophils;

    /**
     * 嗜碱性粒细胞百分比
     */
    @JSONField(name = "BASO%")
    public BloodExaminationUnitValue basophilPercentage;

    /**
     * 大型血小板比率
     */
    @JSONField(name = "LUC%")
    public BloodExaminationUnitValue largePlateletRatio;

    /**
     * 单核细胞
     */
    @JSONField(name = "MONO#")
    public BloodExaminationUnitValue monocytes;

    /**
     * 单核细胞百分比
     */
    @JSONField(name = "MONO%")
    public BloodExaminationUnitValue monocytesPercentage;

    /**
     * 血小板分布宽度
     */
    public BloodExaminationUnitValue PDW;

    /**
     * 平均血小板体积
     */
    public BloodExaminationUnitValue MPV;

    /**
     * 血小板压积
     */
    public BloodExaminationUnitValue PCT;

    /**
     * Returns the reading bound to the BASO% key, the basophil percentage; the BASO# absolute
     * count lives separately in basophils.
     */
    public BloodExaminationUnitValue getBasophilPercentage() {
        return basophilPercentage;
    }

    /**
     * Returns the BASO# absolute count; its percentage sibling is read through
     * getBasophilPercentage.
     */
    public BloodExaminationUnitValue getBasophils() {
        return basophils;
    }

    public BloodExaminationUnitValue getCH() {
        return CH;
    }

    public BloodExaminationUnitValue getCHCM() {
        return CHCM;
    }

    /**
     * Returns the EOS# absolute count; the EOS% share is held apart in eosinophilsPercentage.
     */
    public BloodExaminationUnitValue getEosinophils() {
        return eosinophils;
    }

    /**
     * Returns the reading bound to EOS%, the eosinophil percentage, independent of the EOS# count.
     */
    public BloodExaminationUnitValue getEosinophilsPercentage() {
        return eosinophilsPercentage;
    }

    public BloodExaminationUnitValue getHCT() {
        return HCT;
    }

    public BloodExaminationUnitValue getHemoglobin() {
        return hemoglobin;
    }

    /**
     * Returns the reading bound to the LUC% key; no other field in this class uses that key.
     */
    public BloodExaminationUnitValue getLargePlateletRatio() {
        return largePlateletRatio;
    }

    /**
     * Returns the LY% lymphocyte percentage; the LY# absolute count comes from getLymphocytes.
     */
    public BloodExaminationUnitValue getLymphocytePercentage() {
        return lymphocytePercentage;
    }

    /**
     * Returns the LY# absolute lymphocyte count, kept separate from the LY% share.
     */
    public BloodExaminationUnitValue getLymphocytes() {
        return lymphocytes;
    }

    public BloodExaminationUnitValue getMCH() {
        return MCH;
    }

    public BloodExaminationUnitValue getMCHC() {
        return MCHC;
    }

    public BloodExaminationUnitValue getMCV() {
        return MCV;
    }

    public BloodExaminationUnitValue getMPV() {
        return MPV;
    }

    /**
     * Returns the MONO# absolute count; the MONO% share is held in monocytesPercentage.
     */
    public BloodExaminationUnitValue getMonocytes() {
        return monocytes;
    }

    /**
     * Returns the reading bound to MONO%, the monocyte percentage.
     */
    public BloodExaminationUnitValue getMonocytesPercentage() {
        return monocytesPercentage;
    }

    /**
     * Returns the NEUT% neutrophil percentage; the NEUT# count is read through getNeutrophils.
     */
    public BloodExaminationUnitValue getNeutrophilPercentage() {
        return neutrophilPercentage;
    }

    /**
     * Returns the NEUT# absolute neutrophil count, independent of the NEUT% share.
     */
    public BloodExaminationUnitValue getNeutrophils() {
        return neutrophils;
    }

    public BloodExaminationUnitValue getPCT() {
        return PCT;
    }

    public BloodExaminationUnitValue getPDW() {
        return PDW;
    }

    public BloodExaminationUnitValue getPlatelet() {
        return platelet;
    }

    public BloodExaminationUnitValue getRDW() {
        return RDW;
    }

    public BloodExaminationUnitValue getRedBloodCell() {
        return redBloodCell;
    }

    public BloodExaminationUnitValue getWhiteBloodCell() {
        return whiteBloodCell;
    }

    /**
     * Like every setter here, it stores the reference as passed, null included. It changes only
     * this field, so the matching count or percentage stays as it was.
     */
    public void setBasophilPercentage(BloodExaminationUnitValue basophilPercentage) {
        this.basophilPercentage = basophilPercentage;
    }

    public void setBasophils(BloodExaminationUnitValue basophils) {
        this.basophils = basophils;
    }

    public void setCH(BloodExaminationUnitValue CH) {
        this.CH = CH;
    }

    public void setCHCM(BloodExaminationUnitValue CHCM) {
        this.CHCM = CHCM;
    }

    public void setEosinophils(BloodExaminationUnitValue eosinophils) {
        this.eosinophils = eosinophils;
    }

    public void setEosinophilsPercentage(BloodExaminationUnitValue eosinophilsPercentage) {
        this.eosinophilsPercentage = eosinophilsPercentage;
    }

    public void setHCT(BloodExaminationUnitValue HCT) {
        this.HCT = HCT;
    }

    public void setHemoglobin(BloodExaminationUnitValue hemoglobin) {
        this.hemoglobin = hemoglobin;
    }

    public void setLargePlateletRatio(BloodExaminationUnitValue largePlateletRatio) {
        this.largePlateletRatio = largePlateletRatio;
    }

    public void setLymphocytePercentage(BloodExaminationUnitValue lymphocytePercentage) {
        this.lymphocytePercentage = lymphocytePercentage;
    }

    public void setLymphocytes(BloodExaminationUnitValue lymphocytes) {
        this.lymphocytes = lymphocytes;
    }

    public void setMCH(BloodExaminationUnitValue MCH) {
        this.MCH = MCH;
    }

    public void setMCHC(BloodExaminationUnitValue MCHC) {
        this.MCHC = MCHC;
    }

    public void setMCV(BloodExaminationUnitValue MCV) {
        this.MCV = MCV;
    }

    public void setMPV(BloodExaminationUnitValue MPV) {
        this.MPV = MPV;
    }

    public void setMonocytes(BloodExaminationUnitValue monocytes) {
        this.monocytes = monocytes;
    }

    public void setMonocytesPercentage(BloodExaminationUnitValue monocytesPercentage) {
        this.monocytesPercentage = monocytesPercentage;
    }

    public void setNeutrophilPercentage(BloodExaminationUnitValue neutrophilPercentage) {
        this.neutrophilPercentage = neutrophilPercentage;
    }

    public void setNeutrophils(BloodExaminationUnitValue neutrophils) {
        this.neutrophils = neutrophils;
    }

    public void setPCT(BloodExaminationUnitValue PCT) {
        this.PCT = PCT;
    }

    public void setPDW(BloodExaminationUnitValue PDW) {
        this.PDW = PDW;
    }

    public void setPlatelet(BloodExaminationUnitValue platelet) {
        this.platelet = platelet;
    }

    public void setRDW(BloodExaminationUnitValue RDW) {
        this.RDW = RDW;
    }

    public void setRedBloodCell(BloodExaminationUnitValue redBloodCell) {
        this.redBloodCell = redBloodCell;
    }

    public void setWhiteBloodCell(BloodExaminationUnitValue whiteBloodCell) {
        this.whiteBloodCell = whiteBloodCell;
    }

    @Override
    public String toString() {
        // Lists the fields in declaration order, except that monocytesPercentage comes before
        // monocytes and largePlateletRatio comes last. Unset fields print as null.
        return "BloodRoutine{" +
                "whiteBloodCell=" + whiteBloodCell +
                ", redBloodCell=" + redBloodCell +
                ", platelet=" + platelet +
                ", hemoglobin=" + hemoglobin +
                ", HCT=" + HCT +
                ", MCV=" + MCV +
                ", CH=" + CH +
                ", CHCM=" + CHCM +
                ", RDW=" + RDW +
                ", MCH=" + MCH +
                ", MCHC=" + MCHC +
                ", neutrophils=" + neutrophils +
                ", neutrophilPercentage=" + neutrophilPercentage +
                ", lymphocytes=" + lymphocytes +
                ", lymphocytePercentage=" + lymphocytePercentage +
                ", eosinophils=" + eosinophils +
                ", eosinophilsPercentage=" + eosinophilsPercentage +
                ", basophils=" + basophils +
                ", basophilPercentage=" + basophilPercentage +
                ", monocytesPercentage=" + monocytesPercentage +
                ", monocytes=" + monocytes +
                ", PDW=" + PDW +
                ", MPV=" + MPV +
                ", PCT=" + PCT +
                ", largePlateletRatio=" + largePlateletRatio +
                '}';
    }
}
