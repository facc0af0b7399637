/*
 * Declares how the personal-center screen and its presenter talk: nine request methods cover
 * profile data, services and mission details, picture upload, verification codes, profile and
 * password changes, and logout. Each request has a success and a failure callback on View, and
 * BaseView supplies the loading calls the presenter uses.
 */
package com.elvono.xiaoqil.wenchuang.ui.main.presenter;

import com.elvono.xiaoqil.wenchuang.base.BaseView;
import com.elvono.xiaoqil.wenchuang.bean.MyMissionDetailResult;
import com.elvono.xiaoqil.wenchuang.bean.MyServiceResult;
import com.elvono.xiaoqil.wenchuang.bean.PersonalCenterResult;
import com.elvono.xiaoqil.wenchuang.bean.UploadResult;
import com.elvono.xiaoqil.wenchuang.bean.UserinfoResult;
import com.elvono.xiaoqil.wenchuang.bean.Users;
import com.elvono.xiaoqil.wenchuang.http.HttpException;
import com.elvono.xiaoqil.wenchuang.presenter.IPresenter;

import java.util.List;

import okhttp3.MultipartBody;

public interface MyContract {
    interface Presenter extends IPresenter<View> {
        void obtainPersonalCenter();
        void obtainUserinfo();
        void obtainMyService(String type);
        void obtainMyMissionDetail(String id);
        /**
         * MyPresenter passes these parts unchanged to RetrofitManager.uploadPic.
         */
        void upload(List<MultipartBody.Part> file);
        void obtainCode(String type, String phone);
        void modifyUserinfo(String imgUrl, String username, String sex, String birthday, String introduction);
        /**
         * MyPresenter forwards the three values in this order to RetrofitManager.modifyPwd.
         */
        void modifyPwd(String oldPwd, String newPwd, String confirmPwd);
        void logout();
    }

    interface View extends BaseView {
        void obtainPersonalCenterSuccess(PersonalCenterResult result);
        void obtainPersonalCenterFail(HttpException e);

        void obtainUserinfoSuccess(UserinfoResult result);
        void obtainUserinfoFail(HttpException e);

        void obtainMyServiceSuccess(MyServiceResult result);
        void obtainMyServiceFail(HttpException e);

        /**
         * These two callbacks answer obtainMyMissionDetail, even though their names are shorter.
         */
        void obtainMyMissionSuccess(MyMissionDetailResult result);
        void obtainMyMissionFail(HttpException e);

        void uploadSuccess(UploadResult result);
        void uploadFail(HttpException e);

        /**
         * obtainCode, modifyUserinfo, modifyPwd and logout all deliver a Users result on success.
         */
        void obtainCodeSuccess(Users result);
        void obtainCodeFail(HttpException e);

        void modifyUserinfoSuccess(Users result);
        void modifyUserinfoFail(HttpException e);

        void modifyPwdSuccess(Users result);
        void modifyPwdFail(HttpException e);

        void logoutSuccess(Users result);
        void logoutFail(HttpException e);
    }
}
