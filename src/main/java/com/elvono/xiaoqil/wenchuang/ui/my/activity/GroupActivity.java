/*
 * Shows one applied mission and its team so the user can invite and remove members. On start it
 * reads the "apply_id" extra and asks the presenter for the mission detail. The success callback
 * fills the header texts, computes the time left until the end time, maps the status code to a
 * label and builds one grid row per member through setData. Invite requests go through the same
 * presenter with apply_id, and delete requests with a member id; both success callbacks close the
 * screen. The screen itself only issues the detail, invite and delete requests, and most other
 * MissionContract.View callbacks are left empty.
 */
package com.elvono.xiaoqil.wenchuang.ui.my.activity;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvono.xiaoqil.wenchuang.R;
import com.elvono.xiaoqil.wenchuang.app.App;
import com.elvono.xiaoqil.wenchuang.base.BaseActivity;
import com.elvono.xiaoqil.wenchuang.bean.ApplyResult;
import com.elvono.xiaoqil.wenchuang.bean.CancelMissionResult;
import com.elvono.xiaoqil.wenchuang.bean.CheckWorkResult;
import com.elvono.xiaoqil.wenchuang.bean.GroupMember;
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
import com.elvono.xiaoqil.wenchuang.util.DialogUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 编辑团队成员
 */
public class GroupActivity extends BaseActivity<MissionPresenter> implements MissionContract.View {

    @BindView(R.id.title_tv)
    public TextView main_title_tv;//标题
    @BindView(R.id.black_left)
    public Button black_left;//返回

    @BindView(R.id.mission_detail_title)
    public TextView mission_title_tv;//标题
    @BindView(R.id.mission_detail_subtitle)
    public TextView sub_title_tv;//副标题
    @BindView(R.id.mission_detail_code)
    public TextView code_tv;//编号

    @BindView(R.id.score_tv)
    public TextView score_tv;//积分
    @BindView(R.id.money_tv)
    public TextView money_tv;//余额
    @BindView(R.id.growing_tv)
    public TextView growing_tv;//成长值

    @BindView(R.id.mobile_et)
    public EditText mobile_et;//手机号
    @BindView(R.id.invite_btn)
    public Button invite_btn;//邀请

    /**
     * Grid that setData fills with one TableRow per member; a delete click removes its row from
     * this grid directly.
     */
    @BindView(R.id.members_gl)
    public GridLayout member_gl;

    private String mobile="";//被邀请人
    /**
     * Application id read from the launching intent; sent with the detail request and with every
     * invite.
     */
    private String apply_id="";

    @BindView(R.id.daojishi_tv)
    public TextView daojishi_tv;//倒计时

    @BindView(R.id.mission_detail_status)
    public TextView mission_detail_status;//报名状态

    @BindView(R.id.status_rel)
    public RelativeLayout status_rel;

    /**
     * Countdown parts, written and read only in obtainMyMissionDetailSuccess.
     */
    private long days=0L;
    private long hours=0L;
    private long minutes=0L;

    private  String status="";

    /**
     * Loop counter for setData's member loop; the delete listener reads the member id from the row
     * tag, not from this index.
     */
    private int i=0;


    @Override
    protected int getLayoutId() {
        return R.layout.group_layout;
    }

    @Override
    protected void initEventAndData() {
        // Views must be bound before any of the lines below touch them.
        ButterKnife.bind(this);

        black_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        main_title_tv.setText("编辑团队成员");
        App.transparencyBar(this);

        apply_id=getIntent().getStringExtra("apply_id");
        // The member rows appear only after this request answers through
        // obtainMyMissionDetailSuccess.
        mPresenter.obtainMyMissionDetail(apply_id);

        invite_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read at click time, so the latest entry is sent. Only an exactly
                // empty string brings the prompt; an entry of spaces passes and is sent.
                mobile = mobile_et.getText().toString();
                if (mobile.equals("")) {
                    DialogUtil.showAlertDialog(GroupActivity.this, "请输入被邀请者手机号", true, new DialogUtil.AlertDialogBtnClickListener() {
                        @Override
                        public void clickPositive() {

                        }
                    });
                } else {
                    mPresenter.invite(apply_id, mobile);
                }
            }
        });
    }

    @Override
    protected void initView() {

    }

    @Override
    protected MissionPresenter initPresenter() {
        // The presenter makes its requests through the app's Retrofit manager.
        return new MissionPresenter(mApp.getRetrofitManager());
    }

    @Override
    public void obtainMissionListSuccess(MissionResult result) {

    }

    @Override
    public void obtainMissionListFail(HttpException e) {

    }

    @Override
    public void obtainSecondLevelSuccess(MissionCateResult bean) {

    }

    @Override
    public void obtainSecondLevelFail(HttpException e) {

    }

    @Override
    public void applySuccess(ApplyResult bean) {

    }

    @Override
    public void applyFail(HttpException e) {

    }

    @Override
    public void cancelApplySuccess(CancelMissionResult bean) {

    }

    @Override
    public void cancelApplyFail(HttpException e) {

    }

    @Override
    public void obtainMissionDetailSuccess(MissionDetailResult bean) {

    }

    @Override
    public void obtainMissionDetailFail(HttpException e) {

    }

    @Override
    public void inviteSuccess(InviteResult bean) {
        Log.v("devlog", "-------邀请成功------");
        DialogUtil.showAlertDialog(GroupActivity.this, "邀请成功", true, new DialogUtil.AlertDialogBtnClickListener() {
            @Override
            public void clickPositive() {

            }
        });
        // finish() runs right after the dialog is requested, so the screen closes instead of
        // rebuilding its member list.
        finish();
    }

    @Override
    public void inviteFail(HttpException e) {
        Log.v("devlog", "-------邀请失败------");
        // The error's message is shown as is, and the screen stays open with the entered number
        // still in the field.
        DialogUtil.showAlertDialog(GroupActivity.this, e.getMessage(), true, new DialogUtil.AlertDialogBtnClickListener() {
            @Override
            public void clickPositive() {

            }
        });
    }

    @Override
    public void deleteMemberSuccess(User user) {
        Log.v("devlog", "-----删除团队成员 成功-----");
        DialogUtil.showAlertDialog(GroupActivity.this, "删除队员成功", true, new DialogUtil.AlertDialogBtnClickListener() {
            @Override
            public void clickPositive() {

            }
        });
        // As with an invite, success closes the screen rather than refreshing the grid; the
        // deleted row was already removed on click.
        finish();
    }

    @Override
    public void deleteMemberFail(HttpException e) {
        Log.v("devlog", "-----删除团队成员 失败-----");
        DialogUtil.showAlertDialog(GroupActivity.this, e.getMessage(), true, new DialogUtil.AlertDialogBtnClickListener() {
            @Override
            public void clickPositive() {

            }
        });
    }

    /**
     * Fills the header from result.getResult(). The sub-title joins subtitle, "|", createtime and
     * "发布". ParseException is declared because both the current time and endtime are parsed with
     * the "yyyy-MM-dd HH:mm" pattern; an endtime in another form makes df.parse throw.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void obtainMyMissionDetailSuccess(MyMissionDetailResult result) throws ParseException {
        Log.v("devlog","-------获取我的任务详情 成功-------");
        mission_title_tv.setText(result.getResult().getTask_name());
        sub_title_tv.setText(result.getResult().getSubtitle()+"|"+result.getResult().getCreatetime()+"发布");
        code_tv.setText("编号："+result.getResult().getTask_sn());
        score_tv.setText("积分：+"+result.getResult().getCredit1());
        money_tv.setText("余额：+"+result.getResult().getCredit2());
        growing_tv.setText("成长值：+"+result.getResult().getGrowing());


        //调用当前系统时间
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");//设置日期格式
        // Formatting and then parsing drops seconds and milliseconds, so both times compare at
        // minute precision; for example, 10:15:42 becomes 10:15.
        Date now = df.parse(df.format(new Date(System.currentTimeMillis())));

        String endtime=result.getResult().getEndtime();//结束时间
        Log.v("devlog","任务结束时间====="+endtime);

        //结束时间减去当前时间产生时间差

        long differ= df.parse(endtime).getTime() - now.getTime();

        //把时间差换算成  n天mn小时xx分

        days=differ/(1000*60*60*24);

        // Each step strips the larger units first. For differ = 95,400,000 ms: days = 1, hours =
        // 9,000,000 / 3,600,000 = 2, minutes = 1,800,000 / 60,000 = 30, shown as 还有1天2小时30分截止.
        // Integer division truncates toward zero, so a past end time gives zero or negative parts.
        // For example, -5,400,000 ms yields 0 days, -1 hour and -30 minutes.
        hours=(differ-days*(1000*60*60*24))/(1000*60*60);

        minutes=(differ-days*(1000*60*60*24)-hours*(1000*60*60))/(1000*60);
        daojishi_tv.setText("还有"+days+"天"+hours+"小时"+minutes+"分截止");

        // The status area is hidden once no time is left.
        if (differ<0L){
            // Only a strictly negative difference hides it; a differ of exactly 0 leaves the area
            // shown.
            status_rel.setVisibility(View.GONE);
        }

        status=result.getResult().getStatus();

        // Codes other than "1", "2" and "3" leave the label with the text it already has.
        if (status.equals("1")){
            mission_detail_status.setText("已报名");
        }else if (status.equals("2")){
            mission_detail_status.setText("被驳回");
        }else if (status.equals("3")){
            mission_detail_status.setText("已通过");
        }

        // A ParseException thrown above leaves the method before this call, so no member rows are
        // built in that case.
        setData(result.getResult().getGroups());

    }

    @Override
    public void obtainMyMissionDetailFail(HttpException e) {
        Log.v("devlog","-------获取我的任务详情 失败-------");
        DialogUtil.showAlertDialog(GroupActivity.this, e.getMessage(), true, new DialogUtil.AlertDialogBtnClickListener() {
            @Override
            public void clickPositive() {

            }
        });
    }

    @Override
    public void obtainUploadDetailInfoSuccess(UploadDetailInfoResult bean) {

    }

    @Override
    public void obtainUploadDetailInfoFail(HttpException e) {

    }

    @Override
    public void checkWorkSuccess(CheckWorkResult bean) {

    }

    @Override
    public void checkWorkFail(HttpException e) {

    }

    @Override
    public void obtainTeacherSuccess(TeacherResult bean) {

    }

    @Override
    public void obtainTeacherFail(HttpException e) {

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

    /**
     * Builds one TableRow per member in a single-column grid. Each row holds two TextViews: first
     * the name and mobile, separated by three spaces in a 400-wide cell. Second, a 100-wide "删除"
     * cell for members whose leader value is "0". For any other leader value, the second TextView
     * is still added, with no text and no click listener.
     */
    public void setData(List<GroupMember> list){
        // The row count equals the member count; for example, 3 members give a 3×1 grid.
        member_gl.setRowCount(list.size());
        member_gl.setColumnCount(1);
        Log.v("devlog","list.size()========"+list.size());


        for (i=0;i<list.size();i++){
            TableRow tableRow=new TableRow(this);
            // The member id is kept as a string tag so the delete listener can recover it from the
            // row alone.
            tableRow.setTag(""+list.get(i).getId());
            for(int j=0;j<2;j++){
                TextView textView = new TextView(this);
                textView.setTextSize(12);
                textView.setGravity(Gravity.LEFT);
                textView.setTextColor(getResources().getColor(R.color.word_black2));

                //添加名字，手机
                if (j==0){
                    Log.v("devlog","----添加名字和手机---");
                    textView.setText(list.get(i).getRealname()+"   "+list.get(i).getMobile());
                    textView.setWidth(400);
                    textView.setHeight(60);
                    textView.setGravity(Gravity.LEFT);
                    tableRow.addView(textView);


                }else if (j==1){
                    Log.v("devlog","----添加删除------");
                    if (list.get(i).getLeader().equals("0")){
                        textView.setText("删除");
                        textView.setBackgroundResource(R.drawable.bg_shape_four_corner4);
                        textView.setWidth(100);
                        textView.setHeight(60);
                        textView.setGravity(Gravity.CENTER);
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The clicked view's parent is its TableRow. The row leaves the
                                // grid before the delete request is sent with the tag as member
                                // id, so the list changes without waiting for the response.
                                TableRow tb = (TableRow)view.getParent();
                                member_gl.removeView(tb);
                                mPresenter.deleteMember(""+tb.getTag());
                            }
                        });
                    }
                    tableRow.addView(textView);
                }
            }
            member_gl.addView(tableRow);
        }

    }

}
