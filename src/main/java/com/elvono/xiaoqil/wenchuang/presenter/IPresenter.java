/*
 * Contract every presenter follows: attach a view before use and detach it when the view goes
 * away.
 */
package com.elvono.xiaoqil.wenchuang.presenter;

import com.elvono.xiaoqil.wenchuang.base.BaseView;

public interface IPresenter<T extends BaseView> {

    void attachView(T view);

    void detachView();
}
