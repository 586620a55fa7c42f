/*
 * Mutable record of one answer: which question and questionnaire it belongs to, whose identifiers
 * it carries, when it was made, and the answer itself. Every field is public, has no serialization
 * annotation and starts as null.
 */
package com.huawei.hiresearch.bridge.model.bridge;

/**
 * 一道题的作答结果。JSON 形式由 QuestionResultAdapter / QuestionResultListAdapter 读写。
 */
public class QuestionResult {
    public String createTime;
    /**
     * Spelled questiontype with a lower-case t, unlike QuestionInfo.questionType. The getter and
     * setter use the same spelling.
     */
    public String questiontype;
    public String questionId;
    public String questionnaireId;
    public String id;
    public String healthId;
    public String studyId;
    public String externalId;
    public String uniqueId;
    /**
     * The only field that is not a String; it stays null until setAnswer is called.
     */
    public AnswerInfo answer;

    /**
     * Leaves every field null; values come in only through the setters or direct field access.
     */
    public QuestionResult() {
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getQuestiontype() {
        return questiontype;
    }

    public void setQuestiontype(String questiontype) {
        this.questiontype = questiontype;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getQuestionnaireId() {
        return questionnaireId;
    }

    public void setQuestionnaireId(String questionnaireId) {
        this.questionnaireId = questionnaireId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHealthId() {
        return healthId;
    }

    public void setHealthId(String healthId) {
        this.healthId = healthId;
    }

    public String getStudyId() {
        return studyId;
    }

    public void setStudyId(String studyId) {
        this.studyId = studyId;
    }

    public String getExternalId() {
        return externalId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public AnswerInfo getAnswer() {
        return answer;
    }

    public void setAnswer(AnswerInfo answer) {
        this.answer = answer;
    }
}
