/*
 * Shows the details of one mission and lets the user apply for it. initEventAndData reads the
 * mission id, title and type from the launching Intent, asks the presenter for the mission detail
 * and the teacher list, and shows a blocking progress dialog. The presenter then calls back into
 * the MissionContract.View methods here. obtainMissionDetailSuccess fills the labels, countdown,
 * HTML body and attachment grid, and stores the name, category and times that the apply dialog
 * shows later. obtainTeacherSuccess stores the teachers offered in the picker popup. Confirming
 * the apply dialog sends the mission id and chosen teacher openid to the presenter, and
 * applySuccess opens the applied mission's own detail screen.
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

public class MissionDetailActivity extends BaseActivity<MissionPresenter> implements MissionContract.View{
    @BindView(R.id.title_tv)
    public TextView main_title_tv; //主界面标题
    @BindView(R.id.mission_detail_title)
    public TextView mission_title_tv; //任务标题
    @BindView(R.id.mission_detail_subtitle)
    public TextView sub_title_tv; //任务副标题
    @BindView(R.id.mission_detail_createtime)
    public TextView mission_detail_createtime; //发布时间
    @BindView(R.id.mission_detail_code)
    public TextView code_tv; //编码
    /**
     * Set from the launching Intent and only passed on to MyMissionDetailActivity after a
     * successful apply.
     */
    String title;
    /**
     * Replaced by the Intent's "id" extra in initEventAndData, then used both to fetch the detail
     * and as the mission id sent by apply.
     */
    private String id = "0";
    /**
     * Tracks whether the HTML body is currently expanded; the "more" label toggles it.
     */
    boolean isShowMore = false;
    @BindView(R.id.mission_detail_more)
    public TextView mission_detail_more;
    @BindView(R.id.submit_btn)
    public Button submit_btn;
    @BindView(R.id.score_tv)
    public TextView score_tv; //获得积分
    @BindView(R.id.growing_tv)
    public TextView growing_tv; //获得成长值
    @BindView(R.id.mission_detail_time)
    public TextView time_tv; //活动时间
    @BindView(R.id.mission_detail_img)
    public ImageView iv;//配图
    @BindView(R.id.daojishi_tv)
    public TextView daojishi_tv; //倒计时
    @BindView(R.id.mission_detail_status)
    public TextView mission_detail_status;
    @BindView(R.id.black_left)
    public Button black_left; //左上角返回按钮
    @BindView(R.id.mission_detail_exfile)
    public GridView gv; //文件附件
    @BindView(R.id.inner_wv)
    public WebView inner_wv; //内容
    /**
     * Comes from the detail result's is_teacher value; "1" only changes the teacher prompt text in
     * the apply dialog.
     */
    private String isTeacher = "0";
    @BindView(R.id.money_tv)
    public TextView money_tv;
    private String type = "";
    /**
     * Stays empty unless a teacher is picked in the popup, so apply is sent with an empty teacher
     * id in that case.
     */
    private String teacher_id = "";
    private LevelListDrawable mDrawable = new LevelListDrawable();
    /**
     * Starts empty and is replaced by obtainTeacherSuccess; if the picker opens before that reply,
     * it lists no names.
     */
    private List<TeacherBean> teacherList = new ArrayList<TeacherBean>();
    /**
     * Recreated on each submit click; initData reads its context, so the picker can only be opened
     * from inside the dialog.
     */
    private AlertDialog dialog = null;
    /**
     * Anchor for the picker popup and the place where the chosen teacher's name is written.
     */
    private TextView teacher_tv = null;
    private View dialog_view = null;
    /**
     * These four are filled by obtainMissionDetailSuccess and copied into the apply dialog; before
     * that reply arrives they are still null.
     */
    private String taskname;
    private String task_cate;
    private String createtime;
    private String endtime;

    private ProgressDialog progressDialog;//任务详情获取提示
    @Override
    protected int getLayoutId() {
        return R.layout.mission_detail_layout;
    }

    @Override
    protected void initView() {
        // Registers the sticky WebSocketEvent subscriber, so an event posted before this screen
        // opened is delivered right away.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initEventAndData() {
        // Must run before any field annotated with @BindView is used; the listeners below depend
        // on it.
        ButterKnife.bind(this);
        black_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        App.transparencyBar(this);
        // The launching screen must supply "id", "title" and "type"; type is also shown as the
        // screen title.
        id = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        type = getIntent().getStringExtra("type");
        main_title_tv.setText(type);
        // The result comes back asynchronously through obtainMissionDetailSuccess or
        // obtainMissionDetailFail.
        mPresenter.obtainMissionDetail(id);
        // progressDialog is dismissed by either detail callback, success or failure.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("请稍等");
        progressDialog.setIcon(R.mipmap.around_logo);
        progressDialog.setMessage("登录中");
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);//该方式的进度值不精确
        progressDialog.show();
        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
        //点击查看更多
        mission_detail_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collapsing sets the WebView height to 0 so the body disappears, and expanding
                // sets WRAP_CONTENT; both keep 40 px side margins.
                if (!isShowMore) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(40, 0, 40, 0);
                    inner_wv.setLayoutParams(params);
                    isShowMore = true;
                    mission_detail_more.setText("收起");
                } else {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
                    params.setMargins(40, 0, 40, 0);
                    inner_wv.setLayoutParams(params);
                    isShowMore = false;
                    mission_detail_more.setText("查看更多");
                }
            }
        });
        // The teacher list is requested separately from the detail, so the two replies can arrive
        // in either order.
        mPresenter.obtainTeacher();
    }

    /**
     * Builds a new apply confirmation dialog on each click, fills it from the stored detail
     * values, and sizes it to 80% of the screen.
     */
    private void showDialog(){
        dialog_view = LayoutInflater.from(this).inflate(R.layout.my_dialog,null,false);
        dialog = new AlertDialog.Builder(this).setView(dialog_view).create();
        TextView task_name_tv = dialog_view.findViewById(R.id.task_name_tv);
        TextView task_cate_tv = dialog_view.findViewById(R.id.task_cate_tv);
        task_name_tv.setText(taskname);
        task_cate_tv.setText(task_cate);
        teacher_tv = dialog_view.findViewById(R.id.teacher_tv);
        if(isTeacher.equals("1")){
            teacher_tv.setText("请选择老师（必选项）");
        }else{
            teacher_tv.setText("请选择老师（非必选项）");
        }
        teacher_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current teacherList, so the popup lists whatever has arrived when the
                // label is tapped.
                initData(teacherList);
            }
        });
        //设置发布时间
        TextView createtime_tv = dialog_view.findViewById(R.id.createtime_tv);
        createtime_tv.setText(createtime);
        //设置结束时间
        TextView endtime_tv = dialog_view.findViewById(R.id.endtime_tv);
        endtime_tv.setText(endtime);
        //返回
        TextView thinkit = dialog_view.findViewById(R.id.thinkit);
        //确认
        Button submit = dialog_view.findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the mission id from the Intent and the teacher openid picked in the popup;
                // the outcome arrives in applySuccess or applyFail.
                mPresenter.apply(id,teacher_id);

                dialog.dismiss();
            }
        });
        thinkit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // A transparent window background lets the custom layout's own shape show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        // The size is applied after show(), once the dialog window exists. For example, a
        // 1080×1920 px screen gives an 864×1536 px dialog.
        DisplayMetrics dm =getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        WindowManager.LayoutParams params =  dialog.getWindow().getAttributes();
        params.width = (int)(width*0.8);
        params.height = (int)(height*0.8);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setAttributes(params);
    }
    @Override
    protected MissionPresenter initPresenter() {
        // The presenter shares the application's Retrofit manager for its network calls.
        return new MissionPresenter(mApp.getRetrofitManager());
    }

    /**
     * Only the detail, apply and teacher callbacks matter on this screen; the other contract
     * callbacks do nothing here.
     */
    @Override
    public void uploadWorkSuccess(UploadworkResult result) {
    }

    @Override
    public void uploadWorkFail(HttpException e) {

    }

    @Override
    public void checkWorkSuccess(CheckWorkResult result) {

    }

    @Override
    public void checkWorkFail(HttpException e) {

    }

    @Override
    public void obtainMissionDetailFail(HttpException e) {
        Log.v("shiran", "-------获取任务详情失败--------");
        progressDialog.dismiss();
    }
    @Override
    public void obtainMissionDetailSuccess(MissionDetailResult result) throws ParseException {
        Log.v("shiran", "-------获取任务详情成功--------");
        taskname = result.getResult().getTask_name();
        task_cate = result.getResult().getCcate();
        createtime = result.getResult().getCreatetime();
        endtime = result.getResult().getEndtime();
        mission_title_tv.setText(taskname);
        sub_title_tv.setText(result.getResult().getSubtitle()+"");
        mission_detail_createtime.setText(createtime+"发布");
        code_tv.setText("编号："+ result.getResult().getTask_sn());
        score_tv.setText("积分：+"+result.getResult().getCredit1());
        money_tv.setText("余额：+"+result.getResult().getCredit2());
        growing_tv.setText("成长值：+"+result.getResult().getGrowing());
        Glide.with(this).load(result.getResult().getThumb()).into(iv);
        time_tv.setText("活动时间："+result.getResult().getStarttime()+"~"+result.getResult().getEndtime());
        // Stored for showDialog, which picks the prompt text from it.
        isTeacher = result.getResult().getIs_teacher();

        //比较现在时间和结束时间的长短
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date d = new Date(System.currentTimeMillis());
        // Formatting and then parsing the current time drops seconds and milliseconds, so diff is
        // a whole number of minutes.
        Date now = sdf.parse(sdf.format(d));
        Date start = sdf.parse(result.getResult().getStarttime());
        Date end = sdf.parse(result.getResult().getEndtime());
        long diff = end.getTime() - now.getTime();//这样得到的差值是毫秒级别
        // These two checks use the untruncated time and only write log lines; the countdown and
        // status depend on diff alone.
        if(d.getTime() < start.getTime()){
            Log.v("ABC","----还没到开始时间----");
        }
        if(d.getTime() > end.getTime()){
            Log.v("ABC","----超过了结束时间----");
        }
        // Splits diff into days, hours and minutes. For example, 93,780,000 ms gives days = 1,
        // then 7,380,000 ms left gives hours = 2, then 180,000 ms gives minutes = 3.
        long days = diff / (1000 * 60 * 60 * 24);
        long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60);
        // The remaining time is shown only while some time is left.
        if(diff < 0){
            daojishi_tv.setText("报名时间已结束");
        }else{
            daojishi_tv.setText("还有"+days+"天"+hours+"小时"+minutes+"分截止");
        }
        // A mission that ends exactly now (diff 0) still counts as in progress.
        mission_detail_status.setText(diff < 0 ? "已结束" : "进行中");
        String content = result.getResult().getContent();
        inner_wv.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        inner_wv.getSettings().setSupportZoom(false);
        // The HTML body is loaded as an inline string with no base URL, so relative links in it
        // have no page to resolve against.
        inner_wv.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
        WebSettings webSettings = inner_wv.getSettings();
        webSettings.setJavaScriptEnabled(true);
        //设置自适应屏幕，两者合用
        webSettings.setUseWideViewPort(true); //将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        //缩放操作
        webSettings.setSupportZoom(true); //支持缩放，默认为true。是下面那个的前提。
        webSettings.setBuiltInZoomControls(true); //设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings.setDisplayZoomControls(false); //隐藏原生的缩放控件
        //其他细节操作
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); //优先使用缓存
        webSettings.setAllowFileAccess(true); //设置可以访问文件
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); //支持通过JS打开新窗口
        webSettings.setLoadsImagesAutomatically(true); //支持自动加载图片
        webSettings.setDefaultTextEncodingName("utf-8");//设置编码格式
        // One grid cell per attachment URL; the same list backs both the adapter and the click
        // handler, so positions match.
        final List<String> exfileList = result.getResult().getAttachment();
        final ExFileAdapter adapter = new ExFileAdapter(this, exfileList);
        ViewGroup.LayoutParams params = gv.getLayoutParams();
        // The grid is made tall enough for every row at 180 px each, so it does not scroll: for
        // example, 3 attachments give 540 px.
        params.height = exfileList.size() * 180;
        ((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 10);
        gv.setLayoutParams(params);
        gv.setAdapter(adapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MissionDetailActivity.this, WebViewActivity.class);
                // Opens the tapped attachment's URL in WebViewActivity.
                intent.putExtra("url", exfileList.get(position));
                MissionDetailActivity.this.startActivity(intent);
            }
        });
        progressDialog.dismiss();
    }

    @Override
    public void obtainUploadDetailInfoFail(HttpException e) {

    }

    @Override
    public void obtainUploadDetailInfoSuccess(UploadDetailInfoResult result) {

    }

    @Override
    public void applyFail(HttpException e) {
        //显示警告框
        DialogUtil.showAlertDialog(MissionDetailActivity.this, e.getMessage(), true, new DialogUtil.AlertDialogBtnClickListener() {
            @Override
            public void clickPositive() {
            }
        });
    }

    @Override
    public void applySuccess(final ApplyResult result) {
        //显示警告框
        DialogUtil.showAlertDialog(MissionDetailActivity.this, "申请成功", true, new DialogUtil.AlertDialogBtnClickListener() {
            @Override
            public void clickPositive() {
                Intent intent = new Intent(MissionDetailActivity.this, MyMissionDetailActivity.class);
                // The new screen receives the apply id, not the mission id, together with this
                // screen's type and title and a fixed in-progress status.
                intent.putExtra("id", result.getResult().getApply_id());
                intent.putExtra("main_title", type);
                intent.putExtra("title", title);
                intent.putExtra("apply_status", "进行中");
                MissionDetailActivity.this.startActivity(intent);
            }
        });
    }

    @Override
    public void inviteFail(HttpException e) {

    }

    @Override
    public void inviteSuccess(InviteResult result) {

    }

    @Override
    public void deleteMemberSuccess(User result) {

    }

    @Override
    public void deleteMemberFail(HttpException e) {

    }

    @Override
    public void obtainMissionListFail(HttpException e) {

    }

    @Override
    public void obtainMissionListSuccess(MissionResult result) {

    }

    @Override
    public void obtainSecondLevelFail(HttpException e) {

    }

    @Override
    public void obtainSecondLevelSuccess(MissionCateResult result) {

    }

    @Override
    public void uploadFail(HttpException e) {

    }

    @Override
    public void uploadSuccess(UploadResult result) {

    }
    @Override
    public void obtainTeacherSuccess(TeacherResult result) {
        Log.v("shiran","------获取老师成功-------");
        // Replaces the whole list; a later picker opening uses the new names.
        teacherList = result.getResult();
    }

    /**
     * Shows a drop-down list of teacher names under the dialog's teacher label. Picking one writes
     * the name into the label and stores that teacher's openid for apply.
     */
    private void initData(final List<TeacherBean> mList) {
        View view = getLayoutInflater().inflate(R.layout.popupwindow_layout, null);
        // Fixed 550×200 px popup; it takes focus so the list receives touches while the dialog
        // stays open.
        final PopupWindow mPop=new PopupWindow(view, 550,200);
        mPop.setOutsideTouchable(false);
        mPop.setFocusable(true);
        mPop.setClippingEnabled(false);
        RecyclerView recyclerView = view.findViewById(R.id.pop_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(dialog.getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL));
        // Names are copied in the same order as mList, so a clicked position indexes both lists
        // alike.
        final List<String> list = new ArrayList<String>();
        for(int i=0;i<mList.size();i++){
            list.add(mList.get(i).getRealname());
        }
        final PopupwindowAdapter adapter = new PopupwindowAdapter(list, dialog.getContext());
        recyclerView.setAdapter(adapter);

        // Shifts the popup 190 px left of the label's left edge.
        mPop.showAsDropDown(teacher_tv, -190, 0);
        adapter.setOnItemClickListener(new PopupwindowAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position) {
                teacher_tv.setText(list.get(position));
                // The openid, not the displayed name, is what apply sends as the teacher id.
                teacher_id = mList.get(position).getOpenid();
                mPop.dismiss();
            }
        });
    }

    @Override
    public void obtainTeacherFail(HttpException e) {
        Log.v("shiran","------获取老师失败-------");
    }
    @Override
    public void obtainMyMissionDetailSuccess(MyMissionDetailResult result) {

    }

    @Override
    public void obtainMyMissionDetailFail(HttpException e) {

    }


    @Override
    public void cancelApplyFail(HttpException e) {

    }

    @Override
    public void cancelApplySuccess(CancelMissionResult result) {

    }

    // 接收推送消息，非登录消息时弹出提示
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void WebSocketEvent(BroadCastEvent broadCastEvent) {
        Log.v("ABC","------广播收到了--2------"+broadCastEvent.getMessage());
        Gson gson = new Gson();
        // The message is parsed as AppliedResult JSON. Messages of type "login" are ignored, and
        // all others are shown. Because the subscription is sticky, the last event posted before
        // registration is also delivered.
        AppliedResult messages = gson.fromJson(broadCastEvent.getMessage(), AppliedResult.class);
        if(!messages.getType().equals("login")){
            //显示警告框
            DialogUtil.showApplyAlertDialog(MissionDetailActivity.this, "", "", messages.getMsg(), true, new DialogUtil.AlertDialogBtnClickListener() {
                @Override
                public void clickPositive() {
                }
            });
        }

    }
}
