/*
 * Holds one project code, fixed at construction and readable through the public final field or
 * getProjectCode.
 */
package com.huawei.hiresearch.research.config;

/**
 * 研究项目配置类
 */
public class ResearchConfig {
    /**
     * 项目编号
     */
    public final String projectCode;

    public ResearchConfig(String projectCode) {
        this.projectCode = projectCode;
    }

    public String getProjectCode() {
        return projectCode;
    }
}
