/*
 * Collects the liver function panel from an examination report: twelve BloodExaminationUnitValue
 * readings covering enzymes, proteins, bilirubin and two ratios, each exposed as a public field
 * plus a getter and setter. The class computes nothing, so derived readings such as indirect
 * bilirubin, the albumin to globulin ratio and the AST/ALT ratio are stored exactly as supplied
 * and are not checked against the readings they come from. Any field can be null.
 */
package com.huawei.hiresearch.bridge.model.ocr;

import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.BloodExaminationUnitValue;

/**
 * No fastjson JSONField names appear in this class, unlike the blood routine and lipid classes, so
 * its readings carry no custom keys.
 */
public class LiverFunction {
    /**
     * 谷丙转氨酶（ALT）
     */
    public BloodExaminationUnitValue alanineAminotransferase;

    /**
     * 谷草转氨酶（AST）
     */
    public BloodExaminationUnitValue aspartateAminotransferase;

    /**
     * 碱性磷酸酶（ALP）
     */
    public BloodExaminationUnitValue alkalinePhosphatase;

    /**
     * γ-谷氨酰转移酶（r-GT）
     */
    public BloodExaminationUnitValue gammaGlutamylTransferase;

    /**
     * 总蛋白（TP）
     */
    public BloodExaminationUnitValue totalProtein;

    /**
     * 白蛋白（A/ALB）
     */
    public BloodExaminationUnitValue albumin;

    /**
     * 球蛋白（G/GLB）
     */
    public BloodExaminationUnitValue globulin;

    /**
     * 白球蛋白比例（A/G）
     */
    public BloodExaminationUnitValue ratioOfAlbuminAndGlobulin;

    /**
     * 总胆红素（TBIL）
     */
    public BloodExaminationUnitValue totalBilirubin;

    /**
     * 直接胆红素（DBIL）
     */
    public BloodExaminationUnitValue directBilirubin;

    /**
     * 间接胆红素
     */
    public BloodExaminationUnitValue indirectBilirubin;

    /**
     * AST/ALT
     */
    public BloodExaminationUnitValue ratioOfAsparticAminotransferaseAndAlanineAminotransferase;

    public BloodExaminationUnitValue getAlanineAminotransferase() {
        return alanineAminotransferase;
    }

    public BloodExaminationUnitValue getAlbumin() {
        return albumin;
    }

    public BloodExaminationUnitValue getAlkalinePhosphatase() {
        return alkalinePhosphatase;
    }

    public BloodExaminationUnitValue getAspartateAminotransferase() {
        return aspartateAminotransferase;
    }

    public BloodExaminationUnitValue getDirectBilirubin() {
        return directBilirubin;
    }

    public BloodExaminationUnitValue getGammaGlutamylTransferase() {
        return gammaGlutamylTransferase;
    }

    public BloodExaminationUnitValue getGlobulin() {
        return globulin;
    }

    /**
     * Returns the stored indirect bilirubin; it is not worked out as getTotalBilirubin minus
     * getDirectBilirubin, so the three can disagree if the source values do.
     */
    public BloodExaminationUnitValue getIndirectBilirubin() {
        return indirectBilirubin;
    }

    /**
     * Returns the A/G ratio as supplied. The class never divides getAlbumin by getGlobulin, so for
     * albumin 40 and globulin 25 it holds whatever ratio was set, not a computed 1.6.
     */
    public BloodExaminationUnitValue getRatioOfAlbuminAndGlobulin() {
        return ratioOfAlbuminAndGlobulin;
    }

    /**
     * Returns the AST/ALT ratio as supplied; like the A/G ratio, it is not derived from
     * getAspartateAminotransferase and getAlanineAminotransferase.
     */
    public BloodExaminationUnitValue getRatioOfAsparticAminotransferaseAndAlanineAminotransferase() {
        return ratioOfAsparticAminotransferaseAndAlanineAminotransferase;
    }

    public BloodExaminationUnitValue getTotalBilirubin() {
        return totalBilirubin;
    }

    public BloodExaminationUnitValue getTotalProtein() {
        return totalProtein;
    }

    public void setAlanineAminotransferase(BloodExaminationUnitValue alanineAminotransferase) {
        this.alanineAminotransferase = alanineAminotransferase;
    }

    public void setAlbumin(BloodExaminationUnitValue albumin) {
        this.albumin = albumin;
    }

    public void setAlkalinePhosphatase(BloodExaminationUnitValue alkalinePhosphatase) {
        this.alkalinePhosphatase = alkalinePhosphatase;
    }

    public void setAspartateAminotransferase(BloodExaminationUnitValue aspartateAminotransferase) {
        this.aspartateAminotransferase = aspartateAminotransferase;
    }

    public void setDirectBilirubin(BloodExaminationUnitValue directBilirubin) {
        this.directBilirubin = directBilirubin;
    }

    public void setGammaGlutamylTransferase(BloodExaminationUnitValue gammaGlutamylTransferase) {
        this.gammaGlutamylTransferase = gammaGlutamylTransferase;
    }

    public void setGlobulin(BloodExaminationUnitValue globulin) {
        this.globulin = globulin;
    }

    /**
     * Setting indirect bilirubin leaves total and direct bilirubin unchanged, and setting either
     * of those does not update this one.
     */
    public void setIndirectBilirubin(BloodExaminationUnitValue indirectBilirubin) {
        this.indirectBilirubin = indirectBilirubin;
    }

    /**
     * Replaces only the stored ratio; albumin and globulin are not touched, and a null argument
     * clears the ratio.
     */
    public void setRatioOfAlbuminAndGlobulin(BloodExaminationUnitValue ratioOfAlbuminAndGlobulin) {
        this.ratioOfAlbuminAndGlobulin = ratioOfAlbuminAndGlobulin;
    }

    public void setRatioOfAsparticAminotransferaseAndAlanineAminotransferase(BloodExaminationUnitValue ratioOfAsparticAminotransferaseAndAlanineAminotransferase) {
        this.ratioOfAsparticAminotransferaseAndAlanineAminotransferase = ratioOfAsparticAminotransferaseAndAlanineAminotransferase;
    }

    public void setTotalBilirubin(BloodExaminationUnitValue totalBilirubin) {
        this.totalBilirubin = totalBilirubin;
    }

    public void setTotalProtein(BloodExaminationUnitValue totalProtein) {
        this.totalProtein = totalProtein;
    }

    @Override
    public String toString() {
        // Lists all twelve readings in declaration order, each appended by string concatenation,
        // so an unset reading shows as null.
        return "LiverFunction{" +
                "alanineAminotransferase=" + alanineAminotransferase +
                ", aspartateAminotransferase=" + aspartateAminotransferase +
                ", alkalinePhosphatase=" + alkalinePhosphatase +
                ", gammaGlutamylTransferase=" + gammaGlutamylTransferase +
                ", totalProtein=" + totalProtein +
                ", albumin=" + albumin +
                ", globulin=" + globulin +
                ", ratioOfAlbuminAndGlobulin=" + ratioOfAlbuminAndGlobulin +
                ", totalBilirubin=" + totalBilirubin +
                ", directBilirubin=" + directBilirubin +
                ", indirectBilirubin=" + indirectBilirubin +
                ", ratioOfAsparticAminotransferaseAndAlanineAminotransferase=" + ratioOfAsparticAminotransferaseAndAlanineAminotransferase +
                '}';
    }
}
