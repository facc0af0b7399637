/*
 * Shows a single image full-screen. initEventAndData binds the views, makes the back button finish
 * the screen, sets the title, reads the "path" extra from the starting intent and has Glide load
 * it into check_iv. initPresenter returns null, so mPresenter is null on this screen and no
 * presenter request is made. Every MissionContract callback is empty.
 */
package com.elvono.xiaoqil.wenchuang.ui.my.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.elvono.xiaoqil.wenchuang.R;
import com.elvono.xiaoqil.wenchuang.app.App;
import com.elvono.xiaoqil.wenchuang.base.BaseActivity;
import com.elvono.xiaoqil.wenchuang.bean.ApplyResult;
import com.elvono.xiaoqil.wenchuang.bean.CancelMissionResult;
import com.elvono.xiaoqil.wenchuang.bean.CheckWorkResult;
import com.elvono.xiaoqil.wenchuang.bean.InviteResult;
import com.elvono.xiaoqil.wenchuang.bean.MissionCateResult;
import com.elvono.xiaoqil.wenchuang.bean.MissionDetailResult;
import com.elvono.xiaoqil.wenchuang.bean.MissionResult;
import com.elvono.xiaoqil.wenchuang.bean.MyMissionDetailResult;
import com.elvono.xiaoqil.wenchuang.bean.TeacherResult;
import com.elvono.xiaoqil.wenchuang.bean.UploadDetailInfoResult;
import com.elvono.xiaoqil.wenchuang.bean.UploadResult;
import com.elvono.xiaoqil.wenchuang.bean.UploadworkResult;
import com.elvono.xiaoqil.wenchuang.bean.User;
import com.elvono.xiaoqil.wenchuang.http.HttpException;
import com.elvono.xiaoqil.wenchuang.ui.mission.presenter.MissionContract;
import com.elvono.xiaoqil.wenchuang.ui.mission.presenter.MissionPresenter;

public class CheckWorkActivity extends BaseActivity<MissionPresenter> implements MissionContract.View{
    @BindView(R.id.title_tv)
    public TextView title_tv;
    @BindView(R.id.check_iv)
    public ImageView check_iv;
    @BindView(R.id.black_left)
    public Button black_left;
    @Override
    protected int getLayoutId() {
        return R.layout.checkwork_layout;
    }

    @Override
    protected void initEventAndData() {
        ButterKnife.bind(this);
        black_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        App.transparencyBar(this);
        title_tv.setText("查看图片");
        Intent intent = getIntent();
        // path comes from whoever starts this screen, under the key "path".
        String path = intent.getStringExtra("path");
        // Glide.with(this) ties the request to this activity's lifecycle. Glide loads and decodes
        // the image off the main thread, then sets it into check_iv.
        Glide.with(this).load(path).into(check_iv);
    }

    @Override
    protected void initView() {

    }


    @Override
    protected MissionPresenter initPresenter() {
        // Returning null leaves mPresenter null. Nothing in this class calls it.
        return null;
    }

    /**
     * None of these callbacks does anything, since this screen sends no presenter requests.
     */
    @Override
    public void obtainMissionListSuccess(MissionResult data) {

    }

    @Override
    public void obtainMissionListFail(HttpException exception) {

    }

    @Override
    public void obtainMyMissionDetailSuccess(MyMissionDetailResult data) {

    }

    @Override
    public void obtainMyMissionDetailFail(HttpException exception) {

    }

    @Override
    public void obtainSecondLevelSuccess(MissionCateResult data) {

    }

    @Override
    public void obtainSecondLevelFail(HttpException exception) {

    }

    @Override
    public void obtainMissionDetailSuccess(MissionDetailResult data) {

    }

    @Override
    public void obtainMissionDetailFail(HttpException exception) {

    }

    @Override
    public void applySuccess(ApplyResult data) {

    }

    @Override
    public void applyFail(HttpException exception) {

    }

    @Override
    public void cancelApplySuccess(CancelMissionResult data) {

    }

    @Override
    public void cancelApplyFail(HttpException exception) {

    }

    @Override
    public void obtainTeacherSuccess(TeacherResult data) {

    }

    @Override
    public void obtainTeacherFail(HttpException exception) {

    }

    @Override
    public void inviteSuccess(InviteResult data) {

    }

    @Override
    public void inviteFail(HttpException exception) {

    }

    @Override
    public void deleteMemberSuccess(User data) {

    }

    @Override
    public void deleteMemberFail(HttpException exception) {

    }

    @Override
    public void uploadWorkSuccess(UploadworkResult data) {

    }

    @Override
    public void uploadWorkFail(HttpException exception) {

    }

    @Override
    public void uploadSuccess(UploadResult data) {

    }

    @Override
    public void uploadFail(HttpException exception) {

    }

    @Override
    public void obtainUploadDetailInfoSuccess(UploadDetailInfoResult data) {

    }

    @Override
    public void obtainUploadDetailInfoFail(HttpException exception) {

    }

    @Override
    public void checkWorkSuccess(CheckWorkResult data) {

    }

    @Override
    public void checkWorkFail(HttpException exception) {

    }
}
