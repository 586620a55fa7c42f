/*
 * Holds a questionnaire with its questions, mapped from JSON keys of the same names. convert
 * copies it into a QuestionnaireInfo for a given health code and project, and setQuestionnaireInfo
 * stamps each question with this questionnaire's id and the values the caller gives. convert calls
 * setQuestionnaireInfo itself, so a caller converting needs no separate stamping call. Because
 * stamping works on this object's own question objects, convert changes this object as well as
 * producing the result.
 */
package com.huawei.hiresearch.bridge.model.bridge;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UnfilledQuestionnaireInfo {
    /**
     * All time fields are kept as plain strings; nothing here parses or checks them, and convert
     * passes them through unchanged.
     */
    @SerializedName("createTime")
    public String createTime;
    @SerializedName("description")
    public String description;
    @SerializedName("endTime")
    public String endTime;
    @SerializedName("id")
    public String id;
    /**
     * Read from JSON but not used by convert, which takes the project from its projectName
     * argument instead.
     */
    @SerializedName("projectId")
    public String projectId;
    /**
     * May be null when the key is absent; both convert and setQuestionnaireInfo accept that.
     */
    @SerializedName("questions")
    public List<QuestionInfo> questions;
    /**
     * An absent key leaves this int at 0, and the same holds for status.
     */
    @SerializedName("releaseStrategy")
    public int releaseStrategy;
    @SerializedName("releaseTime")
    public String releaseTime;
    @SerializedName("startTime")
    public String startTime;
    @SerializedName("status")
    public int status;
    @SerializedName("strategyContent")
    public String strategyContent;
    @SerializedName("strategyId")
    public String strategyId;
    @SerializedName("title")
    public String title;
    @SerializedName("updateTime")
    public String updateTime;

    /**
     * Each copied field comes from the field of the same name, except that the result's projectId
     * is the projectName argument. Calling convert twice stamps the same question objects again,
     * so they end up holding the arguments of the latest call.
     */
    public QuestionnaireInfo convert(String healthCode, String projectName) {
        QuestionnaireInfo questionnaireInfo = new QuestionnaireInfo();
        questionnaireInfo.setId(id);
        questionnaireInfo.setProjectId(projectName);
        questionnaireInfo.setTitle(title);
        questionnaireInfo.setDescription(description);
        questionnaireInfo.setCreateTime(createTime);
        questionnaireInfo.setUpdateTime(updateTime);
        questionnaireInfo.setReleaseTime(releaseTime);
        questionnaireInfo.setReleaseStrategy(releaseStrategy);
        questionnaireInfo.setStrategyContent(strategyContent);
        questionnaireInfo.setStartTime(startTime);
        questionnaireInfo.setEndTime(endTime);
        questionnaireInfo.setStatus(status);
        questionnaireInfo.setStrategyId(strategyId);
        questionnaireInfo.setQuestions(questions);
        // This runs after setQuestions and changes the QuestionInfo objects themselves. Those
        // objects are the ones the returned questionnaire holds through the same list, so they
        // carry the id, health code, project and createTime.
        setQuestionnaireInfo(healthCode, projectName, createTime);

        return questionnaireInfo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDescription() {
        return description;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getId() {
        return id;
    }

    public String getProjectId() {
        return projectId;
    }

    public List<QuestionInfo> getQuestions() {
        return questions;
    }

    public int getReleaseStrategy() {
        return releaseStrategy;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getStatus() {
        return status;
    }

    public String getStrategyContent() {
        return strategyContent;
    }

    public String getStrategyId() {
        return strategyId;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    /**
     * Stamps every question with this questionnaire's id and the given health code, project and
     * createTime. A null list is skipped. An empty list does nothing, and a null element would
     * throw.
     */
    public void setQuestionnaireInfo(String healthCode, String projectName, String createTime) {
        if (this.questions == null) {
            return;
        }
        for (int i = 0; i < questions.size(); i++) {
            QuestionInfo questionInfo = questions.get(i);
            // The id comes from this object's field, not from a parameter, so it must be set
            // before stamping, or null is passed on to every question.
            questionInfo.setQuestionInfo(id, healthCode, projectName, createTime);
        }
    }

    public void setQuestions(List<QuestionInfo> questions) {
        this.questions = questions;
    }

    public void setReleaseStrategy(int releaseStrategy) {
        this.releaseStrategy = releaseStrategy;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStrategyContent(String strategyContent) {
        this.strategyContent = strategyContent;
    }

    public void setStrategyId(String strategyId) {
        this.strategyId = strategyId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }


}
