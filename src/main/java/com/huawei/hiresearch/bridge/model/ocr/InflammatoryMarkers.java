/*
 * Holds three inflammation test readings from a report, each a BloodExaminationUnitValue that may
 * be null, with getters, setters and a toString that prints all three. No JSONField names are
 * declared, so none of these readings is bound to a custom key here.
 */
package com.huawei.hiresearch.bridge.model.ocr;

import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.BloodExaminationUnitValue;

public class InflammatoryMarkers {
    /**
     * 超敏C反应蛋白（hsCRP）
     */
    public BloodExaminationUnitValue hypersensitiveCreactiveProtein;

    /**
     * C反应蛋白（CRP）
     */
    public BloodExaminationUnitValue CreactiveProtein;

    /**
     * 降钙素原
     */
    public BloodExaminationUnitValue procalcitonin;

    public BloodExaminationUnitValue getCreactiveProtein() {
        return CreactiveProtein;
    }

    public BloodExaminationUnitValue getHypersensitiveCreactiveProtein() {
        return hypersensitiveCreactiveProtein;
    }

    public BloodExaminationUnitValue getProcalcitonin() {
        return procalcitonin;
    }

    public void setCreactiveProtein(BloodExaminationUnitValue creactiveProtein) {
        // The field starts with a capital C and the parameter with a small c, so this assignment
        // reaches the field without needing this.
        CreactiveProtein = creactiveProtein;
    }

    public void setHypersensitiveCreactiveProtein(BloodExaminationUnitValue hypersensitiveCreactiveProtein) {
        this.hypersensitiveCreactiveProtein = hypersensitiveCreactiveProtein;
    }

    public void setProcalcitonin(BloodExaminationUnitValue procalcitonin) {
        this.procalcitonin = procalcitonin;
    }

    @Override
    public String toString() {
        return "InflammatoryMarkers{" +
                "hypersensitiveCreactiveProtein=" + hypersensitiveCreactiveProtein +
                ", CreactiveProtein=" + CreactiveProtein +
                ", procalcitonin=" + procalcitonin +
                '}';
    }
}
