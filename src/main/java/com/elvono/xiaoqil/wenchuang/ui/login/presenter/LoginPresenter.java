/*
 * Sends the login request from RetrofitManager through RxUtils' scheduler transformer and
 * registers its subscription with addSubscribe. The outcome goes back to the view, followed by
 * hideLoading. Errors are logged and wrapped into an HttpException with code 0.
 */
package com.elvono.xiaoqil.wenchuang.ui.login.presenter;

import android.util.Log;

import com.elvono.xiaoqil.wenchuang.http.HttpException;
import com.elvono.xiaoqil.wenchuang.http.RetrofitManager;
import com.elvono.xiaoqil.wenchuang.presenter.BasePresenter;
import com.elvono.xiaoqil.wenchuang.util.RxUtils;

public class LoginPresenter extends BasePresenter<LoginContract.View> implements LoginContract.Presenter {

    public LoginPresenter(RetrofitManager retrofitManager) {
        super(retrofitManager);
    }

    @Override
    public void login(String username, String password, String jpushId) {
        checkViewAttached();
        addSubscribe(
                mRetrofitManager.login(username, password, jpushId)
                        .compose(RxUtils.rxSchedulerHelper())
                        .subscribe(
                                userResult -> {
                                    // The UserResult is delivered before hideLoading is called.
                                    getView().loginByPwdSuccess(userResult);
                                    getView().hideLoading();
                                },
                                throwable -> {
                                    Log.v("shiran", "throwable.getMessage()=====" + throwable.getMessage());
                                    // A failure is reported only while a view is attached;
                                    // otherwise it is just logged.
                                    if (isViewAttached()) {
                                        // The code is always 0, so the view gets only the
                                        // throwable's message and not its type.
                                        getView().loginByPwdFail(new HttpException(0, throwable.getMessage()));
                                        getView().hideLoading();
                                    }
                                }
                        )
        );
    }
}
