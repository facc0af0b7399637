/*
 * Runs each mission request of the contract through RetrofitManager and reports the outcome to the
 * attached MissionContract.View. Every method has the same shape. It first calls
 * checkViewAttached, passes the request observable through RxUtils.rxSchedulerHelper, subscribes,
 * and hands the subscription to addSubscribe from BasePresenter. On success, the matching Success
 * callback receives the result. On error, the message is logged; if a view is still attached, the
 * error is wrapped as an HttpException with code 0 for the matching Fail callback. Both paths end
 * with hideLoading, after the callback.
 */
package com.elvono.xiaoqil.wenchuang.ui.mission.presenter;

import android.util.Log;

import com.elvono.xiaoqil.wenchuang.http.HttpException;
import com.elvono.xiaoqil.wenchuang.http.RetrofitManager;
import com.elvono.xiaoqil.wenchuang.presenter.BasePresenter;
import com.elvono.xiaoqil.wenchuang.util.LoggerUtils;
import com.elvono.xiaoqil.wenchuang.util.RxUtils;

import java.text.ParseException;
import java.util.List;

import okhttp3.MultipartBody;

/**
 * The RetrofitManager passed in here is handed to BasePresenter, and the requests below reach it
 * as mRetrofitManager.
 */
public class MissionPresenter extends BasePresenter<MissionContract.View> implements MissionContract.Presenter {
    public MissionPresenter(RetrofitManager retrofitManager) {
        super(retrofitManager);
    }

    @Override
    public void invite(String missionId, String userId) {
        checkViewAttached();
        // missionId and userId go to inviteApply in that order.
        addSubscribe(mRetrofitManager.inviteApply(missionId, userId)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(result -> {
                    // The result is delivered before loading is hidden, so the view already has
                    // the data when hideLoading runs.
                    getView().inviteSuccess(result);
                    getView().hideLoading();
                }, throwable -> {
                    // Example: a failure whose message is timeout reaches inviteFail as
                    // HttpException(0, "timeout"). Every failure in this class carries code 0, so
                    // the message is the only detail passed on.
                    LoggerUtils.e(throwable.getMessage());
                    Log.v("shiran", "throwable.getMessage()=====" + throwable.getMessage());
                    // The error branch checks the view again because the view may have been
                    // detached while the request ran.
                    if (isViewAttached()) {
                        getView().inviteFail(new HttpException(0, throwable.getMessage()));
                        getView().hideLoading();
                    }
                }));
    }

    @Override
    public void obtainTeacher() {
        checkViewAttached();
        // Takes no arguments; the teacher list comes from obtainTeacherList.
        addSubscribe(mRetrofitManager.obtainTeacherList()
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(result -> {
                    getView().obtainTeacherSuccess(result);
                    getView().hideLoading();
                }, throwable -> {
                    LoggerUtils.e(throwable.getMessage());
                    Log.v("shiran", "throwable.getMessage()=====" + throwable.getMessage());
                    if (isViewAttached()) {
                        getView().obtainTeacherFail(new HttpException(0, throwable.getMessage()));
                        getView().hideLoading();
                    }
                }));
    }

    @Override
    public void obtainUploadDetailInfo(String workId) {
        checkViewAttached();
        // The work id is passed on unchanged to obtainUploadDetailInfo.
        addSubscribe(mRetrofitManager.obtainUploadDetailInfo(workId)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(result -> {
                    getView().obtainUploadDetailInfoSuccess(result);
                    getView().hideLoading();
                }, throwable -> {
                    LoggerUtils.e(throwable.getMessage());
                    Log.v("shiran", "throwable.getMessage()=====" + throwable.getMessage());
                    if (isViewAttached()) {
                        getView().obtainUploadDetailInfoFail(new HttpException(0, throwable.getMessage()));
                        getView().hideLoading();
                    }
                }));
    }

    @Override
    public void uploadWork(String remark, String picture, String wid, String tid, String uid, String title, String url) {
        checkViewAttached();
        // The seven strings reach uploadWork in declared order with no checks here, so null or
        // empty values are sent as given.
        addSubscribe(mRetrofitManager.uploadWork(remark, picture, wid, tid, uid, title, url)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(result -> {
                    getView().uploadWorkSuccess(result);
                    getView().hideLoading();
                }, throwable -> {
                    LoggerUtils.e(throwable.getMessage());
                    Log.v("shiran", "throwable.getMessage()=====" + throwable.getMessage());
                    if (isViewAttached()) {
                        getView().uploadWorkFail(new HttpException(0, throwable.getMessage()));
                        getView().hideLoading();
                    }
                }));
    }

    @Override
    public void obtainMissionDetail(String missionId) {
        checkViewAttached();
        addSubscribe(mRetrofitManager.obtainMissionDetail(missionId)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(result -> {
                    // A ParseException thrown by the view while handling the result is caught here
                    // and reported through obtainMissionDetailFail with code 0 and the parse
                    // message. That one callback therefore covers both request errors and parse
                    // errors raised in the view, and such an exception never reaches the Rx error
                    // branch.
                    try {
                        getView().obtainMissionDetailSuccess(result);
                    } catch (ParseException e) {
                        e.printStackTrace();
                        getView().obtainMissionDetailFail(new HttpException(0, e.getMessage()));
                    }
                    // Runs after either outcome of the try block, so loading is hidden in both
                    // cases.
                    getView().hideLoading();
                }, throwable -> {
                    LoggerUtils.e(throwable.getMessage());
                    Log.v("shiran", "throwable.getMessage()=====" + throwable.getMessage());
                    if (isViewAttached()) {
                        getView().obtainMissionDetailFail(new HttpException(0, throwable.getMessage()));
                        getView().hideLoading();
                    }
                }));
    }

    @Override
    public void obtainSecondLevel(String cateId) {
        checkViewAttached();
        // The category id is sent through obtainOneTwoLevel, and its result is reported as
        // second-level categories.
        addSubscribe(mRetrofitManager.obtainOneTwoLevel(cateId)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(result -> {
                    getView().obtainSecondLevelSuccess(result);
                    getView().hideLoading();
                }, throwable -> {
                    LoggerUtils.e(throwable.getMessage());
                    Log.v("shiran", "throwable.getMessage()=====" + throwable.getMessage());
                    if (isViewAttached()) {
                        getView().obtainSecondLevelFail(new HttpException(0, throwable.getMessage()));
                        getView().hideLoading();
                    }
                }));
    }

    @Override
    public void obtainMissionList(String page, String size, String cid) {
        checkViewAttached();
        // page, size and cid pass through as strings; no numeric check happens here.
        addSubscribe(mRetrofitManager.obtainMissionList(page, size, cid)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(result -> {
                    getView().obtainMissionListSuccess(result);
                    getView().hideLoading();
                }, throwable -> {
                    LoggerUtils.e(throwable.getMessage());
                    Log.v("shiran", "throwable.getMessage()=====" + throwable.getMessage());
                    if (isViewAttached()) {
                        getView().obtainMissionListFail(new HttpException(0, throwable.getMessage()));
                        getView().hideLoading();
                    }
                }));
    }

    @Override
    public void apply(String missionId, String userId) {
        checkViewAttached();
        // missionId and then userId go to applyMission in that order.
        addSubscribe(mRetrofitManager.applyMission(missionId, userId)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(result -> {
                    getView().applySuccess(result);
                    getView().hideLoading();
                }, throwable -> {
                    LoggerUtils.e(throwable.getMessage());
                    Log.v("shiran", "throwable.getMessage()=====" + throwable.getMessage());
                    if (isViewAttached()) {
                        getView().applyFail(new HttpException(0, throwable.getMessage()));
                        getView().hideLoading();
                    }
                }));
    }

    @Override
    public void cancelApply(String missionId) {
        checkViewAttached();
        // Only the mission id is sent with this request.
        addSubscribe(mRetrofitManager.cancelApply(missionId)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(result -> {
                    getView().cancelApplySuccess(result);
                    getView().hideLoading();
                }, throwable -> {
                    LoggerUtils.e(throwable.getMessage());
                    Log.v("shiran", "throwable.getMessage()=====" + throwable.getMessage());
                    if (isViewAttached()) {
                        getView().cancelApplyFail(new HttpException(0, throwable.getMessage()));
                        getView().hideLoading();
                    }
                }));
    }

    @Override
    public void obtainMyMissionDetail(String missionId) {
        checkViewAttached();
        addSubscribe(mRetrofitManager.obtainMyMissionDetail(missionId)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(result -> {
                    // Same handling as in obtainMissionDetail: a ParseException from the view
                    // becomes an obtainMyMissionDetailFail call with code 0, and hideLoading still
                    // follows.
                    try {
                        getView().obtainMyMissionDetailSuccess(result);
                    } catch (ParseException e) {
                        e.printStackTrace();
                        getView().obtainMyMissionDetailFail(new HttpException(0, e.getMessage()));
                    }
                    getView().hideLoading();
                }, throwable -> {
                    LoggerUtils.e(throwable.getMessage());
                    Log.v("shiran", "throwable.getMessage()=====" + throwable.getMessage());
                    if (isViewAttached()) {
                        getView().obtainMyMissionDetailFail(new HttpException(0, throwable.getMessage()));
                        getView().hideLoading();
                    }
                }));
    }

    @Override
    public void upload(List<MultipartBody.Part> filesList) {
        checkViewAttached();
        // All parts go in one uploadPic request; an empty list is passed on as it is.
        addSubscribe(mRetrofitManager.uploadPic(filesList)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(result -> {
                    getView().uploadSuccess(result);
                    getView().hideLoading();
                }, throwable -> {
                    LoggerUtils.e(throwable.getMessage());
                    Log.v("shiran", "throwable.getMessage()=====" + throwable.getMessage());
                    if (isViewAttached()) {
                        getView().uploadFail(new HttpException(0, throwable.getMessage()));
                        getView().hideLoading();
                    }
                }));

    }
    @Override
    public void checkWork(String wid) {
        checkViewAttached();
        // The work id goes to checkWork, and the result reaches checkWorkSuccess as a
        // CheckWorkResult.
        addSubscribe(mRetrofitManager.checkWork(wid)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(result -> {
                    getView().checkWorkSuccess(result);
                    getView().hideLoading();
                }, throwable -> {
                    LoggerUtils.e(throwable.getMessage());
                    Log.v("shiran", "throwable.getMessage()=====" + throwable.getMessage());
                    if (isViewAttached()) {
                        getView().checkWorkFail(new HttpException(0, throwable.getMessage()));
                        getView().hideLoading();
                    }
                }));
    }

    @Override
    public void deleteMember(String wid) {
        checkViewAttached();
        // The id goes to deleteMember, and the result arrives as a User for deleteMemberSuccess.
        addSubscribe(mRetrofitManager.deleteMember(wid)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(result -> {
                    getView().deleteMemberSuccess(result);
                    getView().hideLoading();
                }, throwable -> {
                    LoggerUtils.e(throwable.getMessage());
                    Log.v("shiran", "throwable.getMessage()=====" + throwable.getMessage());
                    if (isViewAttached()) {
                        getView().deleteMemberFail(new HttpException(0, throwable.getMessage()));
                        getView().hideLoading();
                    }
                }));
    }


}
