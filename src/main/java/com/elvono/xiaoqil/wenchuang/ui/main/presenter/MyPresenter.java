/*
 * Runs the personal-center screen by mapping each MyContract request onto one RetrofitManager call
 * and passing the outcome to the view. Every method has the same shape: checkViewAttached, build
 * the observable, apply RxUtils.rxSchedulerHelper, and register the subscription with addSubscribe
 * from BasePresenter. Results go to the matching success callback, followed by hideLoading. Errors
 * are logged through LoggerUtils and android.util.Log and reach the view only while isViewAttached
 * is true, wrapped as an HttpException built from 0 and the error message. The class declares no
 * fields of its own; it relies on mRetrofitManager and the view reference inherited from
 * BasePresenter.
 */
package com.elvono.xiaoqil.wenchuang.ui.main.presenter;

import android.util.Log;

import com.elvono.xiaoqil.wenchuang.http.HttpException;
import com.elvono.xiaoqil.wenchuang.http.RetrofitManager;
import com.elvono.xiaoqil.wenchuang.presenter.BasePresenter;
import com.elvono.xiaoqil.wenchuang.util.LoggerUtils;
import com.elvono.xiaoqil.wenchuang.util.RxUtils;

import java.util.List;

import okhttp3.MultipartBody;

public class MyPresenter extends BasePresenter<MyContract.View> implements MyContract.Presenter {

    /**
     * Passes the RetrofitManager up to BasePresenter; the methods below reach it as
     * mRetrofitManager.
     */
    public MyPresenter(RetrofitManager retrofitManager) {
        super(retrofitManager);
    }

    @Override
    public void obtainPersonalCenter() {
        // Called before the request is built, so whatever it checks is settled before any network
        // work starts.
        checkViewAttached();
        // Uses RetrofitManager.personalCenter, whose name differs from the contract method; no
        // arguments are sent.
        addSubscribe(mRetrofitManager.personalCenter()
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(result -> {
                    // No isViewAttached check guards the success path, unlike the error path; the
                    // callback runs first and hideLoading second.
                    getView().obtainPersonalCenterSuccess(result);
                    getView().hideLoading();
                }, throwable -> {
                    LoggerUtils.e(throwable.getMessage());
                    Log.v("debuglog", "throwable.getMessage()=====" + throwable.getMessage());
                    if (isViewAttached()) {
                        // Worked example: a failure with the message "timeout" reaches the view as
                        // new HttpException(0, "timeout"); a throwable whose message is null
                        // passes null here as well.
                        getView().obtainPersonalCenterFail(new HttpException(0, throwable.getMessage()));
                        getView().hideLoading();
                    }
                }));
    }

    @Override
    public void obtainMyMissionDetail(String id) {
        checkViewAttached();
        addSubscribe(mRetrofitManager.obtainMyMissionDetail(id)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(result -> {
                    // The result goes to obtainMyMissionSuccess, the callback paired with
                    // obtainMyMissionDetail.
                    getView().obtainMyMissionSuccess(result);
                    getView().hideLoading();
                }, throwable -> {
                    LoggerUtils.e(throwable.getMessage());
                    Log.v("debuglog", "throwable.getMessage()=====" + throwable.getMessage());
                    if (isViewAttached()) {
                        getView().obtainMyMissionFail(new HttpException(0, throwable.getMessage()));
                        getView().hideLoading();
                    }
                }));
    }

    @Override
    public void obtainMyService(String signStatus) {
        checkViewAttached();
        // The argument named signStatus here is the contract's type parameter; it is forwarded
        // unchanged to RetrofitManager.obtainMyService.
        addSubscribe(mRetrofitManager.obtainMyService(signStatus)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(result -> {
                    getView().obtainMyServiceSuccess(result);
                    getView().hideLoading();
                }, throwable -> {
                    LoggerUtils.e(throwable.getMessage());
                    Log.v("debuglog", "throwable.getMessage()=====" + throwable.getMessage());
                    if (isViewAttached()) {
                        getView().obtainMyServiceFail(new HttpException(0, throwable.getMessage()));
                        getView().hideLoading();
                    }
                }));
    }

    @Override
    public void obtainUserinfo() {
        checkViewAttached();
        addSubscribe(mRetrofitManager.obtainUserinfo()
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(result -> {
                    getView().obtainUserinfoSuccess(result);
                    getView().hideLoading();
                }, throwable -> {
                    LoggerUtils.e(throwable.getMessage());
                    Log.v("debuglog", "throwable.getMessage()=====" + throwable.getMessage());
                    if (isViewAttached()) {
                        getView().obtainUserinfoFail(new HttpException(0, throwable.getMessage()));
                        getView().hideLoading();
                    }
                }));
    }

    @Override
    public void logout() {
        checkViewAttached();
        // Logout is handled like any other request: the presenter clears nothing itself and leaves
        // the reaction to logoutSuccess or logoutFail.
        addSubscribe(mRetrofitManager.logout()
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(result -> {
                    getView().logoutSuccess(result);
                    getView().hideLoading();
                }, throwable -> {
                    LoggerUtils.e(throwable.getMessage());
                    Log.v("debuglog", "throwable.getMessage()=====" + throwable.getMessage());
                    if (isViewAttached()) {
                        // If the view has detached, the error is only logged, and loading is not
                        // hidden here.
                        getView().logoutFail(new HttpException(0, throwable.getMessage()));
                        getView().hideLoading();
                    }
                }));
    }

    @Override
    public void upload(List<MultipartBody.Part> file) {
        checkViewAttached();
        // The multipart parts go unchanged to uploadPic, and an empty list is passed along too,
        // because nothing here checks its size.
        addSubscribe(mRetrofitManager.uploadPic(file)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(result -> {
                    getView().uploadSuccess(result);
                    getView().hideLoading();
                }, throwable -> {
                    LoggerUtils.e(throwable.getMessage());
                    Log.v("debuglog", "throwable.getMessage()=====" + throwable.getMessage());
                    if (isViewAttached()) {
                        getView().uploadFail(new HttpException(0, throwable.getMessage()));
                        getView().hideLoading();
                    }
                }));
    }

    @Override
    public void obtainCode(String type, String phone) {
        checkViewAttached();
        // type and phone are forwarded in that order without validation; on success a Users object
        // arrives through obtainCodeSuccess.
        addSubscribe(mRetrofitManager.obtainCode(type, phone)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(result -> {
                    getView().obtainCodeSuccess(result);
                    getView().hideLoading();
                }, throwable -> {
                    LoggerUtils.e(throwable.getMessage());
                    Log.v("debuglog", "throwable.getMessage()=====" + throwable.getMessage());
                    if (isViewAttached()) {
                        getView().obtainCodeFail(new HttpException(0, throwable.getMessage()));
                        getView().hideLoading();
                    }
                }));
    }

    @Override
    public void modifyUserinfo(String imgUrl, String username, String sex, String birthday, String introduction) {
        checkViewAttached();
        // All five profile fields are forwarded in the order given, with no null or empty checks
        // in this presenter.
        addSubscribe(mRetrofitManager.modifyUserinfo(imgUrl, username, sex, birthday, introduction)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(result -> {
                    getView().modifyUserinfoSuccess(result);
                    getView().hideLoading();
                }, throwable -> {
                    LoggerUtils.e(throwable.getMessage());
                    Log.v("debuglog", "throwable.getMessage()=====" + throwable.getMessage());
                    if (isViewAttached()) {
                        getView().modifyUserinfoFail(new HttpException(0, throwable.getMessage()));
                        getView().hideLoading();
                    }
                }));
    }

    @Override
    public void modifyPwd(String code, String newPwd, String confirmPwd) {
        checkViewAttached();
        // The first argument, named code here and oldPwd in the contract, is forwarded as-is; this
        // presenter does not check that newPwd equals confirmPwd.
        addSubscribe(mRetrofitManager.modifyPwd(code, newPwd, confirmPwd)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(result -> {
                    getView().modifyPwdSuccess(result);
                    getView().hideLoading();
                }, throwable -> {
                    LoggerUtils.e(throwable.getMessage());
                    // Every error branch also writes to the Android verbose log under the tag
                    // debuglog, alongside LoggerUtils.e.
                    Log.v("debuglog", "throwable.getMessage()=====" + throwable.getMessage());
                    if (isViewAttached()) {
                        getView().modifyPwdFail(new HttpException(0, throwable.getMessage()));
                        getView().hideLoading();
                    }
                }));
    }


}
