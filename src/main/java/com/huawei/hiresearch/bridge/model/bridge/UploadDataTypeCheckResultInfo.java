/*
 * Collects the outcome of checking an upload against a data type: names of fields that are missing
 * and names of fields that are extra. Each name is kept once, in the order it was first added, and
 * the add methods return this so calls can chain.
 */
package com.huawei.hiresearch.bridge.model.bridge;

import java.util.ArrayList;
import java.util.List;

public class UploadDataTypeCheckResultInfo {
    public List<String> missingFields;
    public List<String> redundantFields;

    public UploadDataTypeCheckResultInfo() {
        this.missingFields = new ArrayList<>();
        this.redundantFields = new ArrayList<>();
    }

    /**
     * The contains check turns a repeated name into a no-op, at the cost of a linear scan per add.
     * If the setter has stored null, the next add throws.
     */
    public UploadDataTypeCheckResultInfo addMissingField(String missingField) {
        if (!this.missingFields.contains(missingField)) {
            this.missingFields.add(missingField);
        }
        return this;
    }

    /**
     * Follows the same rule as addMissingField, applied to the redundant list.
     */
    public UploadDataTypeCheckResultInfo addRedundantField(String redundantField) {
        if (!this.redundantFields.contains(redundantField)) {
            this.redundantFields.add(redundantField);
        }
        return this;
    }

    public List<String> getMissingFields() {
        return missingFields;
    }

    public List<String> getRedundantFields() {
        return redundantFields;
    }

    public void setMissingFields(List<String> missingFields) {
        this.missingFields = missingFields;
    }

    public void setRedundantFields(List<String> redundantFields) {
        this.redundantFields = redundantFields;
    }
}
