/*
 * Gson holder for a list of questionnaires under the key questionnaires.
 */
package com.huawei.hiresearch.bridge.model.bridge;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 问卷列表
 */
public class QuestionnaireInfos {
    @SerializedName("questionnaires")
    public List<QuestionnaireInfo> questionnaires;

    public QuestionnaireInfos() {
    }

    /**
     * The list is created on first add.
     */
    public void addQuestionnaireInfo(QuestionnaireInfo questionnaireInfo) {
        // A new instance, or one read from JSON without the key, has a null list. This check lets
        // add work in both cases.
        if (this.questionnaires == null) {
            this.questionnaires = new ArrayList<>();
        }
        this.questionnaires.add(questionnaireInfo);
    }

    public List<QuestionnaireInfo> getQuestionnaires() {
        return questionnaires;
    }

    /**
     * Replaces the list outright. A later add appends to the list passed in here, so that list
     * must accept additions.
     */
    public void setQuestionnaires(List<QuestionnaireInfo> questionnaires) {
        this.questionnaires = questionnaires;
    }
}
