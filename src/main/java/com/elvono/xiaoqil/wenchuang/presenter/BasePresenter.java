/*
 * Base for presenters that keeps the attached view and a RetrofitManager. It gathers every Rx
 * subscription started through addSubscribe, so that detachView can drop the view and cancel all
 * of them together.
 */
package com.elvono.xiaoqil.wenchuang.presenter;

import com.elvono.xiaoqil.wenchuang.base.BaseView;
import com.elvono.xiaoqil.wenchuang.http.RetrofitManager;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 持有View与请求订阅；detachView时取消全部订阅。
 */
public class BasePresenter<T extends BaseView> implements IPresenter<T> {
    protected RetrofitManager mRetrofitManager;
    private T mView;
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    public BasePresenter(RetrofitManager retrofitManager) {
        this.mRetrofitManager = retrofitManager;
    }

    @Override
    public void attachView(T view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
        // clear() unsubscribes every pending request but leaves the composite usable, so the
        // presenter can be attached again and subscribe anew.
        mCompositeSubscription.clear();
    }

    public boolean isViewAttached() {
        return mView != null;
    }

    public T getView() {
        return mView;
    }

    /**
     * Guards the request methods: throwing here stops a request from starting when no view would
     * receive its result.
     */
    public void checkViewAttached() {
        if (!isViewAttached()) {
            throw new IllegalStateException("请求数据前请先调用 attachView(View) 与View建立连接");
        }
    }

    protected void addSubscribe(Subscription subscription) {
        mCompositeSubscription.add(subscription);
    }
}
