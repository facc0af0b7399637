/*
 * Drives the home screen by turning each HomeContract request into a RetrofitManager call, passing
 * it through RxUtils.rxSchedulerHelper and registering the subscription with addSubscribe. All
 * three methods follow the same sequence. Each calls checkViewAttached first. On success it hands
 * the result to the view and calls hideLoading. On error it logs the message, and only while a
 * view is still attached it reports an HttpException built from 0 and the error message, then
 * hides loading.
 */
package com.elvono.xiaoqil.wenchuang.ui.main.presenter;

import android.util.Log;

import com.elvono.xiaoqil.wenchuang.http.HttpException;
import com.elvono.xiaoqil.wenchuang.http.RetrofitManager;
import com.elvono.xiaoqil.wenchuang.presenter.BasePresenter;
import com.elvono.xiaoqil.wenchuang.util.LoggerUtils;
import com.elvono.xiaoqil.wenchuang.util.RxUtils;

public class HomePresenter extends BasePresenter<HomeContract.View> implements HomeContract.Presenter {

    /**
     * The RetrofitManager goes up to BasePresenter, and every request below reaches it as
     * mRetrofitManager.
     */
    public HomePresenter(RetrofitManager retrofitManager) {
        super(retrofitManager);
    }

    @Override
    public void obtainHome() {
        checkViewAttached();
        addSubscribe(mRetrofitManager.obtainHome()
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(result -> {
                    // The success path has no isViewAttached check, unlike the error path; the
                    // result is delivered first and hideLoading runs second.
                    getView().obtainHomeSuccess(result);
                    getView().hideLoading();
                }, throwable -> {
                    LoggerUtils.e(throwable.getMessage());
                    if (isViewAttached()) {
                        // The original exception type and any status it carried are dropped: the
                        // view sees only 0 and the message, which can be null.
                        getView().obtainHomeFail(new HttpException(0, throwable.getMessage()));
                        getView().hideLoading();
                    }
                }));
    }

    @Override
    public void obtainNewsList(String page, String type) {
        checkViewAttached();
        addSubscribe(mRetrofitManager.obtainNewsList(page, type)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(result -> {
                    getView().obtainNewsListSuccess(result);
                    getView().hideLoading();
                }, throwable -> {
                    LoggerUtils.e(throwable.getMessage());
                    // Besides LoggerUtils, the message is also written to the Android verbose log
                    // under the tag debuglog.
                    Log.v("debuglog", "throwable.getMessage()=====" + throwable.getMessage());
                    if (isViewAttached()) {
                        getView().obtainNewsListFail(new HttpException(0, throwable.getMessage()));
                        getView().hideLoading();
                    }
                }));
    }

    @Override
    public void checkVersion() {
        checkViewAttached();
        addSubscribe(mRetrofitManager.checkVersion()
        .compose(RxUtils.rxSchedulerHelper())
        .subscribe(result -> {
            getView().checkVersionSuccess(result);
            getView().hideLoading();
        }, throwable -> {
            LoggerUtils.e(throwable.getMessage());
            Log.v("debuglog", "throwable.getMessage()=====" + throwable.getMessage());
            if (isViewAttached()) {
                getView().checkVersionFail(new HttpException(0, throwable.getMessage()));
                getView().hideLoading();
            }
        }));
    }


}
