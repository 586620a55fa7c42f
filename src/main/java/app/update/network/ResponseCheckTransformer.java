/*
 * Rejects a download whose body reports a length of zero. The body is closed to free the
 * connection, and the UpdateException thrown inside map reaches subscribers as an error; any other
 * body passes through unchanged.
 */
package app.update.network;

import com.huawei.hiresearch.common.manager.ResManager;
import com.huawei.hiresearch.update.exceptions.UpdateException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

import okhttp3.ResponseBody;

/**
 * 检查下载响应：空的响应体不是安装包
 */
public class ResponseCheckTransformer implements ObservableTransformer<ResponseBody, ResponseBody> {
    @Override
    public ObservableSource<ResponseBody> apply(Observable<ResponseBody> upstream) {
        return upstream.map(body -> {
            // Only exactly 0 is rejected; a body of unknown length (-1) passes.
            if (body.contentLength() == 0) {
                body.close();
                throw new UpdateException(6103, ResManager.getString(6103));
            }
            return body;
        });
    }
}
