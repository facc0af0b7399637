/*
 * Pairs the news presenter with its view: the presenter takes an id and a type, and the view gets
 * either the parsed detail or an HttpException.
 */
package com.elvono.xiaoqil.wenchuang.ui.news.presenter;

import com.elvono.xiaoqil.wenchuang.base.BaseView;
import com.elvono.xiaoqil.wenchuang.bean.NewsDetailResult;
import com.elvono.xiaoqil.wenchuang.http.HttpException;
import com.elvono.xiaoqil.wenchuang.presenter.IPresenter;

public interface NewsContract {
    interface Presenter extends IPresenter<View> {
        void obtainNewsDetail(String id, String type);
    }

    interface View extends BaseView {
        void obtainNewsDetailSuccess(NewsDetailResult result);
        void obtainNewsDetailFail(HttpException e);
    }
}
