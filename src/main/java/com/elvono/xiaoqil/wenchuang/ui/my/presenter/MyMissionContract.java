/*
 * Declares the five requests of the mission screens and the ten view callbacks that answer them,
 * one Success and one Fail per request.
 */
package com.elvono.xiaoqil.wenchuang.ui.my.presenter;

import com.elvono.xiaoqil.wenchuang.base.BaseView;
import com.elvono.xiaoqil.wenchuang.bean.CateResult;
import com.elvono.xiaoqil.wenchuang.bean.EmailResult;
import com.elvono.xiaoqil.wenchuang.bean.MissionCateResult;
import com.elvono.xiaoqil.wenchuang.bean.MyMissionResult;
import com.elvono.xiaoqil.wenchuang.bean.PDFResult;
import com.elvono.xiaoqil.wenchuang.http.HttpException;
import com.elvono.xiaoqil.wenchuang.presenter.IPresenter;

public interface MyMissionContract {

    interface View extends BaseView {

        void  obtainFirstCateSuccess(CateResult cateResult);

        void  obtainFirstCateFail(HttpException e);

        void  obtainFirstSecondCateSuccess(MissionCateResult missionCateResult);

        void  obtainFirstSecondCateFail(HttpException e);

        void  obtainMyMissionListSuccess(MyMissionResult myMissionResult);

        void  obtainMyMissionListFail(HttpException e);

        void  makePDFFileSuccess(PDFResult pdfResult);

        void  makePDFFileFail(HttpException e);

        void  sendEmailSuccess(EmailResult emailResult);

        void  sendEmailFail(HttpException e);

    }

    interface Presenter extends IPresenter<MyMissionContract.View> {

        void obtainFirstCate();

        /**
         * Answers on obtainFirstSecondCateSuccess with a MissionCateResult, or on
         * obtainFirstSecondCateFail.
         */
        void obtainFirstSecondCate(String id);

        /**
         * All three values are strings; MyMissionListFragment builds page as "" + page, so page 2
         * is sent as "2".
         */
        void obtainMyMissionList(String page , String status, String cate_id);

        void makePDFFile(String mission_id);

        /**
         * Answers on sendEmailSuccess with an EmailResult, or on sendEmailFail.
         */
        void sendEmail(String user,String id);

    }
}
