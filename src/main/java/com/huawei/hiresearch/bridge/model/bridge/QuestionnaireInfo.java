/*
 * Adds nothing to UnfilledQuestionnaireInfo; it gives the same shape a separate type.
 */
package com.huawei.hiresearch.bridge.model.bridge;

/**
 * 问卷信息。字段、读写方法以及给题目写入问卷 id、健康码、项目和创建时间的 setQuestionnaireInfo
 * 与 UnfilledQuestionnaireInfo 相同。
 */
public class QuestionnaireInfo extends UnfilledQuestionnaireInfo {
    public QuestionnaireInfo() {
    }
}
