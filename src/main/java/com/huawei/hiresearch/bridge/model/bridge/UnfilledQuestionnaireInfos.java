/*
 * Wraps a list of unfilled questionnaires under the JSON key "questionnaires". The list can be set
 * whole through the constructor or setter, or grown one item at a time.
 */
package com.huawei.hiresearch.bridge.model.bridge;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class UnfilledQuestionnaireInfos {
    @SerializedName("questionnaires")
    public List<UnfilledQuestionnaireInfo> questionnaires;

    public UnfilledQuestionnaireInfos() {
    }

    /**
     * The list is created on first use, so it stays null until something is added or set. Null
     * items and duplicates are appended as given. A list supplied earlier is appended to in place,
     * which fails if that list cannot be changed.
     */
    public void addQuestionnaireInfo(UnfilledQuestionnaireInfo questionnaireInfo) {
        if (this.questionnaires == null) {
            this.questionnaires = new ArrayList<>();
        }
        this.questionnaires.add(questionnaireInfo);
    }

    public List<UnfilledQuestionnaireInfo> getQuestionnaires() {
        return questionnaires;
    }

    public void setQuestionnaires(List<UnfilledQuestionnaireInfo> questionnaires) {
        this.questionnaires = questionnaires;
    }

    public UnfilledQuestionnaireInfos(List<UnfilledQuestionnaireInfo> unfilledQuestionnaires) {
        this.questionnaires = unfilledQuestionnaires;
    }
}
