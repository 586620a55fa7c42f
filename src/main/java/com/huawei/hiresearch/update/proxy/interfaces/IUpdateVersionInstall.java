/*
 * Install step given a Context, the downloaded file and its DownloadInfo, returning a boolean
 * outcome to its caller.
 */
package com.huawei.hiresearch.update.proxy.interfaces;

import android.content.Context;

import com.huawei.hiresearch.update.model.bean.DownloadInfo;

import java.io.File;

/**
 * 安装包安装
 */
public interface IUpdateVersionInstall {
    boolean onInstall(Context context, File apkFile, DownloadInfo downloadInfo);
}
