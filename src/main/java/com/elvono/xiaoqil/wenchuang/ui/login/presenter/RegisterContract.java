/*
 * Declares the registration contract. There are five presenter requests: register, upload, school
 * list, majors for a school, and obtainCode by mobile and type. Each request pairs with one fail
 * and one success callback on the view. Failures arrive as an HttpException; successes carry that
 * request's own response bean.
 */
package com.elvono.xiaoqil.wenchuang.ui.login.presenter;

import com.elvono.xiaoqil.wenchuang.base.BaseView;
import com.elvono.xiaoqil.wenchuang.bean.MajorResult;
import com.elvono.xiaoqil.wenchuang.bean.SchoolResult;
import com.elvono.xiaoqil.wenchuang.bean.UploadResult;
import com.elvono.xiaoqil.wenchuang.bean.UserResult;
import com.elvono.xiaoqil.wenchuang.bean.Users;
import com.elvono.xiaoqil.wenchuang.http.HttpException;
import com.elvono.xiaoqil.wenchuang.presenter.IPresenter;

import java.util.List;

import okhttp3.MultipartBody;

public interface RegisterContract {
    interface View extends BaseView {
        void registerFail(HttpException failPwd);
        void registerSuccess(UserResult userResult);
        void uploadFail(HttpException failPwd);
        void uploadSuccess(UploadResult userResult);
        void obtainSchoolFail(HttpException failPwd);
        void obtainSchoolSuccess(SchoolResult userResult);
        void obtainMajorFail(HttpException failPwd);
        void obtainMajorSuccess(MajorResult userResult);
        void obtainCodeFail(HttpException failPwd);
        void obtainCodeSuccess(Users userResult);
    }

    interface Presenter extends IPresenter<RegisterContract.View> {
        /**
         * The fifteen strings are forwarded by the presenter, in this order, to
         * RetrofitManager.register. Both password and password2 are sent, and no comparison is
         * made between them.
         */
        void register(String username, String password, String password2, String display_name, String mobile, String email, String school_id, String major_id, String open_school_id, String open_student_no, String open_student_name, String idcard
                , String user_image, String state, String invite_id);
        /**
         * Takes ready-built multipart parts, which are passed unchanged to uploadPic.
         */
        void upload(List<MultipartBody.Part> partList);
        void obtainSchoolList();
        void obtainMajor(String schoolid);
        void obtainCode(String mobile,String type);
    }
}
