/*
 * Composed at the end of an upload chain so callers need no thread setup of their own.
 */
package com.huawei.hiresearch.bridge.util;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 请求在 IO 线程执行，结果在 Android 主线程交给订阅者，订阅者可以直接更新界面。
 */
public class DefaultTransformer<T> implements ObservableTransformer<T, T> {
    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        // subscribeOn affects the whole upstream chain wherever it sits, while observeOn moves
        // only the operators after it.
        return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
