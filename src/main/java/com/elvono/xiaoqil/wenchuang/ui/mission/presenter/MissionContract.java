/*
 * Pairs each mission request a presenter can start with the view callbacks that report its
 * outcome. Each Presenter method has one Success callback, which takes the parsed result bean, and
 * one Fail callback, which takes an HttpException. For example, obtainSecondLevel reports through
 * obtainSecondLevelSuccess or obtainSecondLevelFail, and deleteMember reports a User.
 * MissionPresenter implements the Presenter side and calls hideLoading after either callback.
 */
package com.elvono.xiaoqil.wenchuang.ui.mission.presenter;

import com.elvono.xiaoqil.wenchuang.base.BaseView;
import com.elvono.xiaoqil.wenchuang.bean.ApplyResult;
import com.elvono.xiaoqil.wenchuang.bean.CancelMissionResult;
import com.elvono.xiaoqil.wenchuang.bean.CheckWorkResult;
import com.elvono.xiaoqil.wenchuang.bean.InviteResult;
import com.elvono.xiaoqil.wenchuang.bean.MissionCateResult;
import com.elvono.xiaoqil.wenchuang.bean.MissionDetailResult;
import com.elvono.xiaoqil.wenchuang.bean.MissionResult;
import com.elvono.xiaoqil.wenchuang.bean.MyMissionDetailResult;
import com.elvono.xiaoqil.wenchuang.bean.TeacherResult;
import com.elvono.xiaoqil.wenchuang.bean.UploadDetailInfoResult;
import com.elvono.xiaoqil.wenchuang.bean.UploadResult;
import com.elvono.xiaoqil.wenchuang.bean.UploadworkResult;
import com.elvono.xiaoqil.wenchuang.bean.User;
import com.elvono.xiaoqil.wenchuang.http.HttpException;
import com.elvono.xiaoqil.wenchuang.presenter.IPresenter;

import java.text.ParseException;
import java.util.List;

import okhttp3.MultipartBody;

public interface MissionContract {
    interface View extends BaseView {
        /**
         * Declared to throw ParseException. MissionPresenter catches that exception and reports it
         * through obtainMissionDetailFail instead.
         */
        void obtainMissionDetailSuccess(MissionDetailResult result) throws ParseException;
        /**
         * MissionPresenter builds these exceptions with code 0 and the error's message.
         */
        void obtainMissionDetailFail(HttpException exception);
        void obtainMyMissionDetailSuccess(MyMissionDetailResult result) throws ParseException;
        void obtainMyMissionDetailFail(HttpException exception);
        void obtainMissionListSuccess(MissionResult result);
        void obtainMissionListFail(HttpException exception);
        void applySuccess(ApplyResult result);
        void applyFail(HttpException exception);
        void uploadWorkSuccess(UploadworkResult result);
        void uploadWorkFail(HttpException exception);
        void uploadSuccess(UploadResult result);
        void uploadFail(HttpException exception);
        void inviteSuccess(InviteResult result);
        void inviteFail(HttpException exception);
        void obtainTeacherSuccess(TeacherResult result);
        void obtainTeacherFail(HttpException exception);
        void cancelApplySuccess(CancelMissionResult result);
        void cancelApplyFail(HttpException exception);
        void obtainUploadDetailInfoSuccess(UploadDetailInfoResult result);
        void obtainUploadDetailInfoFail(HttpException exception);
        void obtainSecondLevelSuccess(MissionCateResult result);
        void obtainSecondLevelFail(HttpException exception);
        void checkWorkSuccess(CheckWorkResult result);
        void checkWorkFail(HttpException exception);
        /**
         * Receives a User rather than a dedicated result bean.
         */
        void deleteMemberSuccess(User user);
        void deleteMemberFail(HttpException exception);
    }

    /**
     * Bound to this contract's View through IPresenter's type parameter.
     */
    interface Presenter extends IPresenter<View> {
        void obtainMissionDetail(String missionId);
        void obtainMyMissionDetail(String missionId);
        /**
         * The paging values and the category id are strings, and MissionPresenter passes them on
         * unchanged.
         */
        void obtainMissionList(String  page, String size, String cid);
        /**
         * All given parts are sent in one upload request, and the result arrives through
         * uploadSuccess.
         */
        void upload(List<MultipartBody.Part> filesList);
        void apply(String userId,String missionId);
        /**
         * MissionPresenter passes these seven strings to the request in this same order.
         */
        void uploadWork(String remark,String picture,String wid,String tid,String uid,String title,String url);
        void invite(String missionId, String userId);
        void obtainTeacher();
        void cancelApply(String missionId);
        void obtainUploadDetailInfo(String missionId);
        void obtainSecondLevel(String cateId);
        /**
         * Takes a work id; the outcome comes back through checkWorkSuccess or checkWorkFail.
         */
        void checkWork(String wid);
        void deleteMember(String wid);
    }
}
