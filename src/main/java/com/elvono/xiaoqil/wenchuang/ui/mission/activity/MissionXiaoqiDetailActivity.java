/*
 * Shows one mission's details and lets the user apply for it. initEventAndData reads the mission
 * id, title and type from the launching Intent, asks the presenter for the detail and the teacher
 * list, and blocks the screen with a spinner. When the detail arrives, obtainMissionDetailSuccess
 * fills the views, computes the countdown to the end time, loads the HTML content and builds the
 * attachment grid. The apply button opens a dialog built from the stored detail fields; its
 * teacher label opens a popup filled from teacherList, and the pick sets teacher_id, which the
 * dialog's submit sends to apply. A successful apply leads to the applied-mission screen, and
 * event-bus broadcasts of any type but login are shown as alerts.
 */
package com.elvono.xiaoqil.wenchuang.ui.mission.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.LevelListDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.elvono.xiaoqil.wenchuang.R;
import com.elvono.xiaoqil.wenchuang.adapter.ExFileAdapter;
import com.elvono.xiaoqil.wenchuang.adapter.PopupwindowAdapter;
import com.elvono.xiaoqil.wenchuang.app.App;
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
import com.elvono.xiaoqil.wenchuang.bean.TeacherBean;
import com.elvono.xiaoqil.wenchuang.bean.TeacherResult;
import com.elvono.xiaoqil.wenchuang.bean.UploadDetailInfoResult;
import com.elvono.xiaoqil.wenchuang.bean.UploadResult;
import com.elvono.xiaoqil.wenchuang.bean.UploadworkResult;
import com.elvono.xiaoqil.wenchuang.bean.User;
import com.elvono.xiaoqil.wenchuang.event.BroadCastEvent;
import com.elvono.xiaoqil.wenchuang.http.HttpException;
import com.elvono.xiaoqil.wenchuang.ui.mission.presenter.MissionContract;
import com.elvono.xiaoqil.wenchuang.ui.mission.presenter.MissionPresenter;
import com.elvono.xiaoqil.wenchuang.ui.my.activity.MyMissionDetailActivity;
import com.elvono.xiaoqil.wenchuang.util.DialogUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 任务详情页(小七的)
 */

public class MissionXiaoqiDetailActivity extends BaseActivity<MissionPresenter> implements MissionContract.View {

    /**
     * Views injected by ButterKnife.bind in initEventAndData; they are null before that call and
     * after the generated binding's unbind.
     */
    @BindView(R.id.mission_detail_title)
    public TextView mission_title_tv;
    @BindView(R.id.mission_detail_subtitle)
    public TextView sub_title_tv;
    @BindView(R.id.mission_detail_code)
    public TextView code_tv;
    @BindView(R.id.mission_detail_createtimes)
    public TextView mission_detail_createtimes;
    @BindView(R.id.mission_detail_more)
    public TextView mission_detail_more;
    @BindView(R.id.submit_btn)
    public Button submit_btn;
    @BindView(R.id.score_tv)
    public TextView score_tv;
    @BindView(R.id.growing_tv)
    public TextView growing_tv;
    @BindView(R.id.mission_detail_time)
    public TextView time_tv;
    @BindView(R.id.mission_detail_img)
    public ImageView iv;
    @BindView(R.id.daojishi_tv)
    public TextView daojishi_tv;
    @BindView(R.id.mission_detail_status)
    public TextView mission_detail_status;
    @BindView(R.id.mission_detail_exfile)
    public GridView gv;
    @BindView(R.id.black_left)
    public Button black_left;
    @BindView(R.id.money_tv)
    public TextView money_tv;
    /**
     * Holds the mission's HTML content; the more link switches its height between wrap-content and
     * zero, so until the first tap its height is whatever the layout sets.
     */
    @BindView(R.id.inner_wv)
    public WebView inner_wv;

    /**
     * Mission id from the Intent extra "id", sent both to obtainMissionDetail and to apply;
     * initEventAndData overwrites this default, with null if the extra is absent.
     */
    private String id = "0";
    String title;
    /**
     * True while the content WebView is expanded; flipped on each tap of mission_detail_more.
     */
    boolean isShowMore = false;//是否展开查看！
    /**
     * Copied from the detail's is_teacher; "1" makes the dialog label say a teacher is required,
     * any other value says optional. Only the label text depends on it.
     */
    private String isTeacher = "0";
    /**
     * Intent extra "type", forwarded as main_title when the applied mission is opened after a
     * successful apply.
     */
    private String type ="";
    /**
     * Spinner shown while the mission detail loads; both detail callbacks dismiss it.
     */
    private ProgressDialog progressDialog;


    @Override
    protected void initView() {
        // Registers for event-bus posts so WebSocketEvent receives BroadCastEvent, including a
        // sticky one posted before this screen opened.
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mission_xiaoqi_detail_layout;
    }

    @Override
    protected void initEventAndData() {
        // Views must be bound first, because every later statement here touches bound fields.
        ButterKnife.bind(this);

        App.transparencyBar(this);
        // The three extras are read once here; title and type are only passed on in applySuccess.
        id = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        type = getIntent().getStringExtra("type");


        // 任务详情
        mPresenter.obtainMissionDetail(id);
        // Both detail callbacks dismiss this dialog, so it is built and shown here, right after
        // the detail request is sent.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("请稍等");
        // 设置ProgressDialog 标题图标
        progressDialog.setIcon(R.mipmap.around_logo);
        // 设置ProgressDialog 的显示信息
        progressDialog.setMessage("登录中");
        // 设置ProgressDialog 是否可以按退回按键取消
        progressDialog.setCancelable(false);
        // 设置ProgressDialog 的进度条风格
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Being non-cancelable, the spinner keeps the screen blocked until a detail callback
        // dismisses it.
        progressDialog.show();
        black_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
        mission_detail_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Expanding gives the WebView wrap-content height and collapsing gives height
                    // 0, hiding the content; both rebuild LinearLayout params with 40 px side
                    // margins, which relies on the WebView's parent being a LinearLayout.
                    if(!isShowMore){
                        LinearLayout.LayoutParams temp_params=new LinearLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                        temp_params.setMargins(40,0,40,0);
                        inner_wv.setLayoutParams(temp_params);
                        isShowMore=true;
                        mission_detail_more.setText("收起");
                    }else {
                        // Height 0 collapses the content while keeping the same side margins as
                        // the expanded state.
                        LinearLayout.LayoutParams temp_params=new LinearLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT,0);
                        temp_params.setMargins(40,0,40,0);
                        inner_wv.setLayoutParams(temp_params);
                        isShowMore=false;
                        mission_detail_more.setText("查看更多");
                    }
            }
        });

        // 老师列表
        mPresenter.obtainTeacher();

    }

    /**
     * Builds the apply dialog from the fields saved by obtainMissionDetailSuccess, so before that
     * callback its texts are null. The dialog and its teacher label go into fields because
     * initData anchors the teacher popup on teacher_tv and takes its context from dialog.
     */
    private void showDialog(){
        //Dialog采用layout xml
        View dialogView = LayoutInflater.from(MissionXiaoqiDetailActivity.this).inflate(R.layout.my_dialog,null, false);
        dialog = new AlertDialog.Builder(MissionXiaoqiDetailActivity.this).setView(dialogView).create();
        TextView taskname_tv = dialogView.findViewById(R.id.task_name_tv);
        TextView taskcate_tv = dialogView.findViewById(R.id.task_cate_tv);
        TextView createtime_tv = dialogView.findViewById(R.id.createtime_tv);
        TextView endtime_tv = dialogView.findViewById(R.id.endtime_tv);
        // Stored in the field on each call, so the popup always anchors on the label of the latest
        // dialog.
        teacher_tv  = dialogView.findViewById(R.id.teacher_tv);

        taskname_tv.setText(taskname);
        taskcate_tv.setText(task_cate);
        createtime_tv.setText(createtime);
        endtime_tv.setText(endtime);
        // Only the hint text depends on isTeacher; submit is not blocked when no teacher was
        // picked.
        if (isTeacher.equals("1")){
            teacher_tv.setText("请选择老师（必选项）");
        }else{
            teacher_tv.setText("请选择老师（非必选项）");
        }
        // Opens the popup with whatever teacherList holds at tap time, the empty initial list
        // until obtainTeacherSuccess has run.
        teacher_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData(teacherList);
            }
        });

        TextView think_it = dialogView.findViewById(R.id.thinkit);
        think_it.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button submit = dialogView.findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the current teacher_id, "" when no teacher was picked; the outcome arrives
                // in applySuccess or applyFail.
                mPresenter.apply(id, teacher_id);
                dialog.dismiss();
            }
        });
        // Clears the window background so only the inflated layout is drawn.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The window exists after show, so the size set below is applied to the showing dialog.
        dialog.show();
        // 获得窗口大小
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        // 获得Dialog相关的布局参数
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // 80% of the screen in each direction, e.g. a 1080 x 1920 px screen gives an 864 x 1536 px
        // dialog.
        params.width =(int) (width* 0.8);
        params.height = (int) (height * 0.8);

        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setAttributes(params);
    }

    @Override
    protected MissionPresenter initPresenter() {
        return new MissionPresenter(mApp.getRetrofitManager());
    }


    /**
     * Saved from the mission detail for reuse by the apply dialog.
     */
    private String taskname;
    private String task_cate;
    private String createtime;
    private String endtime;

    /**
     * Fills the page from the detail result and dismisses the spinner at the end. If endtime
     * cannot be parsed, ParseException is thrown before the countdown, content, attachments and
     * dismissal steps run.
     */
    @Override
    public void obtainMissionDetailSuccess(final MissionDetailResult result) throws ParseException {
        Log.v("shiran", "-------获取任务详情成功--------");
        taskname = result.getResult().getTask_name();
        task_cate = result.getResult().getCcate();
        createtime = result.getResult().getCreatetime();
        endtime = result.getResult().getEndtime();
        mission_title_tv.setText(taskname);
        sub_title_tv.setText("" + result.getResult().getSubtitle());

        mission_detail_createtimes.setText("" + createtime);
        code_tv.setText("编号：" + result.getResult().getTask_sn());
        score_tv.setText("积分：+" + result.getResult().getCredit1());
        money_tv.setText("余额：+" + result.getResult().getCredit2());
        growing_tv.setText("成长值：+" + result.getResult().getGrowing());
        Glide.with(MissionXiaoqiDetailActivity.this).load(result.getResult().getThumb()).into(iv);
        time_tv.setText("活动时间：" + result.getResult().getStarttime() + "~" + result.getResult().getEndtime());
        // Stored for showDialog's teacher label; it does not change this page.
        isTeacher = result.getResult().getIs_teacher();



        //时间差计算
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Formatting now and parsing it back drops seconds and milliseconds, so the difference
        // below is a whole number of minutes.
        String dateStr = sdf1.format(new Date(System.currentTimeMillis()));
        Date nowdate = sdf1.parse(dateStr);

        String taskend_str = result.getResult().getEndtime();
        Log.v("shiran","任务结束时间====="+taskend_str);
        // endtime is read with the same yyyy-MM-dd HH:mm pattern; text that does not start in that
        // form makes parse throw ParseException.
        Date taskend = sdf1.parse(taskend_str);

        long diff = taskend.getTime() - nowdate.getTime();//这样得到的差值是毫秒级别
        // Splits the millisecond difference into whole days, then hours and minutes of the
        // remainder, e.g. 95,400,000 ms gives 1 day, (95,400,000 - 86,400,000) / 3,600,000 = 2
        // hours and (9,000,000 - 7,200,000) / 60,000 = 30 minutes.
        long days = diff / (1000 * 60 * 60 * 24);
        long hours = (diff-days*(1000 * 60 * 60 * 24))/(1000* 60 * 60);
        long minutes = (diff-days*(1000 * 60 * 60 * 24)-hours*(1000* 60 * 60))/(1000* 60);
        // A negative difference means the end time has passed, and the same sign picks the status
        // text below; exactly zero still counts as running and shows 0 days 0 hours 0 minutes.
        if (diff<0){
            daojishi_tv.setText("报名时间已结束");
        }else{
            daojishi_tv.setText("还有"+days+"天"+hours+"小时"+minutes+"分截止");
        }
        // 状态
        mission_detail_status.setText(diff < 0 ? "已结束" : "进行中");
        // 内容
        String htmlstr=result.getResult().getContent();
        // Settings are applied before the content is loaded below.
        inner_wv.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        inner_wv.getSettings().setSupportZoom(false);
        // 增加对webview的设置
        WebSettings webSettings = inner_wv.getSettings();
        // JavaScript and file access are off and the content comes in as a string; wide viewport
        // with overview mode fits wide content to the screen width, and zoom works by gesture
        // without on-screen controls.
        webSettings.setJavaScriptEnabled(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setAllowFileAccess(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        webSettings.setLoadsImagesAutomatically(true);

        webSettings.setDefaultTextEncodingName("utf-8");
        // Renders the HTML string as UTF-8 text with a null base URL and a null history URL.
        inner_wv.loadDataWithBaseURL(null, htmlstr, "text/html", "UTF-8", null);


        //附件
        final List<String> exfileList = result.getResult().getAttachment();
        // Each attachment is a string, later passed on as a URL when tapped.
        final ExFileAdapter exFileAdapter = new ExFileAdapter(MissionXiaoqiDetailActivity.this, exfileList);
        ViewGroup.LayoutParams layoutParams =gv.getLayoutParams();
        // Grid height is fixed at 180 px per attachment, e.g. 3 attachments give 540 px and an
        // empty list gives 0; the cast relies on the grid's layout params supporting margins.
        layoutParams.height=exfileList.size()*180;
        ((ViewGroup.MarginLayoutParams) layoutParams).setMargins(10, 10, 10, 10);
        gv.setLayoutParams(layoutParams);
        gv.setAdapter(exFileAdapter);
        // Each tap opens WebViewActivity with the tapped attachment's string as the "url" extra;
        // the callback's id parameter hides the mission id field inside this method.
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                Intent intent=new Intent(MissionXiaoqiDetailActivity.this,WebViewActivity.class);
                intent.putExtra("url",exfileList.get(position));
                startActivity(intent);
            }
        });
        // Reached only when every step above succeeds.
        progressDialog.dismiss();

    }

    @Override
    public void obtainMissionDetailFail(HttpException e) {
        Log.v("shiran", "-------获取任务详情失败--------");
        // Only the spinner is closed; the views keep their layout defaults.
        progressDialog.dismiss();
    }


    /**
     * Contract callbacks this screen does not use are left empty.
     */
    @Override
    public void obtainMissionListSuccess(MissionResult result) {

    }

    @Override
    public void obtainMissionListFail(HttpException e) {

    }


    /**
     * Once the user confirms the success alert, opens MyMissionDetailActivity with the new apply
     * id, this screen's type and title, and a fixed in-progress status.
     */
    @Override
    public void applySuccess(final ApplyResult result) {
        DialogUtil.showAlertDialog(MissionXiaoqiDetailActivity.this, "申请成功", true, new DialogUtil.AlertDialogBtnClickListener() {
            @Override
            public void clickPositive() {

                Intent intent=new Intent(MissionXiaoqiDetailActivity.this,MyMissionDetailActivity.class);
                intent.putExtra("id",result.getResult().getApply_id());
                intent.putExtra("main_title",type);
                intent.putExtra("title",title);
                intent.putExtra("apply_status","进行中");
                startActivity(intent);
            }
        });
    }





    /**
     * Shows the exception's message in an alert whose confirm does nothing.
     */
    @Override
    public void applyFail(HttpException e) {
        DialogUtil.showAlertDialog(MissionXiaoqiDetailActivity.this, e.getMessage(), true, new DialogUtil.AlertDialogBtnClickListener() {
            @Override
            public void clickPositive() {
            }
        });
    }

    @Override
    public void obtainMyMissionDetailSuccess(MyMissionDetailResult result) {

    }

    @Override
    public void obtainMyMissionDetailFail(HttpException e) {

    }

    @Override
    public void obtainUploadDetailInfoSuccess(UploadDetailInfoResult result) {

    }

    @Override
    public void obtainUploadDetailInfoFail(HttpException e) {

    }

    @Override
    public void obtainSecondLevelSuccess(MissionCateResult result) {

    }

    @Override
    public void obtainSecondLevelFail(HttpException e) {

    }

    @Override
    public void uploadSuccess(UploadResult result) {

    }

    @Override
    public void uploadFail(HttpException e) {

    }

    @Override
    public void checkWorkSuccess(CheckWorkResult result) {

    }

    @Override
    public void checkWorkFail(HttpException e) {

    }

    /**
     * Starts empty so the teacher popup can open before obtainTeacherSuccess; the success callback
     * replaces the list object rather than filling it.
     */
    private List<TeacherBean> teacherList=new ArrayList<>();
    @Override
    public void obtainTeacherSuccess(TeacherResult result) {
        Log.v("shiran","------获取老师成功-------");
        // Later popups show this list; earlier ones keep the list they were built from.
        teacherList = result.getResult();

    }

    @Override
    public void obtainTeacherFail(HttpException e) {
        // On failure the list stays as it was, empty unless an earlier call succeeded.
        Log.v("shiran","------获取老师失败-------");

    }

    @Override
    public void uploadWorkSuccess(UploadworkResult result) {

    }

    @Override
    public void uploadWorkFail(HttpException e) {

    }

    @Override
    public void cancelApplySuccess(CancelMissionResult result) {

    }

    @Override
    public void cancelApplyFail(HttpException e) {

    }

    /**
     * Set by showDialog each time the dialog is built; initData anchors the popup on it and writes
     * the chosen name into it.
     */
    private TextView teacher_tv = null;
    private LevelListDrawable mDrawable = new LevelListDrawable();
    private AlertDialog dialog = null;
    /**
     * Openid of the chosen teacher, "" until a pick; the field is not reset when the dialog is
     * built again, so an earlier pick is sent with later applies.
     */
    private String teacher_id ="";
    /**
     * Shows a 400 x 250 px popup under teacher_tv listing each teacher's realname. nameList is
     * built in the same order as mList, so a tapped position maps back to the same TeacherBean.
     */
    private void initData(final List<TeacherBean> mList) {
        View view = getLayoutInflater().inflate(R.layout.popupwindow_layout, null);
        RecyclerView mRecyclerView = view.findViewById(R.id.pop_rv);
        // Takes the apply dialog's context, so it needs dialog to be set; it only runs from the
        // dialog's teacher label, which ensures that.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(dialog.getContext()));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(dialog.getContext(), DividerItemDecoration.VERTICAL));

        final List<String> nameList = new ArrayList<>();
        for (int i = 0;i<mList.size();i++){
            nameList.add(mList.get(i).getRealname());
        }
        final PopupwindowAdapter adapter = new PopupwindowAdapter(nameList, dialog.getContext());
        mRecyclerView.setAdapter(adapter);
        final PopupWindow mPop = new PopupWindow(view, 400, 250);
        mPop.setOutsideTouchable(false);
        mPop.setFocusable(true);
        mPop.setClippingEnabled(false);
        // Anchored on the teacher label of the dialog currently showing.
        mPop.showAsDropDown(teacher_tv);


        adapter.setOnItemClickListener(new PopupwindowAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position) {
                teacher_tv.setText(nameList.get(position));
                // The label shows the name, while the teacher's openid is what apply sends.
                teacher_id = mList.get(position).getOpenid();
                mPop.dismiss();
            }
        });
    }




    /**
     * Main-thread sticky subscriber: on register it gets the latest sticky BroadCastEvent, then
     * later posts. The message is parsed as JSON into AppliedResult, and any type other than
     * "login" is shown as an alert with its msg.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void WebSocketEvent(BroadCastEvent event) {
        Log.v("ABC", "------广播收到了--2------"+event.getMessage());
        Gson gson = new Gson();
        AppliedResult bean = gson.fromJson(event.getMessage(), AppliedResult.class);
        if (!bean.getType().equals("login")){
            DialogUtil.showApplyAlertDialog(MissionXiaoqiDetailActivity.this,"","",bean.getMsg(), true, new DialogUtil.AlertDialogBtnClickListener() {
                @Override
                public void clickPositive() {
                }
            });
        }

    }

    @Override
    public void inviteSuccess(InviteResult result) {

    }

    @Override
    public void inviteFail(HttpException e) {

    }

    @Override
    public void deleteMemberSuccess(User user) {

    }

    @Override
    public void deleteMemberFail(HttpException e) {

    }




}
