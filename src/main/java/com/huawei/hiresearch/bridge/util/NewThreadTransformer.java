/*
 * Moves only the subscription, so emissions stay on the new thread unless a later observeOn moves
 * them.
 */
package com.huawei.hiresearch.bridge.util;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.schedulers.Schedulers;

/**
 * 请求在新线程执行，结果留在该线程。用于上传链内部的各步。
 */
public class NewThreadTransformer<T> implements ObservableTransformer<T, T> {
    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        // newThread starts a fresh thread for each subscription instead of reusing a pool.
        return upstream.subscribeOn(Schedulers.newThread());
    }
}
