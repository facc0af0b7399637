/*
 * Shows a saved online draft fetched from the server by its apply id. initEventAndData reads
 * apply_id and asks the presenter to check the work. checkWorkSuccess fills the header and adds a
 * description and image row for each attachment, while checkWorkFail shows the error message in a
 * dialog. Tapping an image puts the whole attachment list in Config.workBeanList and opens
 * PreviewActivity. Server push messages from EventBus are shown in a dialog unless their type is
 * "login".
 */
package com.elvono.xiaoqil.wenchuang.ui.mission.activity;

import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.elvono.xiaoqil.wenchuang.R;
import com.elvono.xiaoqil.wenchuang.base.BaseActivity;
import com.elvono.xiaoqil.wenchuang.bean.ApplyResult;
import com.elvono.xiaoqil.wenchuang.bean.AppliedResult;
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
import com.elvono.xiaoqil.wenchuang.bean.WorkBean;
import com.elvono.xiaoqil.wenchuang.config.Config;
import com.elvono.xiaoqil.wenchuang.event.BroadCastEvent;
import com.elvono.xiaoqil.wenchuang.http.HttpException;
import com.elvono.xiaoqil.wenchuang.ui.mission.presenter.MissionContract;
import com.elvono.xiaoqil.wenchuang.ui.mission.presenter.MissionPresenter;
import com.elvono.xiaoqil.wenchuang.util.DialogUtil;

import java.text.ParseException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @desc 在线草稿预览
 * */
public class OnlineDraftPreviewActivity extends BaseActivity<MissionPresenter> implements MissionContract.View {
    /**
     * The view fields below are filled by ButterKnife.bind in initEventAndData, so they must not
     * be private.
     */
    @BindView(R.id.auth_value)
    public TextView auth_value;
    @BindView(R.id.teacher_value)
    public TextView teacher_value;
    @BindView(R.id.uploadtime_value)
    public TextView uploadtime_value;
    @BindView(R.id.miaoshu_value)
    public TextView miaoshu_value;
    @BindView(R.id.content_linear)
    public LinearLayout content_linear;
    @BindView(R.id.black_left)
    public Button black_left;
    @BindView(R.id.work_name)
    public TextView work_name;
    /**
     * Read from the intent in initEventAndData and sent as the only argument of checkWork; it is
     * null if the extra is absent.
     */
    private String apply_id="";
    @Override
    protected void initView() {
        // Registering also delivers the latest sticky BroadCastEvent straight to WebSocketEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initEventAndData() {
        // Binding must happen before the listener below and before any result callback touches the
        // views.
        ButterKnife.bind(this);
        //获取申请ID
        apply_id=getIntent().getStringExtra("apply_id");
        black_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //执行查看在线草稿
        mPresenter.checkWork(apply_id);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.new_preview_layout;
    }

    @Override
    protected MissionPresenter initPresenter() {
        return new MissionPresenter(mApp.getRetrofitManager());
    }

    /**
     * Only checkWork is requested here, so every other contract callback has an empty body.
     */
    @Override
    public void obtainMissionListSuccess(MissionResult result) {

    }

    @Override
    public void obtainMissionListFail(HttpException e) {

    }

    @Override
    public void obtainMissionDetailSuccess(MissionDetailResult result) throws ParseException {

    }

    @Override
    public void obtainSecondLevelSuccess(MissionCateResult result) {

    }

    @Override
    public void obtainSecondLevelFail(HttpException e) {

    }

    @Override
    public void obtainMissionDetailFail(HttpException e) {

    }

    @Override
    public void applySuccess(ApplyResult result) {

    }

    @Override
    public void applyFail(HttpException e) {

    }

    @Override
    public void uploadSuccess(UploadResult result) {

    }

    @Override
    public void uploadFail(HttpException e) {

    }

    @Override
    public void uploadWorkSuccess(UploadworkResult result) {

    }

    @Override
    public void uploadWorkFail(HttpException e) {

    }

    @Override
    public void obtainTeacherSuccess(TeacherResult result) {

    }

    @Override
    public void obtainTeacherFail(HttpException e) {

    }

    @Override
    public void obtainUploadDetailInfoSuccess(UploadDetailInfoResult result) {

    }

    @Override
    public void obtainUploadDetailInfoFail(HttpException e) {

    }

    @Override
    public void cancelApplySuccess(CancelMissionResult result) {

    }

    @Override
    public void cancelApplyFail(HttpException e) {

    }

    @Override
    public void obtainMyMissionDetailSuccess(MyMissionDetailResult result) {

    }

    @Override
    public void obtainMyMissionDetailFail(HttpException e) {

    }

    @Override
    public void checkWorkSuccess(CheckWorkResult result) {
        Log.v("ABC","------------查看作品成功------------------");
        // The header comes entirely from the server result, not from intent extras.
        auth_value.setText(result.getResult().getAuthor());
        teacher_value.setText(result.getResult().getTeacher());
        uploadtime_value.setText(result.getResult().getCreatetime());
        miaoshu_value.setText(result.getResult().getContent());
        work_name.setText(result.getResult().getTitle());
        //多行 图片+文字的形式显示
        List<WorkBean> list=result.getResult().getAttachment();
        // An empty attachment list leaves the content area without rows.
        if(list.size()>0){
            for(int i =0;i<list.size();i++){
                TextView textView=new TextView(this);
                textView.setText(list.get(i).getDesc());
                textView.setTextSize(16);
                //设置文字外边距
                LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(-2,-2);
                layoutParams.setMargins(20,10,20,0);
                textView.setLayoutParams(layoutParams);
                content_linear.addView(textView);
                //设置图片外边距
                LinearLayout.LayoutParams layoutParams2=new LinearLayout.LayoutParams(-1,-2);
                layoutParams2.gravity= Gravity.CENTER_HORIZONTAL;
                layoutParams2.setMargins(20,10,20,20);
                //添加图片
                ImageView imageView=new ImageView(this);
                imageView.setLayoutParams(layoutParams2);
                // Glide fetches each attachment's URL in the background and fills the view when it
                // arrives.
                Glide.with(this)
                        .load(list.get(i).getUrl())
                        .into(imageView);
                // A tap opens the full-screen pager over this work's images.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Every image hands over the same full list through the static Config
                        // field, and PreviewActivity is started with no extras.
                        Config.workBeanList = list;
                        startActivity(new Intent(OnlineDraftPreviewActivity.this, PreviewActivity.class));
                    }
                });
                content_linear.addView(imageView);
            }
        }
    }

    @Override
    public void checkWorkFail(HttpException e) {
        Log.v("ABC","------------查看作品失败------------------");
        // The dialog shows the exception's message text, and its button does nothing more.
        DialogUtil.showAlertDialog(this, e.getMessage(), true, new DialogUtil.AlertDialogBtnClickListener() {
            @Override
            public void clickPositive() {

            }
        });

    }

    @Override
    public void inviteSuccess(InviteResult result) {

    }

    @Override
    public void inviteFail(HttpException e) {

    }

    @Override
    public void deleteMemberSuccess(User result) {

    }

    @Override
    public void deleteMemberFail(HttpException e) {

    }
   //监听socket 收到新的消息
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void WebSocketEvent(BroadCastEvent event) {
        // Same handling as the upload preview: on the main thread, any message whose type is not
        // "login" has its msg shown.
        Log.v("ABC", "------广播收到了--2------" + event.getMessage());
        AppliedResult mSocketResult = new Gson().fromJson(event.getMessage(), AppliedResult.class);
        if (!mSocketResult.getType().equals("login")) {
            DialogUtil.showApplyAlertDialog(this, "", "", mSocketResult.getMsg(), true, new DialogUtil.AlertDialogBtnClickListener() {
                @Override
                public void clickPositive() {

                }
            });
        }

    }

}
