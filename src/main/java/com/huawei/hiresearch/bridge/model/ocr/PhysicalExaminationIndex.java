/*
 * Groups three panels of one examination (liver function, blood lipids and blood routine) as
 * public fields with getters and setters; each panel is a separate object and may be null.
 */
package com.huawei.hiresearch.bridge.model.ocr;

public class PhysicalExaminationIndex {
    /**
     * 肝功能
     */
    public LiverFunction liverFunction;

    /**
     * 血脂
     */
    public BloodLipid bloodLipids;

    /**
     * 血常规
     */
    public BloodRoutine bloodRoutine;

    public BloodLipid getBloodLipids() {
        return bloodLipids;
    }

    public BloodRoutine getBloodRoutine() {
        return bloodRoutine;
    }

    public LiverFunction getLiverFunction() {
        return liverFunction;
    }

    public void setBloodLipids(BloodLipid bloodLipids) {
        this.bloodLipids = bloodLipids;
    }

    public void setBloodRoutine(BloodRoutine bloodRoutine) {
        this.bloodRoutine = bloodRoutine;
    }

    public void setLiverFunction(LiverFunction liverFunction) {
        this.liverFunction = liverFunction;
    }

    @Override
    public String toString() {
        // Builds its text from the nested panels' own toString results, so the output embeds their
        // full listings and shows null for a missing panel.
        return "PhysicalExaminationIndex{" +
                "liverFunction=" + liverFunction +
                ", bloodLipids=" + bloodLipids +
                ", bloodRoutine=" + bloodRoutine +
                '}';
    }
}
