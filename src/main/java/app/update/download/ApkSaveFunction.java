/*
 * Rx map step that writes the downloaded response body to the destination path and returns the
 * same DownloadInfo, with its size set from the body's content length. On a write failure it tells
 * the downloader's failure listener, if one is set, and then rethrows so the stream still ends in
 * an error.
 */
package app.update.download;

import com.huawei.hiresearch.common.manager.ResManager;
import com.huawei.hiresearch.update.exceptions.UpdateException;
import com.huawei.hiresearch.update.model.bean.DownloadInfo;

import app.update.util.CommonUtils;

import io.reactivex.functions.Function;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

// 文件已经下载到本地后， 将apk存放到指定的位置
public class ApkSaveFunction implements Function<ResponseBody, DownloadInfo>{
    public final ApkDownloader downloader;
    public final DownloadInfo info;
    public final String filePath;

    public ApkSaveFunction(ApkDownloader apkDownloader, DownloadInfo downloadInfo, String destPath) {
        downloader = apkDownloader;
        info = downloadInfo;
        filePath = destPath;
    }

    @Override
    public DownloadInfo apply(ResponseBody responseBody) throws Exception {
        InputStream is = responseBody.byteStream();
        // 存到 DownloadInfo 中
        info.getVersionInfo().setSize(responseBody.contentLength());
        // The size is recorded before copying, so it is set even if the copy fails; OkHttp reports
        // -1 when the length is unknown.
        try {
            CommonUtils.copyStreamToFile(is, filePath);
        } catch (IOException e) {
            // The listener is optional, so this report is skipped when it is null.
            if (ApkDownloader.getFailureListener(downloader) != null) {
                UpdateException updateException = new UpdateException(
                        6103,
                        ResManager.getString(6103));
                ApkDownloader.getFailureListener(downloader).onFailure(updateException);
            }
            // Rethrowing makes the subscriber's onError fire as well, so the caller sees both
            // error code 6103 and the original IOException.
            throw e;
        }
        return info;
    }
}
