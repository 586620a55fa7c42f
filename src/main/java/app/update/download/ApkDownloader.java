/*
 * Builds a Retrofit download client whose OkHttp stack carries the progress manager's network
 * interceptor, then runs each APK download as an Rx chain. The chain checks the response with
 * ResponseCheckTransformer, writes the body to disk through ApkSaveFunction, passes errors through
 * ErrorHandlingTransformer, and ends in a DownloadCallbackAdapter. The same adapter is registered
 * with the ProgressManager under the download URL, so byte progress and final completion reach one
 * caller callback. Subscriptions collect in a CompositeDisposable that the adapter fills when each
 * download subscribes.
 */
package app.update.download;

import app.update.network.ErrorHandlingTransformer;
import app.update.network.ResponseCheckTransformer;

import com.huawei.hiresearch.bridge.config.BridgeConfig;
import com.huawei.hiresearch.bridge.config.HttpClientConfig;
import com.huawei.hiresearch.update.UpdateConfig;
import com.huawei.hiresearch.update.model.bean.DownloadInfo;
import com.huawei.hiresearch.update.proxy.callbacks.DownloadUpdateVersionCallback;
import com.huawei.hiresearch.update.proxy.interfaces.IUpdateVersionFailureListener;
import com.huawei.hiresearch.update.rest.api.DownLoadApi;

import app.update.network.ProgressManager;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApkDownloader {
    public final HttpClientConfig httpConfig;
    public final BridgeConfig bridgeConfig;
    public IUpdateVersionFailureListener failureListener;
    /**
     * Holds the subscription of every download started here; DownloadCallbackAdapter.onSubscribe
     * adds to it, so entries accumulate across downloads.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    public final DownLoadApi api;
    public final ProgressManager progressManager;
    public ApkDownloader(HttpClientConfig httpClientConfig, BridgeConfig config,
                         UpdateConfig updateConfig, IUpdateVersionFailureListener listener) {
       httpConfig = httpClientConfig;
       bridgeConfig = config;
       progressManager = ProgressManager.getInstance();
       // The refresh interval is set on the progress manager before its interceptor is wired into
       // the client below.
       progressManager.refreshTime = updateConfig.getDownloadProgressRefreshTime();
        // Timeouts come from the HTTP config; the progress interceptor is added as a network
        // interceptor so it sees the response body as it streams.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(httpConfig.getConnectTimeout(), httpConfig.getConnectTimeoutUnit())
                .readTimeout(httpConfig.getReadTimeout(), httpConfig.getReadTimeoutUnit())
                .writeTimeout(httpConfig.getWriteTimeout(), httpConfig.getWriteTimeoutUnit())
                .retryOnConnectionFailure(true)
                .addNetworkInterceptor(progressManager.interceptor)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(bridgeConfig.getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        // Every download in startDownload goes through this API proxy, built once per downloader.
        api = retrofit.create(DownLoadApi.class);
        failureListener = listener;
    }


    /**
     * The save path joins folder and name with the platform separator, e.g. "/data/apk" and
     * "app.apk" give "/data/apk/app.apk"; the adapter later hands the caller a File for that same
     * path.
     */
    public void startDownload(DownloadInfo info, String fileSavePath, String fileSaveName, DownloadUpdateVersionCallback callback) {
        final String savePath = fileSavePath + File.separator + fileSaveName;
        DownloadCallbackAdapter downloadCallbackAdapter = new DownloadCallbackAdapter(this, callback, savePath);
        api.downloadApk("0", info.getVersionInfo().getDownloadUrl())
                .compose(new ResponseCheckTransformer())
                .map(new ApkSaveFunction(this, info, savePath))
                .compose(new ErrorHandlingTransformer())
                .subscribe(downloadCallbackAdapter);
        // progress updates for this download are reported to the adapter
        String key = info.getVersionInfo().getDownloadUrl();
        // The listener is registered after subscribing, keyed by the same URL string that was
        // requested.
        progressManager.addListener(key, downloadCallbackAdapter);
    }


    /**
     * Used by ApkSaveFunction to reach the listener; it may return null when none was given.
     */
    public static IUpdateVersionFailureListener getFailureListener(ApkDownloader downloader) {
        return downloader.failureListener;
    }
}
