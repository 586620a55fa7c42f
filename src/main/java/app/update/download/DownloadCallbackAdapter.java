/*
 * Bridges two sources to one DownloadUpdateVersionCallback: ProgressManager byte counts arrive
 * through onProgress, while the Rx download chain drives start, completion and failure.
 */
package app.update.download;

import com.huawei.hiresearch.update.listeners.DownloadProgressListener;
import com.huawei.hiresearch.update.model.bean.ProgressInfo;
import com.huawei.hiresearch.update.proxy.callbacks.DownloadUpdateVersionCallback;

import io.reactivex.disposables.Disposable;

import java.io.File;

public class DownloadCallbackAdapter implements DownloadProgressListener {

    public final ApkDownloader downloader;
    public final DownloadUpdateVersionCallback callback;
    public final String filePath;

    public DownloadCallbackAdapter(ApkDownloader apkDownloader, DownloadUpdateVersionCallback downloadUpdateVersionCallback, String path) {
        downloader = apkDownloader;
        callback = downloadUpdateVersionCallback;
        filePath = path;
    }
    @Override
    public void onProgress(ProgressInfo progressInfo) {
        // Forwards bytes received so far and the total length unchanged.
        callback.onProgress(progressInfo.getCurrentbytes(), progressInfo.getContentLength());
    }

    /**
     * Progress-side errors are ignored here; the caller hears of failures only through the Rx
     * onError below.
     */
    @Override
    public void onError(long id, Exception e) {
    }

    /**
     * The emitted DownloadInfo is dropped; the caller is given only the saved file on completion.
     */
    @Override
    public void onNext(Object object) {
    }

    @Override
    public void onComplete() {
        // Points at the path built in startDownload, which ApkSaveFunction has written by the time
        // the chain completes.
        callback.onCompleted(new File(filePath));
    }

    @Override
    public void onError(Throwable e) {
        callback.onError(e);
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        // The subscription is stored before onStart, so it is already tracked when the caller is
        // told the download began.
        downloader.disposables.add(disposable);
        callback.onStart();
    }
}
