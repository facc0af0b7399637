/*
 * Declares the message list request, which takes a page number as a string, and the two view
 * callbacks that receive its result or its error.
 */
package com.elvono.xiaoqil.wenchuang.ui.my.presenter;

import com.elvono.xiaoqil.wenchuang.base.BaseView;
import com.elvono.xiaoqil.wenchuang.bean.MessageResult;
import com.elvono.xiaoqil.wenchuang.http.HttpException;
import com.elvono.xiaoqil.wenchuang.presenter.IPresenter;

public interface MessageContract {

    interface View extends BaseView {

        void  obtainMessageListSuccess(MessageResult messageResult);

        void  obtainMessageListFail(HttpException e);
    }

    interface Presenter extends IPresenter<MessageContract.View> {

        void obtainMessageList(String page );

    }
}
