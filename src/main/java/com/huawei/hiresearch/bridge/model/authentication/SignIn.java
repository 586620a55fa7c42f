/*
 * Base request body holding the project code shared by every sign-in type. Gson writes it under
 * the key projectCode.
 */
package com.huawei.hiresearch.bridge.model.authentication;

import com.google.gson.annotations.SerializedName;

/**
 * 登录凭据基类。HWSignIn、MobileSignIn、HWMobileSignIn 互为兄弟类，按运行时类型选择登录接口。
 */
public class SignIn {
    /**
     * 项目编号
     */
    @SerializedName("projectCode")
    public String projectCode;

    /**
     * Leaves projectCode null until setProjectCode or deserialization fills it.
     */
    public SignIn() {
    }

    public SignIn(String projectCode) {
        this.projectCode = projectCode;
    }

    public String getProjectCode() {
        return projectCode;
    }

    public void setProjectCode(String projectCode) {
        this.projectCode = projectCode;
    }
}
