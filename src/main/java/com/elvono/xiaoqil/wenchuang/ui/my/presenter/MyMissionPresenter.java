/*
 * Carries out every request of MyMissionContract by calling the matching RetrofitManager method
 * and routing the outcome back to the view. Each method checks that a view is attached, subscribes
 * with RxUtils.rxSchedulerHelper() and hands the subscription to addSubscribe. A success calls the
 * request's Success callback and then hideLoading. An error is logged and, only if a view is still
 * attached, becomes an HttpException with code 0 and the throwable's message for the Fail
 * callback, again followed by hideLoading. The paging state lives in the view; this class adds no
 * fields of its own.
 */
package com.elvono.xiaoqil.wenchuang.ui.my.presenter;

import android.util.Log;

import com.elvono.xiaoqil.wenchuang.http.HttpException;
import com.elvono.xiaoqil.wenchuang.http.RetrofitManager;
import com.elvono.xiaoqil.wenchuang.presenter.BasePresenter;
import com.elvono.xiaoqil.wenchuang.util.LoggerUtils;
import com.elvono.xiaoqil.wenchuang.util.RxUtils;

public class MyMissionPresenter extends BasePresenter<MyMissionContract.View> implements MyMissionContract.Presenter {

    public MyMissionPresenter(RetrofitManager retrofitManager) {
        super(retrofitManager);
    }

    /**
     * First-level categories come from obtainOneLevel, which takes no arguments.
     */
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
                    if (isViewAttached()) {
                        getView().obtainFirstCateFail(new HttpException(0, throwable.getMessage()));
                        getView().hideLoading();
                    }
                }));
    }

    /**
     * id is forwarded unchanged to obtainOneTwoLevel.
     */
    @Override
    public void obtainFirstSecondCate(String id) {
        checkViewAttached();
        addSubscribe(mRetrofitManager.obtainOneTwoLevel(id).compose(RxUtils.rxSchedulerHelper())
                .subscribe(missionCateResult -> {
                    getView().obtainFirstSecondCateSuccess(missionCateResult);
                    getView().hideLoading();

                }, throwable -> {
                    LoggerUtils.e(throwable.getMessage());
                    Log.v("shiran", "throwable.getMessage()=====" + throwable.getMessage());
                    if (isViewAttached()) {
                        getView().obtainFirstSecondCateFail(new HttpException(0, throwable.getMessage()));
                        getView().hideLoading();
                    }
                }));
    }

    /**
     * Unlike the other methods, this one logs its arguments and its errors under the ABC tag
     * rather than shiran.
     */
    @Override
    public void obtainMyMissionList(String page, String status, String cate_id) {
        Log.v("ABC","page==="+page);
        Log.v("ABC","status==="+status);
        Log.v("ABC","pcate==="+cate_id);
        checkViewAttached();
        addSubscribe(mRetrofitManager.obtainMyMissionList(page, status,cate_id).compose(RxUtils.rxSchedulerHelper())
                .subscribe(myMissionResult -> {
                    // obtainMyMissionListSuccess runs before hideLoading, so the list is already
                    // updated when loading ends.
                    getView().obtainMyMissionListSuccess(myMissionResult);
                    getView().hideLoading();

                }, throwable -> {
                    LoggerUtils.e(throwable.getMessage());
                    Log.v("ABC", "throwable.getMessage()=====" + throwable.getMessage());
                    // MyMissionListFragment ends its refresh indicators and rolls back page in
                    // this callback, and it only runs while the view is still attached.
                    if (isViewAttached()) {
                        getView().obtainMyMissionListFail(new HttpException(0, throwable.getMessage()));
                        getView().hideLoading();
                    }
                }));
    }

    @Override
    public void makePDFFile(String mission_id) {
        checkViewAttached();
        addSubscribe(mRetrofitManager.makePDFFile(mission_id).compose(RxUtils.rxSchedulerHelper())
                .subscribe(pdfResult -> {
                    getView().makePDFFileSuccess(pdfResult);
                    getView().hideLoading();

                }, throwable -> {
                    LoggerUtils.e(throwable.getMessage());
                    Log.v("shiran", "throwable.getMessage()=====" + throwable.getMessage());
                    if (isViewAttached()) {
                        // makePDFFileFail is the failure callback paired with this request.
                        getView().makePDFFileFail(new HttpException(0, throwable.getMessage()));
                        getView().hideLoading();
                    }
                }));
    }

    @Override
    public void sendEmail(String user, String id) {
        checkViewAttached();
        addSubscribe(mRetrofitManager.sendEmail(user,id).compose(RxUtils.rxSchedulerHelper())
                .subscribe(emailResult -> {
                    getView().sendEmailSuccess(emailResult);
                    getView().hideLoading();

                }, throwable -> {
                    LoggerUtils.e(throwable.getMessage());
                    Log.v("shiran", "throwable.getMessage()=====" + throwable.getMessage());
                    if (isViewAttached()) {
                        getView().sendEmailFail(new HttpException(0, throwable.getMessage()));
                        getView().hideLoading();
                    }
                }));
    }
}
