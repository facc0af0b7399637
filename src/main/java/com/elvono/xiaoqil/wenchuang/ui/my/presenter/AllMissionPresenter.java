/*
 * Runs the two requests of AllMissionContract through RetrofitManager and passes each result or
 * error to the view. Each method checks that a view is attached, subscribes with
 * RxUtils.rxSchedulerHelper() and registers the subscription with addSubscribe. On success the
 * view gets the result and then hideLoading. On error the message is logged and, only if a view is
 * still attached, wrapped in an HttpException with code 0 before the Fail callback and
 * hideLoading.
 */
package com.elvono.xiaoqil.wenchuang.ui.my.presenter;

import android.util.Log;

import com.elvono.xiaoqil.wenchuang.http.HttpException;
import com.elvono.xiaoqil.wenchuang.http.RetrofitManager;
import com.elvono.xiaoqil.wenchuang.presenter.BasePresenter;
import com.elvono.xiaoqil.wenchuang.util.LoggerUtils;
import com.elvono.xiaoqil.wenchuang.util.RxUtils;

public class AllMissionPresenter extends BasePresenter<AllMissionContract.View> implements AllMissionContract.Presenter {

    public AllMissionPresenter(RetrofitManager retrofitManager) {
        super(retrofitManager);
    }

    @Override
    public void obtainFirstCate() {
        checkViewAttached();
        addSubscribe(mRetrofitManager.obtainOneLevel().compose(RxUtils.rxSchedulerHelper())
                .subscribe(cateResult -> {
                    getView().obtainFirstCateSuccess(cateResult);
                    getView().hideLoading();

                }, throwable -> {
                    LoggerUtils.e(throwable.getMessage());
                    Log.v("shiran", "throwable.getMessage()=====" + throwable.getMessage());
                    // The view may be gone by the time the request ends, so the error is only
                    // reported if one is still attached.
                    if (isViewAttached()) {
                        getView().obtainFirstCateFail(new HttpException(0, throwable.getMessage()));
                        getView().hideLoading();
                    }
                }));
    }

    @Override
    public void obtainAllMission(String type) {
        checkViewAttached();
        addSubscribe(mRetrofitManager.obtainAllMission(type).compose(RxUtils.rxSchedulerHelper())
                .subscribe(allPreviewResult -> {
                    getView().obtainAllMissionSuccess(allPreviewResult);
                    getView().hideLoading();

                }, throwable -> {
                    LoggerUtils.e(throwable.getMessage());
                    Log.v("shiran", "throwable.getMessage()=====" + throwable.getMessage());
                    if (isViewAttached()) {
                        getView().obtainAllMissionFail(new HttpException(0, throwable.getMessage()));
                        getView().hideLoading();
                    }
                }));
    }
}
