/*
 * One question as received: id, title, type and choices. It also has four context fields that stay
 * null until setQuestionInfo fills them.
 */
package com.huawei.hiresearch.bridge.model.bridge;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 问卷中的一道题。所属问卷、用户健康码、项目和创建时间由问卷在转换时写入。
 */
public class QuestionInfo {
    @SerializedName("id")
    public String id;

    @SerializedName("title")
    public String title;

    @SerializedName("questionType")
    public String questionType;

    /**
     * Null when the JSON has no choices key, so check it before iterating.
     */
    @SerializedName("choices")
    public List<ChoiceInfo> choices;

    @SerializedName("questionnaireId")
    public String questionnaireId;

    @SerializedName("healthCode")
    public String healthCode;

    @SerializedName("projectName")
    public String projectName;

    @SerializedName("createTime")
    public String createTime;

    public QuestionInfo() {
    }

    /**
     * Overwrites all four context fields in one call; passing null for an argument clears that
     * field.
     */
    public void setQuestionInfo(String questionnaireId, String healthCode, String projectName, String createTime) {
        this.questionnaireId = questionnaireId;
        this.healthCode = healthCode;
        this.projectName = projectName;
        this.createTime = createTime;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getQuestionType() {
        return questionType;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it change this question.
     */
    public List<ChoiceInfo> getChoices() {
        return choices;
    }

    public String getQuestionnaireId() {
        return questionnaireId;
    }

    public String getHealthCode() {
        return healthCode;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getCreateTime() {
        return createTime;
    }
}
