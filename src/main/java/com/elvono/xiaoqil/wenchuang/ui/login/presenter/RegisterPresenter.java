/*
 * Runs the registration screen's five network requests. Each method calls checkViewAttached, takes
 * the matching RetrofitManager observable, applies RxUtils' scheduler transformer and registers
 * the subscription with addSubscribe. On success the response bean goes to the view's matching
 * success callback, and then hideLoading is called. On error the message is logged twice. Then,
 * only if a view is still attached, it is wrapped into an HttpException with code 0 and sent to
 * the matching fail callback before hideLoading.
 */
package com.elvono.xiaoqil.wenchuang.ui.login.presenter;

import android.util.Log;

import com.elvono.xiaoqil.wenchuang.http.HttpException;
import com.elvono.xiaoqil.wenchuang.http.RetrofitManager;
import com.elvono.xiaoqil.wenchuang.presenter.BasePresenter;
import com.elvono.xiaoqil.wenchuang.util.LoggerUtils;
import com.elvono.xiaoqil.wenchuang.util.RxUtils;

import java.util.List;

import okhttp3.MultipartBody;

public class RegisterPresenter extends BasePresenter<RegisterContract.View> implements RegisterContract.Presenter {
    public RegisterPresenter(RetrofitManager retrofitManager) {
        super(retrofitManager);
    }

    @Override
    public void register(String username, String password, String password2, String display_name,
                         String mobile, String email, String school_id, String major_id, String open_school_id,
                         String open_student_no, String open_student_name, String idcard, String user_image, String state, String invite_id) {
        // Called first in every method, before the observable is created.
        checkViewAttached();
        // None of the fifteen arguments is validated here. They go to RetrofitManager.register in
        // declaration order, empty or null values included.
        addSubscribe(
                mRetrofitManager.register(username, password, password2, display_name, mobile, email, school_id, major_id, open_school_id, open_student_no, open_student_name, idcard
                            , user_image, state, invite_id)
                        .compose(RxUtils.rxSchedulerHelper())
                        .subscribe(
                                info -> {
                                    // registerSuccess receives the UserResult before hideLoading
                                    // runs.
                                    getView().registerSuccess(info);
                                    getView().hideLoading();
                                },
                                throwable -> {
                                    // Logging happens before the attached check, so the error is
                                    // recorded even when no view is left to notify.
                                    LoggerUtils.e(throwable.getMessage());
                                    Log.v("shiran", "throwable.getMessage()=====" + throwable.getMessage());
                                    if (isViewAttached()) {
                                        // With the code fixed at 0, the view gets text only, not
                                        // the original exception type.
                                        getView().registerFail(new HttpException(0, throwable.getMessage()));
                                        getView().hideLoading();
                                    }
                                }
                        )
        );
    }

    @Override
    public void upload(List<MultipartBody.Part> partList) {
        checkViewAttached();
        // The part list is passed to uploadPic as given. Building the parts is left to the caller.
        addSubscribe(mRetrofitManager.uploadPic(partList)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(
                        info -> {
                            // Delivers an UploadResult rather than the UserResult that register
                            // returns.
                            getView().uploadSuccess(info);
                            getView().hideLoading();
                        },
                        throwable -> {
                            LoggerUtils.e(throwable.getMessage());
                            Log.v("shiran", "throwable.getMessage()=====" + throwable.getMessage());
                            if (isViewAttached()) {
                                getView().uploadFail(new HttpException(0, throwable.getMessage()));
                                getView().hideLoading();
                            }
                        })
        );
    }

    @Override
    public void obtainSchoolList() {
        checkViewAttached();
        // Takes no input. The list arrives as a SchoolResult through obtainSchoolSuccess.
        addSubscribe(mRetrofitManager.obtainSchoolList()
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(
                        info -> {
                            getView().obtainSchoolSuccess(info);
                            getView().hideLoading();
                        },
                        throwable -> {
                            LoggerUtils.e(throwable.getMessage());
                            Log.v("shiran", "throwable.getMessage()=====" + throwable.getMessage());
                            if (isViewAttached()) {
                                getView().obtainSchoolFail(new HttpException(0, throwable.getMessage()));
                                getView().hideLoading();
                            }
                        })
        );
    }

    @Override
    public void obtainMajor(String schoolid) {
        checkViewAttached();
        // The given school id is passed to obtainMajorList, so the MajorResult returned depends on
        // that id.
        addSubscribe(mRetrofitManager.obtainMajorList(schoolid)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(
                        info -> {
                            getView().obtainMajorSuccess(info);
                            getView().hideLoading();
                        },
                        throwable -> {
                            LoggerUtils.e(throwable.getMessage());
                            Log.v("shiran", "throwable.getMessage()=====" + throwable.getMessage());
                            if (isViewAttached()) {
                                getView().obtainMajorFail(new HttpException(0, throwable.getMessage()));
                                getView().hideLoading();
                            }
                        })
        );
    }

    @Override
    public void obtainCode(String mobile, String type) {
        checkViewAttached();
        // mobile and type are forwarded unchanged. Success delivers a Users object, unlike the
        // other four requests' Result beans.
        addSubscribe(mRetrofitManager.obtainCode(mobile, type)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(
                        info -> {
                            getView().obtainCodeSuccess(info);
                            getView().hideLoading();
                        },
                        throwable -> {
                            LoggerUtils.e(throwable.getMessage());
                            Log.v("shiran", "throwable.getMessage()=====" + throwable.getMessage());
                            // As in the other four methods, a failure is only logged once the view
                            // has detached.
                            if (isViewAttached()) {
                                getView().obtainCodeFail(new HttpException(0, throwable.getMessage()));
                                getView().hideLoading();
                            }
                        })
        );
    }
}
