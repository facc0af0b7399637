/*
 * Defines how the home screen and its presenter talk: the presenter starts three requests (home
 * data, one page of news, a version check), and the view gets each outcome through a matching
 * success or failure callback, plus the loading calls inherited from BaseView.
 */
package com.elvono.xiaoqil.wenchuang.ui.main.presenter;

import com.elvono.xiaoqil.wenchuang.base.BaseView;
import com.elvono.xiaoqil.wenchuang.bean.HomeResult;
import com.elvono.xiaoqil.wenchuang.bean.NewsBeanResult;
import com.elvono.xiaoqil.wenchuang.bean.VersionResult;
import com.elvono.xiaoqil.wenchuang.http.HttpException;
import com.elvono.xiaoqil.wenchuang.presenter.IPresenter;

public interface HomeContract {
    interface Presenter extends IPresenter<View> {
        void obtainHome();
        void obtainNewsList(String page, String type);
        void checkVersion();
    }

    interface View extends BaseView {
        void obtainHomeSuccess(HomeResult result);
        /**
         * HomePresenter always builds this HttpException from 0 and the error's message.
         */
        void obtainHomeFail(HttpException e);

        void obtainNewsListSuccess(NewsBeanResult result);
        void obtainNewsListFail(HttpException e);

        void checkVersionSuccess(VersionResult result);
        void checkVersionFail(HttpException e);
    }
}
