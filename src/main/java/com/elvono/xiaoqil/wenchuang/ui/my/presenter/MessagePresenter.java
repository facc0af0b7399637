/*
 * Fetches one page of messages through RetrofitManager and delivers it to
 * obtainMessageListSuccess, followed by hideLoading. Errors are logged and, when a view is still
 * attached, passed to obtainMessageListFail as an HttpException with code 0 and the original
 * message.
 */
package com.elvono.xiaoqil.wenchuang.ui.my.presenter;

import android.util.Log;

import com.elvono.xiaoqil.wenchuang.http.HttpException;
import com.elvono.xiaoqil.wenchuang.http.RetrofitManager;
import com.elvono.xiaoqil.wenchuang.presenter.BasePresenter;
import com.elvono.xiaoqil.wenchuang.util.LoggerUtils;
import com.elvono.xiaoqil.wenchuang.util.RxUtils;

public class MessagePresenter extends BasePresenter<MessageContract.View> implements MessageContract.Presenter {
    public MessagePresenter(RetrofitManager retrofitManager) {
        super(retrofitManager);
    }

    @Override
    public void obtainMessageList(String page) {
        checkViewAttached();
        addSubscribe(mRetrofitManager.obtainMessageList(page).compose(RxUtils.rxSchedulerHelper())
                .subscribe(messageResult -> {
                    getView().obtainMessageListSuccess(messageResult);
                    getView().hideLoading();

                }, throwable -> {
                    LoggerUtils.e(throwable.getMessage());
                    Log.v("shiran", "throwable.getMessage()=====" + throwable.getMessage());
                    // The original exception type does not reach the view; only its message is
                    // kept.
                    if (isViewAttached()) {
                        getView().obtainMessageListFail(new HttpException(0, throwable.getMessage()));
                        getView().hideLoading();
                    }
                }));
    }
}
