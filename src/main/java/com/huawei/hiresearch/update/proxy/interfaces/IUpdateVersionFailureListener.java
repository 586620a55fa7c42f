/*
 * Failure listener that must implement onFailure; onResult has an empty default, so implementers
 * override it only when they need the check result.
 */
package com.huawei.hiresearch.update.proxy.interfaces;

import com.huawei.hiresearch.update.exceptions.UpdateException;

/**
 * 更新失败与检测结果监听
 */
public interface IUpdateVersionFailureListener {
    void onFailure(UpdateException e);

    /**
     * 检测结果：0 无新版本，1 有新版本
     *
     * @param result 检测结果
     */
    default void onResult(int result) {
    }
}
