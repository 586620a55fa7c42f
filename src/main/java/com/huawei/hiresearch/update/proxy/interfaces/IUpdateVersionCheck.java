/*
 * Version check split into hooks: before, a step turning VersionInfo into an
 * UpdateVersionCheckResult, handling of that result, and after.
 */
package com.huawei.hiresearch.update.proxy.interfaces;

import com.huawei.hiresearch.update.model.bean.UpdateVersionCheckResult;
import com.huawei.hiresearch.update.model.bean.VersionInfo;

/**
 * 版本检测
 */
public interface IUpdateVersionCheck {
    void onBeforeCheck();

    UpdateVersionCheckResult onCheck(VersionInfo info);

    void onProcessResult(UpdateVersionCheckResult result);

    void onAfterCheck();
}
