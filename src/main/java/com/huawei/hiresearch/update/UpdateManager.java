/*
 * Runs an app-update flow whose steps are pluggable strategies. The Builder gathers an
 * UpdateConfig and optional collect, check, failure and show strategies, and fills in defaults
 * when build() is called. checkUpdate passes three gates in turn: no running DownloadService and
 * no update dialog showing, an active network, and Wi-Fi when the config requires it. It then
 * fetches the latest version info asynchronously and hands it to checkVersion, which calls update
 * on a hit. update either downloads or installs silently, or passes the work to the show strategy
 * with this manager as the proxy for download, install and dialog-flag callbacks. The dialog flag
 * is static, so every instance shares it through lockObj.
 */
package com.huawei.hiresearch.update;

import app.update.task.UpdateVersionChecker;
import app.update.task.UpdateVersionCollector;
import app.update.task.VersionDownloader;
import app.update.task.FailureLogger;
import app.update.task.VersionInstaller;
import app.update.task.VersionShower;
import app.update.util.CommonUtils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.fragment.app.FragmentActivity;

import com.huawei.hiresearch.bridge.BridgeManager;
import com.huawei.hiresearch.bridge.BridgeManager2;
import com.huawei.hiresearch.bridge.config.BridgeConfig;
import com.huawei.hiresearch.bridge.config.HttpClientConfig;
import com.huawei.hiresearch.common.manager.ResManager;
import com.huawei.hiresearch.update.exceptions.UpdateException;
import com.huawei.hiresearch.update.model.bean.DownloadInfo;
import com.huawei.hiresearch.update.model.bean.UpdateVersionCheckResult;
import com.huawei.hiresearch.update.model.bean.VersionInfo;
import com.huawei.hiresearch.update.model.response.VersionInfoResp;
import com.huawei.hiresearch.update.proxy.callbacks.CollectUpdateVersionInfoCallback;
import com.huawei.hiresearch.update.proxy.callbacks.DownloadUpdateVersionCallback;
import com.huawei.hiresearch.update.proxy.interfaces.IUpdateVersionCheck;
import com.huawei.hiresearch.update.proxy.interfaces.IUpdateVersionCollect;
import com.huawei.hiresearch.update.proxy.interfaces.IUpdateVersionDownload;
import com.huawei.hiresearch.update.proxy.interfaces.IUpdateVersionFailureListener;
import com.huawei.hiresearch.update.proxy.interfaces.IUpdateVersionInstall;
import com.huawei.hiresearch.update.proxy.interfaces.IUpdateVersionShow;
import com.huawei.hiresearch.update.service.DownloadService;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;

public class UpdateManager extends IUpdateProxy {
    /**
     * Monitor used by getIsShowUpdateDialog and setIsShowUpdateDialog, so reads and writes of the
     * static flag stay visible across threads and across instances.
     */
    public static final Object lockObj = new Object();
    /**
     * 标志是否正在显示更新弹框。
     */
    public static boolean showUpdateDialog;
    public final Context context;
    /**
     * Created by the Builder and also handed to the default UpdateVersionCollector; cancelDownload
     * disposes it, and a disposed CompositeDisposable stays disposed for the life of this manager.
     */
    public final CompositeDisposable disposable;
    public final UpdateConfig updateConfig;
    public final HttpClientConfig httpClientConfig;
    public final BridgeConfig bridgeConfig;
    public final IUpdateVersionCollect updateVersionCollect;
    public final IUpdateVersionCheck updateVersionCheck;
    public final IUpdateVersionDownload updateVersionDownload;

    public final IUpdateVersionInstall updateVersionInstall;
    public final IUpdateVersionShow updateVersionShow;
    public final IUpdateVersionFailureListener updateVersionFailureListener;

    /**
     * Only the Builder calls this, with its defaults already resolved; the install and download
     * strategies are always built here and cannot be swapped.
     */
    private UpdateManager(Context context, CompositeDisposable disposable,
                          UpdateConfig updateConfig,
                          HttpClientConfig httpClientConfig,
                          BridgeConfig bridgeConfig,
                          IUpdateVersionCollect updateVersionCollect,
                          IUpdateVersionCheck updateVersionCheck,
                          IUpdateVersionFailureListener updateVersionFailureListener,
                          IUpdateVersionShow updateVersionShow) {
        this.context = context;
        this.disposable = disposable;
        this.updateConfig = updateConfig;
        this.httpClientConfig = httpClientConfig;
        this.bridgeConfig = bridgeConfig;

        this.updateVersionCollect = updateVersionCollect;
        this.updateVersionCheck = updateVersionCheck;
        this.updateVersionFailureListener = updateVersionFailureListener;
        this.updateVersionShow = updateVersionShow;
        // Built before the downloader because the downloader receives it; reordering would pass
        // the downloader a null installer.
        this.updateVersionInstall = new VersionInstaller(updateVersionFailureListener);
        this.updateVersionDownload = new VersionDownloader(context, httpClientConfig, bridgeConfig,
                updateConfig, updateVersionFailureListener, updateVersionInstall);
    }

    /**
     * 检查更新
     */
    public void checkUpdate() {
        // A download already running, or a dialog already open, ends the check at once:
        // onAfterCheck runs without onBeforeCheck, and code 6106 goes to the failure listener.
        if (DownloadService.isRunning() || getIsShowUpdateDialog()) {
            updateVersionCheck.onAfterCheck();
            updateVersionFailureListener.onFailure(new UpdateException(6106, ResManager.getString(6106)));
            return;
        }

        ConnectivityManager connectMgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // A missing ConnectivityManager or no active network both count as disconnected.
        NetworkInfo activeNetworkInfo = (connectMgr != null) ? connectMgr.getActiveNetworkInfo() : null;
        boolean isNetWorkActiveConnected = (activeNetworkInfo != null) && activeNetworkInfo.isConnected();

        // 网络不可用
        if (!isNetWorkActiveConnected) {
            // On this path, and on the Wi-Fi path below, onAfterCheck is not called.
            updateVersionFailureListener.onFailure(new UpdateException(6107, ResManager.getString(6107)));
            return;
        }

        // 仅WIFI网络可用，但是当前不是WIFI网络
        if (updateConfig.isWifiOnly()) {
            ConnectivityManager connMgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            boolean isWiFi = false;
            if (connMgr != null) {
                NetworkInfo activeNetInfo = connMgr.getActiveNetworkInfo();
                if (activeNetInfo != null && activeNetInfo.isConnected()) {
                    // Any connected type other than TYPE_WIFI, such as mobile data, leaves isWiFi
                    // false, so the check returns quietly with no failure report or callback.
                    isWiFi = activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI;
                }
            }
            if (!isWiFi) {
                return;
            }
        }
        // The request is keyed on the current version stored in the config, so the Builder must
        // have set it; the answer arrives in the callback, not in the return value.
        updateVersionCollect.getLatestVersionInfo(updateConfig.getCurrentVersion(), new CollectUpdateVersionInfoCallback() {
            @Override
            public void onComplete(VersionInfoResp versionInfoResp) {
                // When the success flag is false, the response's toString is appended to the 6109
                // message so the failure carries the server reply.
                if (versionInfoResp.getSuccess()) {
                    checkVersion(versionInfoResp.getData());
                } else {
                    updateVersionFailureListener.onFailure(new UpdateException(6109,
                            ResManager.getString(6109) + versionInfoResp.toString()));
                }
            }

            @Override
            public void onError(Throwable e) {
                // Transport or parsing errors still map to 6109, but the Throwable is kept as the
                // cause.
                updateVersionFailureListener.onFailure(new UpdateException(6109,
                        ResManager.getString(6109), e));
            }
        });
    }

    /**
     * Reports onResult(0) when there is no update and onResult(1) when one is found. onAfterCheck
     * is called on both paths, after update has been started when one is found.
     */
    private void checkVersion(VersionInfo info) {
        updateVersionCheck.onBeforeCheck();

        // The returned result must not be null; its hasUpdate flag picks the path, and its
        // DownloadInfo is used only when an update exists.
        UpdateVersionCheckResult updateVersionCheckResult = updateVersionCheck.onCheck(info);
        if (!updateVersionCheckResult.isHasUpdate()) {
            updateVersionFailureListener.onResult(0);
            updateVersionCheck.onAfterCheck();
            return;
        }
        updateVersionFailureListener.onResult(1);
        // update runs synchronously here, so onAfterCheck fires after a download has been started
        // or the dialog shown, not after it has finished.
        update(updateVersionCheckResult.getDownloadInfo());
        updateVersionCheck.onAfterCheck();
    }

    /**
     * 获取显示更新弹窗的标志位
     *
     * @return boolean 是否正在显示更新弹窗
     */
    private boolean getIsShowUpdateDialog() {
        synchronized (lockObj) {
            return showUpdateDialog;
        }
    }

    /**
     * 结束更新服务
     */
    public static void onDestroy() {
        // Static, so it unbinds the download service no matter which manager instance started it.
        DownloadService.unBind();
    }

    /**
     * 执行更新方法
     *
     * @param info 更新信息
     */
    private void update(DownloadInfo info) {

        // In silent mode a complete local file is installed straight away, and any other file is
        // downloaded. For example, a half-downloaded file fails isDownloadComplete and is
        // downloaded again rather than installed.
        if (updateConfig.isSilent()) {  // 静默更新

            if (!CommonUtils.isDownloadComplete(info)) {
                // A null callback means progress is not reported back to this manager.
                updateVersionDownload.startDownload(updateConfig, info, null);
            } else {
                updateVersionInstall.onInstall(context, CommonUtils.getDownloadFile(info), info);
            }
        } else if (updateVersionShow != null) {  // 显示弹窗更新
            // Passing this lets the UI call back into startDownload, backgroundDownload,
            // cancelDownload and setIsShowUpdateDialog.
            updateVersionShow.show(updateConfig, info, this);
        }
    }


    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void setIsShowUpdateDialog(boolean isShowUpdateDialog) {
        synchronized (lockObj) {
            showUpdateDialog = isShowUpdateDialog;
        }
    }

    @Override
    public void onUpdateError(UpdateException e) {
        updateVersionFailureListener.onFailure(e);
    }

    @Override
    public void backgroundDownload() {
        this.updateVersionDownload.runOnBackaground();
    }

    @Override
    public void cancelDownload() {
        // Disposal comes first so pending subscriptions are dropped before the downloader is told
        // to stop; afterwards the disposable cannot be reused.
        disposable.dispose();
        updateVersionDownload.cancle();
    }

    @Override
    public void startDownload(UpdateConfig updateConfig, DownloadInfo downloadInfo, DownloadUpdateVersionCallback callback) {
        updateVersionDownload.startDownload(updateConfig, downloadInfo, callback);
    }

    @Override
    public void startInstallApk(Context context, File apkFile, UpdateConfig updateConfig, DownloadInfo downloadInfo) {
        updateVersionInstall.onInstall(context, apkFile, downloadInfo);
    }

    public void destrory() {
        cancelDownload();
    }

    /**
     * 构建器
     */
    public static class Builder {
        public final Context context;
        public final CompositeDisposable disposable;
        /**
         * Stays null when the BridgeManager2 lookup throws; build() then makes standalone HTTP and
         * bridge configs.
         */
        public BridgeManager bridgeManager;
        public final String projectCode;

        // 更新配置类型
        public UpdateConfig config;

        public HttpClientConfig httpClientConfig;

        public BridgeConfig bridgeConfig;

        // 更新信息采集
        public IUpdateVersionCollect updateVersionCollect;

        // 版本检测
        public IUpdateVersionCheck updateVersionCheck;

        // 失败处理
        public IUpdateVersionFailureListener updateVersionFailureListener;

        // 更新展示
        public IUpdateVersionShow updateVersionShow;

        /**
         * The config is created before anything else so the current version can be stored in it at
         * once; confit later keeps that version.
         */
        public Builder(Context context, String currentVersion, String projectCode) {
            this.config = new UpdateConfig();
            this.context = context;
            this.disposable = new CompositeDisposable();
            this.config.setCurrentVersion(currentVersion);
            this.projectCode = projectCode;
            BridgeManager bridgeManagerTemp = null;
            try {
                // Any exception from the lookup is swallowed, so a project with no registered
                // bridge still yields a usable Builder.
                bridgeManagerTemp = BridgeManager2.getInstance(projectCode);
            } catch (Exception e) {
                bridgeManagerTemp = null;
            }
            this.bridgeManager = bridgeManagerTemp;
        }

        /**
         * 是否以静默的方式更新
         *
         * @param silent true:静默方式更新，false:显示提示确认框更新
         * @return Builder
         */
        public Builder silent(boolean silent) {
            config.setSilent(silent);
            return this;
        }

        /**
         * 版本是否能够被忽略
         *
         * @param ignorable true:默认版本可忽略， false:不可以忽略
         * @return Builder
         */
        public Builder ignorable(boolean ignorable) {
            config.setIgnorable(ignorable);
            return this;
        }

        /**
         * 版本更新是否强制更新
         *
         * @param force 是否强制更新
         * @return Builder
         */
        public Builder force(boolean force) {
            config.setForce(force);
            return this;
        }

        /**
         * 当前主题色
         *
         * @param color 主题色
         * @return Builder
         */
        public Builder themeColor(int color) {
            config.getUiConfig().setThemeColor(color);
            return this;
        }

        /**
         * 传入图片资源
         *
         * @param resId 图片资源id
         * @return Builder
         */
        public Builder topImageResId(int resId) {
            config.getUiConfig().setTopImageResId(resId);
            return this;
        }

        /**
         * 是否需要支持后台更新
         *
         * @param isSupport 是否支持后台更新
         * @return Builder
         */
        public Builder supportBackgroundUpdate (boolean isSupport) {
            config.setSupportBackgroundUpdate(isSupport);
            return this;
        }

        /**
         * 版本更新是否限制WIFI网络
         *
         * @param wifiOnly true:仅在wifi的情况下更新，false：所有情况都会更新
         * @return Builder
         */
        public Builder wifiOnly(boolean wifiOnly) {
            config.setWifiOnly(wifiOnly);
            return this;
        }

        /**
         * 是否自动进行安装
         *
         * @param autoInstall true:自动进行安装
         * @return Builder
         */
        public Builder autoInstall(boolean autoInstall) {
            config.setAutoInstall(autoInstall);
            return this;
        }

        /**
         * 配置
         *
         * @param config 更新配置
         * @return Builder
         */
        public Builder confit(UpdateConfig config) {
            // Swaps the whole config but copies the constructor's current version into the new
            // one, mutating the caller's object. Settings applied earlier through silent, wifiOnly
            // and the like are lost, so call this first.
            String currentVersion = this.config.getCurrentVersion();
            this.config = config;
            this.config.setCurrentVersion(currentVersion);
            return this;
        }

        /**
         * 更新信息采集
         *
         * @param collect collect
         * @return Builder
         */
        public Builder updateVersionCollect(IUpdateVersionCollect collect) {
            this.updateVersionCollect = collect;
            return this;
        }

        /**
         * 配置httpclient
         *
         * @param httpClientConfig httpClientConfig
         * @return Builder
         */
        public Builder httpConfig(HttpClientConfig httpClientConfig) {
            this.httpClientConfig = httpClientConfig;
            return this;
        }

        /**
         * 版本检测
         *
         * @param check 版本检测
         * @return Builder
         */
        public Builder updateVersionCheck(IUpdateVersionCheck check) {
            this.updateVersionCheck = check;
            return this;
        }

        /**
         * 错误监听
         *
         * @param listener listener
         * @return Builder
         */
        public Builder updateVersionFailureListener(IUpdateVersionFailureListener listener) {
            this.updateVersionFailureListener = listener;
            return this;
        }

        /**
         * ui显示
         *
         * @param show show
         * @return Builder
         */
        public Builder updateVersionShow(IUpdateVersionShow show) {
            this.updateVersionShow = show;
            return this;
        }

        /**
         * build
         *
         * @return UpdateManager
         */
        public UpdateManager build() {
            // With a bridge manager, an explicit HTTP config wins over the manager's, while the
            // bridge config always comes from the manager. Without one, both are created fresh and
            // the bridge config is tagged with projectCode.
            if (bridgeManager != null) {
                httpClientConfig = this.httpClientConfig == null?bridgeManager.getHttpClientConfig():this.httpClientConfig;
                bridgeConfig = bridgeManager.getBridgeConfig();
            }else {
                httpClientConfig = this.httpClientConfig == null?new HttpClientConfig():this.httpClientConfig;
                bridgeConfig = new BridgeConfig(this.context);
                bridgeConfig.setProjectCode(this.projectCode);
            }

            // Each strategy left unset gets a default; the default checker is bound to the final
            // config, so confit calls made before build take effect.
            if (updateVersionCollect == null) {
                updateVersionCollect = new UpdateVersionCollector(disposable, projectCode);
            }
            if (updateVersionCheck == null) {
                updateVersionCheck = new UpdateVersionChecker(config);
            }
            if (updateVersionFailureListener == null) {
                updateVersionFailureListener = new FailureLogger(context);
            }
            if (updateVersionShow == null) {
                // FragmentActivity is tested first because it is also an Activity, and only it can
                // supply a support FragmentManager. For any other context the show strategy stays
                // null.
                if (context instanceof FragmentActivity) {
                    updateVersionShow = new VersionShower(((FragmentActivity)context).getSupportFragmentManager());
                } else if (context instanceof Activity) {
                    updateVersionShow = new VersionShower();
                }
            }

            // Strategies and configs are passed in constructor order; the show strategy may be
            // null, and update checks for that.
            return new UpdateManager(context,
                    disposable,
                    config,
                    httpClientConfig,
                    bridgeConfig,
                    updateVersionCollect,
                    updateVersionCheck,
                    updateVersionFailureListener,
                    updateVersionShow);
        }
    }
}
