package com.huawei.hiresearch.update;

import android.content.Context;

import com.huawei.hiresearch.update.exceptions.UpdateException;
import com.huawei.hiresearch.update.model.bean.DownloadInfo;
import com.huawei.hiresearch.update.proxy.callbacks.DownloadUpdateVersionCallback;

import java.io.File;

/**
 * UpdateProxy 接口
 *
 */
public abstract class IUpdateProxy {
    /**
     * 设置 showUpdateDialog
     *
     * @param showUpdateDialog 显示弹窗
     */
    public abstract void setIsShowUpdateDialog(boolean showUpdateDialog);

    /**
     * 获取 context
     *
     * @return Context
     */
    public abstract Context getContext();

    /**
     * 开始下载更新
     *
     * @param updateConfig 更新配置对象
     * @param downloadInfo 要更新的版本信息对象
     * @param callback     回调
     */
    public abstract void startDownload(UpdateConfig updateConfig, DownloadInfo downloadInfo,
        DownloadUpdateVersionCallback callback);

    /**
     * 通过后台下载安装包
     */
    public abstract void backgroundDownload();

    /**
     * onUpdateError
     *
     * @param e UpdateException
     */
    public abstract void onUpdateError(UpdateException e);

    /**
     * 取消下载
     */
    public abstract void cancelDownload();

    /**
     * startInstallApk
     *
     * @param context    Context
     * @param apkFile    File
     * @param config     更新配置对象
     * @param downloadInfo 版本信息对象
     */
    public abstract void startInstallApk(Context context, File apkFile, UpdateConfig config, DownloadInfo downloadInfo);
}
