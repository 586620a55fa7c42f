/*
 * Fetches the latest version info for an app from the bridge backend. The constructor builds a
 * dedicated ApiClient from the app's BridgeManager configuration and session provider, and wraps
 * it in a VersionChecker. Each request runs on a new thread, delivers its result on the main
 * thread, and registers its subscription in the shared CompositeDisposable. Disposing that
 * container cancels pending lookups and suppresses their callbacks.
 */
package app.update.task;

import com.huawei.hiresearch.bridge.BridgeManager;
import com.huawei.hiresearch.bridge.BridgeManager2;
import com.huawei.hiresearch.bridge.config.BridgeConfig;
import com.huawei.hiresearch.bridge.config.HttpClientConfig;
import com.huawei.hiresearch.bridge.rest.ApiClient;
import com.huawei.hiresearch.bridge.rest.UserSessionInfoManager;
import com.huawei.hiresearch.update.proxy.callbacks.CollectUpdateVersionInfoCallback;
import com.huawei.hiresearch.update.proxy.interfaces.IUpdateVersionCollect;

import app.update.download.VersionChecker;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 版本信息收集
 **/
public class UpdateVersionCollector implements IUpdateVersionCollect {
    public final VersionChecker apiService;
    public final CompositeDisposable disposables;

    /**
     * A fresh ApiClient is built from the existing bridge and HTTP config but reuses the bridge
     * client's session provider, so requests are authenticated with the current user session.
     */
    public UpdateVersionCollector(CompositeDisposable disposables, String appId) {
        this.disposables = disposables;
        BridgeManager bridgeManager = BridgeManager2.getInstance(appId);
        HttpClientConfig httpClientConfig = bridgeManager.getHttpClientConfig();
        BridgeConfig bridgeConfig = bridgeManager.getBridgeConfig();
        UserSessionInfoManager userSessionInfoManager = bridgeManager.getApiClient().getUserSessionInfoProvider();
        ApiClient apiClient = new ApiClient(bridgeConfig, httpClientConfig);
        apiClient.setSessionProviders(userSessionInfoManager);
        this.apiService = new VersionChecker(apiClient, appId);
    }

    @Override
    public void getLatestVersionInfo(String appId, CollectUpdateVersionInfoCallback callback) {
        // Adding to disposables lets the owner cancel the request; once disposed, neither
        // onComplete nor onError is called.
        disposables.add(apiService
                .checkLatestVersion(appId)
                .subscribeOn(Schedulers.newThread())
                // the result may show the update dialog, which must be made on the main thread
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    // A null callback is allowed; the result or error is then silently discarded.
                    if (callback != null) {
                        callback.onComplete(resp);
                    }
                }, e -> {
                    if (callback != null) {
                        callback.onError(e);
                    }
                }));
    }
}
