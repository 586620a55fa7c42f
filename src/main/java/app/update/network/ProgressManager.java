/*
 * Reports download progress per URL to listeners on the main thread. The interceptor swaps each
 * response body for a ProgressResponseBody keyed by the request URL string. As the caller reads
 * that body, its forwarding source counts bytes and looks up the listener that addListener stored
 * under the same key. It then posts throttled snapshots and any read error through the shared
 * main-looper handler.
 */
package app.update.network;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.huawei.hiresearch.update.listeners.DownloadProgressListener;
import com.huawei.hiresearch.update.model.bean.ProgressInfo;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * 下载进度管理：网络拦截器包装响应体，按下载地址把读取进度交给监听者（主线程回调）
 */
public class ProgressManager {
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile ProgressManager instance;

    /** 进度回调的最小间隔（毫秒） */
    public int refreshTime = 150;

    /** 每个下载地址一个监听者，同一地址的新下载替换旧的监听者 */
    public final Map<String, DownloadProgressListener> listeners = new ConcurrentHashMap<>();

    /**
     * Bound to the main looper, so listener calls run on the main thread whichever thread reads
     * the body.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * A response without a body passes through untouched. Otherwise the key is the full URL
     * string, so addListener must be given the address in exactly that form or no progress is
     * found.
     */
    public final Interceptor interceptor = chain -> {
        Response response = chain.proceed(chain.request());
        if (response.body() == null) {
            return response;
        }
        String key = chain.request().url().toString();
        return response.newBuilder().body(new ProgressResponseBody(key, response.body())).build();
    };

    public static ProgressManager getInstance() {
        if (instance == null) {
            synchronized (ProgressManager.class) {
                if (instance == null) {
                    instance = new ProgressManager();
                }
            }
        }
        return instance;
    }

    public void addListener(String url, DownloadProgressListener listener) {
        listeners.put(url, listener);
    }

    private class ProgressResponseBody extends ResponseBody {
        private final String key;
        private final ResponseBody delegate;
        /**
         * Created when the body is wrapped. Every snapshot copies its id, so all callbacks for one
         * body carry the same id.
         */
        private final ProgressInfo progressInfo = new ProgressInfo(SystemClock.elapsedRealtime());
        private BufferedSource source;

        ProgressResponseBody(String key, ResponseBody delegate) {
            this.key = key;
            this.delegate = delegate;
            // The length is captured once. OkHttp reports -1 when it is unknown.
            progressInfo.contentLength = delegate.contentLength();
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() {
            return delegate.contentLength();
        }

        @Override
        public BufferedSource source() {
            // Built on the first call and reused, so repeated source() calls share one byte count
            // and one throttle clock.
            if (source == null) {
                source = Okio.buffer(new ForwardingSource(delegate.source()) {
                    private long lastRefresh;

                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        long read;
                        try {
                            read = super.read(sink, byteCount);
                        } catch (IOException e) {
                            // The error goes to the current listener and is then rethrown, so the
                            // reader still sees the failure.
                            DownloadProgressListener listener = listeners.get(key);
                            if (listener != null) {
                                handler.post(() -> listener.onError(progressInfo.id, e));
                            }
                            throw e;
                        }
                        if (read > 0) {
                            progressInfo.currentbytes += read;
                        }
                        long now = SystemClock.elapsedRealtime();
                        DownloadProgressListener listener = listeners.get(key);
                        // End of stream (read == -1) always reports. Otherwise there is at most
                        // one report per refreshTime. Example with refreshTime 150: lastRefresh
                        // starts at 0, so reads at 1000, 1100 and 1160 ms report at 1000 and 1160
                        // only.
                        if (listener != null && (read == -1 || now - lastRefresh >= refreshTime)) {
                            lastRefresh = now;
                            // A copy is posted because the reading thread keeps changing
                            // progressInfo while the main thread runs the callback later.
                            ProgressInfo snapshot = new ProgressInfo(progressInfo.id);
                            snapshot.currentbytes = progressInfo.currentbytes;
                            snapshot.contentLength = progressInfo.contentLength;
                            handler.post(() -> listener.onProgress(snapshot));
                        }
                        return read;
                    }
                });
            }
            return source;
        }
    }
}
