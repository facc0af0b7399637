/*
 * Requests one page of the money list for a status, hands the result to obtainMoneyListSuccess,
 * then hides loading. On error the message is logged and, if a view is attached, reported through
 * obtainMoneyListFail wrapped in an HttpException with code 0.
 */
package com.elvono.xiaoqil.wenchuang.ui.my.presenter;

import android.util.Log;

import com.elvono.xiaoqil.wenchuang.http.HttpException;
import com.elvono.xiaoqil.wenchuang.http.RetrofitManager;
import com.elvono.xiaoqil.wenchuang.presenter.BasePresenter;
import com.elvono.xiaoqil.wenchuang.util.LoggerUtils;
import com.elvono.xiaoqil.wenchuang.util.RxUtils;

public class MoneyPresenter extends BasePresenter<MoneyContract.View> implements MoneyContract.Presenter {
    public MoneyPresenter(RetrofitManager retrofitManager) {
        super(retrofitManager);
    }

    @Override
    public void obtainMoneyList(String page, String status) {
        checkViewAttached();
        // page and status are forwarded unchanged; no parsing or checking happens here.
        addSubscribe(mRetrofitManager.obtainMoneyList(page, status ).compose(RxUtils.rxSchedulerHelper())
                .subscribe(moneyResult -> {
                    getView().obtainMoneyListSuccess(moneyResult);
                    getView().hideLoading();

                }, throwable -> {
                    LoggerUtils.e(throwable.getMessage());
                    Log.v("shiran", "throwable.getMessage()=====" + throwable.getMessage());
                    if (isViewAttached()) {
                        getView().obtainMoneyListFail(new HttpException(0, throwable.getMessage()));
                        getView().hideLoading();
                    }
                }));
    }
}
