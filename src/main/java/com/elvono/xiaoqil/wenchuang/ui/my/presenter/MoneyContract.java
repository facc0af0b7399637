/*
 * Declares the money list request, which takes a page and a status as strings, and the view
 * callbacks for its result and its error.
 */
package com.elvono.xiaoqil.wenchuang.ui.my.presenter;

import com.elvono.xiaoqil.wenchuang.base.BaseView;
import com.elvono.xiaoqil.wenchuang.bean.MoneyResult;
import com.elvono.xiaoqil.wenchuang.http.HttpException;
import com.elvono.xiaoqil.wenchuang.presenter.IPresenter;

public interface MoneyContract {

    interface View extends BaseView {

        void  obtainMoneyListSuccess(MoneyResult moneyResult);

        void  obtainMoneyListFail(HttpException e);
    }

    interface Presenter extends IPresenter<View> {

        void obtainMoneyList(String page , String status);

    }
}
