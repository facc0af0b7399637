/*
 * Declares the view callbacks and presenter requests for loading all missions by type and the
 * first-level categories. Each request answers on its matching Success or Fail method.
 */
package com.elvono.xiaoqil.wenchuang.ui.my.presenter;

import com.elvono.xiaoqil.wenchuang.base.BaseView;
import com.elvono.xiaoqil.wenchuang.bean.AllPreviewResult;
import com.elvono.xiaoqil.wenchuang.bean.CateResult;
import com.elvono.xiaoqil.wenchuang.http.HttpException;
import com.elvono.xiaoqil.wenchuang.presenter.IPresenter;

public interface AllMissionContract {

    interface View extends BaseView {

        void  obtainAllMissionSuccess(AllPreviewResult allPreviewResult);

        void  obtainAllMissionFail(HttpException e);

        void  obtainFirstCateSuccess(CateResult cateResult);

        void  obtainFirstCateFail(HttpException e);

    }

    interface Presenter extends IPresenter<AllMissionContract.View> {

        /**
         * type is forwarded unchanged to RetrofitManager.obtainAllMission.
         */
        void obtainAllMission(String type);

        void obtainFirstCate();
    }
}
