/*
 * Asks the update API for the latest version of this app, given the current version name. When the
 * reply has a download URL, a default ":443" port is removed from it and the file size is read by
 * opening a connection to that URL. A BridgeServiceException becomes a VersionInfoResp carrying
 * its status, code and message; other errors pass through. The result then goes through
 * DefaultTransformer.
 */
package app.update.download;

import android.text.TextUtils;

import com.huawei.hiresearch.bridge.rest.ApiClient;
import com.huawei.hiresearch.bridge.rest.exceptions.BridgeServiceException;
import com.huawei.hiresearch.bridge.util.DefaultTransformer;
import com.huawei.hiresearch.common.log.Logger;
import com.huawei.hiresearch.update.model.bean.VersionInfo;
import com.huawei.hiresearch.update.model.response.VersionInfoResp;
import com.huawei.hiresearch.update.rest.api.UpdateApi;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.net.HttpURLConnection;
import java.net.URL;

public class VersionChecker {

    public static final String TAG = "d";

    public final UpdateApi api;
    public final String appId;

    public VersionChecker(ApiClient apiClient, String id) {
        this.appId = id;
        // The API proxy comes from the shared client with its interceptors, so calls here use that
        // client's setup.
        api = apiClient.getClientWithInterceptors(UpdateApi.class);
    }


    public Observable<VersionInfoResp> checkLatestVersion(String versionName) {
        return api.checkApkVersion(appId, versionName)
                .flatMap((Function<VersionInfo, ObservableSource<VersionInfoResp>>) data -> {
                    try {
                        // With null data or an empty URL, nothing is rewritten or measured, but
                        // the data is still wrapped and emitted below.
                        if (data != null && !TextUtils.isEmpty(data.getDownloadUrl())) {
                            URL url = new URL(data.getDownloadUrl());
                            String str = url.toString();
                            // drop the explicit default HTTPS port from the URL (not a port that starts with 443)
                            if (str.contains(":443/")) {
                                // Only the first match is cut: start is the colon and start + 4 is
                                // the slash, so "host:443/app.apk" becomes "host/app.apk" and the
                                // slash stays.
                                int start = str.indexOf(":443/");
                                str = str.substring(0, start) + str.substring(start + 4, str.length());
                            }
                            data.setDownloadUrl(str);
                            // The connection uses the parsed URL, not the rewritten string;
                            // getContentLength triggers a request and returns -1 when the length
                            // is unknown.
                            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                            data.setSize(connection.getContentLength());
                        }
                    } catch (Exception e) {
                        // Any failure while parsing or measuring is only logged, and the size is
                        // left as it was.
                        Logger.e(TAG, "getLatestVersionInfo get size failed", e.toString());
                    }
                    return Observable.just(new VersionInfoResp().setData(data)).cache();
                })
                .onErrorResumeNext((Function<Throwable, ObservableSource<VersionInfoResp>>) throwable -> {
                    if (throwable instanceof BridgeServiceException) {
                        BridgeServiceException ex = (BridgeServiceException) throwable;
                        // Server-side errors are turned into a normal emission, so subscribers
                        // read the failure from the response fields instead of from onError.
                        return Observable.just(new VersionInfoResp(ex.getStatusCode(), ex.getCode(), ex.getMessage(), false))
                                .cache();
                    }
                    return Observable.error(throwable);
                })
                .compose(new DefaultTransformer<>());
    }
}
