/*
 * Defines the login contract. The presenter takes a username, a password and a push id, and
 * answers the view with either an HttpException failure or a UserResult success.
 */
package com.elvono.xiaoqil.wenchuang.ui.login.presenter;

import com.elvono.xiaoqil.wenchuang.base.BaseView;
import com.elvono.xiaoqil.wenchuang.bean.UserResult;
import com.elvono.xiaoqil.wenchuang.http.HttpException;
import com.elvono.xiaoqil.wenchuang.presenter.IPresenter;

public interface LoginContract {
    interface View extends BaseView {
        void loginByPwdFail(HttpException failPwd);
        void loginByPwdSuccess(UserResult userResult);
    }

    interface Presenter extends IPresenter<View> {
        void login(String username,String password, String jpushid);
    }
}
