/*
 * Applied with compose, it subscribes the upstream on the IO scheduler and delivers items and
 * errors on the main thread.
 */
package app.update.network;

import com.huawei.hiresearch.common.manager.ResManager;
import com.huawei.hiresearch.update.exceptions.UpdateException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 下载在 IO 线程进行，结果回到主线程；其它异常统一转为 UpdateException(6103)
 */
public class ErrorHandlingTransformer<T> implements ObservableTransformer<T, T> {
    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        // An UpdateException passes through as it is. Any other error becomes an UpdateException
        // with code 6103 that keeps the original as its cause. The mapping sits before the thread
        // switches, so mapped errors also arrive on the main thread.
        return upstream
                .onErrorResumeNext((Throwable t) -> Observable.error(t instanceof UpdateException ? t
                        : new UpdateException(6103, ResManager.getString(6103), t)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
