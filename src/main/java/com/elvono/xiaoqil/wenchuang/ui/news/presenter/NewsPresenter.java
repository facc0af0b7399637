/*
 * Fetches one news detail through RetrofitManager, passes it through RxUtils' scheduler transform,
 * and keeps the subscription, so detachView cancels it.
 */
package com.elvono.xiaoqil.wenchuang.ui.news.presenter;

import com.elvono.xiaoqil.wenchuang.http.HttpException;
import com.elvono.xiaoqil.wenchuang.http.RetrofitManager;
import com.elvono.xiaoqil.wenchuang.presenter.BasePresenter;
import com.elvono.xiaoqil.wenchuang.util.LoggerUtils;
import com.elvono.xiaoqil.wenchuang.util.RxUtils;

public class NewsPresenter extends BasePresenter<NewsContract.View> implements NewsContract.Presenter {

    public NewsPresenter(RetrofitManager retrofitManager) {
        super(retrofitManager);
    }

    @Override
    public void obtainNewsDetail(String id, String type) {
        checkViewAttached();
        addSubscribe(mRetrofitManager.obtainNewsDetail(id, type)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(result -> {
                    // On success, the view receives the result before loading is hidden.
                    getView().obtainNewsDetailSuccess(result);
                    getView().hideLoading();
                }, throwable -> {
                    LoggerUtils.e(throwable.getMessage());
                    // The error path checks attachment before touching the view; the HttpException
                    // it passes carries code 0 and the throwable's message.
                    if (isViewAttached()) {
                        getView().obtainNewsDetailFail(new HttpException(0, throwable.getMessage()));
                        getView().hideLoading();
                    }
                }));
    }
}
