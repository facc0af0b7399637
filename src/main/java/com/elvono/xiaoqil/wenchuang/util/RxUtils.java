/*
 * Supplies a Transformer for compose that subscribes on RxJava's io scheduler and delivers results
 * on the Android main thread.
 */
package com.elvono.xiaoqil.wenchuang.util;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RxUtils {
    /**
     * 请求在io线程执行，结果回到主线程
     */
    public static <T> Observable.Transformer<T, T> rxSchedulerHelper() {
        return observable -> observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
