/*
 * Shows the details of one mission, taken from the "id", "title" and "type" intent extras, and
 * lets the user apply for it. initEventAndData asks the presenter for the mission detail and the
 * teacher list. obtainMissionDetailSuccess fills the views, works out a countdown to the end time,
 * loads the HTML content into the WebView and builds the attachment grid. It also caches the task
 * name, category, times and teacher flag, which showDialog later reads. The submit button opens
 * the apply dialog, where a teacher can be picked from teacherList; submitting calls apply, and
 * applySuccess opens MyMissionDetailActivity. Sticky BroadCastEvents arrive once initView
 * registers with EventBus.
 */
package com.elvono.xiaoqil.wenchuang.ui.mission.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.LevelListDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
 * Implements every MissionContract.View callback, but only the mission-detail, apply and teacher
 * callbacks have bodies; the rest are empty.
 */
public class MissionBiyeDetailActivity extends BaseActivity<MissionPresenter> implements MissionContract.View {


    @BindView(R.id.title_tv)
    public TextView main_title_tv;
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
    @BindView(R.id.black_left)
    public Button black_left;
    @BindView(R.id.mission_detail_exfile)
    public GridView gv;
    @BindView(R.id.inner_wv)
    public WebView inner_wv;
    @BindView(R.id.money_tv)
    public TextView money_tv;

    /**
     * Replaced by the "id" intent extra, then used for both the detail request and the apply
     * request.
     */
    private String id = "0";
    String title = "";
    boolean isShowMore = false;
    /**
     * Set from the detail result. "1" only switches the teacher hint in the apply dialog to the
     * required wording.
     */
    private String isTeacher = "0";
    private String type = "";
    /**
     * Rebuilt on each showDialog call. initData takes its popup's context from it, so initData
     * only works once the dialog exists.
     */
    private AlertDialog dialog = null;
    /**
     * Points at the teacher row of the latest apply dialog. It is the popup's anchor and shows the
     * picked name.
     */
    private TextView teacher_tv = null;//弹窗选择老师的控件
    private LevelListDrawable mDrawable = new LevelListDrawable();
    /**
     * Holds the openid of the picked teacher. It stays "" if none is picked and is sent to apply
     * either way.
     */
    private String teacher_id = "";
    /**
     * Empty until obtainTeacherSuccess replaces it, so opening the popup before then shows no
     * rows.
     */
    private List<TeacherBean> teacherList = new ArrayList<>();
    /**
     * This field and the next three are null until the detail arrives, and showDialog copies them
     * into the dialog.
     */
    private String taskname ;
    private String task_cate;
    private String createtime;
    private String endtime;
    private ProgressDialog progressDialog;//加载

    /**
     * Runs on the main thread and is sticky, so the last posted BroadCastEvent is delivered as
     * soon as this activity subscribes. The message must be JSON for AppliedResult with a non-null
     * type. "login" messages are ignored, and any other type shows its msg in an alert.
     */
    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    public void WebSocketEvent(BroadCastEvent event){
        Log.v("ABC","------广播收到了--2------"+event.getMessage());
        // Gson builds the AppliedResult straight from the message string.
        final AppliedResult appliedResult = new Gson().fromJson(event.getMessage(),AppliedResult.class);
        if(appliedResult.getType().equals("login")){

        }else{
            DialogUtil.showApplyAlertDialog(this, "", "", appliedResult.getMsg(), true, new DialogUtil.AlertDialogBtnClickListener() {
                @Override
                public void clickPositive() {

                }
            });
        }
    }


    @Override
    protected void initEventAndData() {
        // Must run before any @BindView field is touched; it fills them through
        // MissionBiyeDetailActivity_ViewBinding.
        ButterKnife.bind(this);

        black_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        App.transparencyBar(this);
        id = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        type = getIntent().getStringExtra("type");
        // The title bar shows the "type" extra, which applySuccess also forwards as "main_title".
        main_title_tv.setText(type);
        // The detail callbacks dismiss progressDialog, which is only created below. They must therefore
        // arrive after this method returns.
        mPresenter.obtainMissionDetail(id);
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("请稍等");
        //主要是显示一个blabla.png这样的图标
        progressDialog.setIcon(R.mipmap.around_logo);
        progressDialog.setMessage("登录中");
        progressDialog.setCancelable(false);
        //可以不写,默认就是这种风格
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // The spinner cannot be cancelled by the user and stays up until a detail callback
        // dismisses it.
        progressDialog.show();

        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog();
            }
        });
        mission_detail_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Expanding gives the WebView WRAP_CONTENT height and collapsing gives it height
                // 0. Both keep 40 px side margins, and the label flips to match.
                if(!isShowMore){
                    LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams1.setMargins(40, 0, 40, 0);
                    inner_wv.setLayoutParams(layoutParams1);
                    isShowMore = true;
                    mission_detail_more.setText("收起");
                }else{
                    LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
                    layoutParams1.setMargins(40, 0, 40,0);
                    inner_wv.setLayoutParams(layoutParams1);
                    isShowMore = false;
                    mission_detail_more.setText("查看更多");
                }

            }
        });
        // The result is only stored in teacherList, to be read when the user taps the teacher row.
        mPresenter.obtainTeacher();
    }

    /**
     * 我要参加弹窗
     */
    private void showDialog() {
        // A new layout and AlertDialog are built on each tap, so the dialog always shows the
        // latest cached detail values.
        View dialogView = LayoutInflater.from(this).inflate(R.layout.my_dialog, null, false);
        dialog = new AlertDialog.Builder(this)
                .setView(dialogView).create();
        TextView task_name = dialogView.findViewById(R.id.task_name_tv);
        task_name.setText(taskname);
        TextView task_cate_tv = dialogView.findViewById(R.id.task_cate_tv);
        task_cate_tv.setText(task_cate);
        teacher_tv = dialogView.findViewById(R.id.teacher_tv);
        // Only the hint text depends on isTeacher; the submit handler below does not check it.
        if(isTeacher.equals("1")){
            teacher_tv.setText("请选择老师（必选项）");

        }else {
            teacher_tv.setText("请选择老师（非必选项）");

        }
        teacher_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds the popup from teacherList as it stands at tap time.
                initData(teacherList);
            }
        });
        TextView createtime_tv = dialogView.findViewById(R.id.createtime_tv);
        createtime_tv.setText(createtime);
        TextView endtime_tv = dialogView.findViewById(R.id.endtime_tv);
        endtime_tv.setText(endtime);
        TextView cancel = dialogView.findViewById(R.id.thinkit);
        Button submit = dialogView.findViewById(R.id.submit);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes at once. The outcome arrives later in applySuccess or
                // applyFail.
                mPresenter.apply(id,teacher_id);
                dialog.dismiss();

            }
        });
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // The size is set after show(), at 80% of the screen in each direction. For example, a
        // 1080×1920 px screen gives an 864×1536 px dialog.
        dialog.show();
        Resources r = this.getResources();
        DisplayMetrics dm = r.getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        WindowManager.LayoutParams params =  dialog.getWindow().getAttributes();

        params.width= (int)(width*0.8);
        params.height= (int)(height*0.8);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setAttributes(params);
    }

    @Override
    protected void initView() {
        // Registering delivers the last sticky BroadCastEvent to WebSocketEvent on the main
        // thread.
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mission_biye_detail_layout;
    }

    @Override
    protected MissionPresenter initPresenter() {
        // The presenter makes its requests through the App's shared retrofit manager.
        return new MissionPresenter(mApp.getRetrofitManager());
    }

    @Override
    public void obtainMissionListSuccess(MissionResult missionResult) {

    }

    @Override
    public void obtainMissionListFail(HttpException e) {

    }

    @Override
    public void obtainMissionDetailSuccess(MissionDetailResult missionDetailResult) throws ParseException {
        Log.v("shiran","-------获取任务详情成功--------");
        // Caches the task name and category for showDialog.
        taskname = missionDetailResult.getResult().getTask_name();
        task_cate = missionDetailResult.getResult().getCcate();
        mission_title_tv.setText(taskname);
        sub_title_tv.setText(missionDetailResult.getResult().getSubtitle());
        createtime = missionDetailResult.getResult().getCreatetime();
        endtime = missionDetailResult.getResult().getEndtime();
        mission_detail_createtimes.setText(""+createtime);
        code_tv.setText("编号："+missionDetailResult.getResult().getTask_sn());
        // The reward lines put a literal "+" before each server value.
        score_tv.setText("积分：+"+missionDetailResult.getResult().getCredit1());
        money_tv.setText("余额：+"+missionDetailResult.getResult().getCredit2());
        growing_tv.setText("成长值：+"+missionDetailResult.getResult().getGrowing());
        Glide.with(this)
                .load(missionDetailResult.getResult().getThumb())
                .into(iv);

        time_tv.setText("活动时间："+missionDetailResult.getResult().getStarttime()+"~"+missionDetailResult.getResult().getEndtime());
        // Cached for showDialog's hint text.
        isTeacher = missionDetailResult.getResult().getIs_teacher();
        //设置日期格式
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Formatting and re-parsing drops seconds and milliseconds, so now and end are both whole
        // minutes and diff is a multiple of 60000 ms.
        Date now = df.parse(df.format(new Date(System.currentTimeMillis())));//获取时间
        String ts = missionDetailResult.getResult().getEndtime();
        Log.v("shiran","任务结束时间====="+ts);
        //这里一定要记得将时间格式化为yyyy-MM-dd HH:mm才可以转的出来
        Date end = df.parse(ts);
        //得出时间毫秒数差
        long diff = end.getTime() - now.getTime();
        // Splits diff into whole days, hours and minutes, each step subtracting the larger units
        // already taken. For example, diff = 95,400,000 ms gives 1 day (86,400,000), then
        // 9,000,000 ms gives 2 hours, then 1,800,000 ms gives 30 minutes. The int products, at
        // most 86,400,000, fit in int.
        long days = diff / (1000 * 60 * 60 * 24);
        long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60);

        // Only a negative diff counts as ended. An end time equal to the current minute shows
        // "还有0天0小时0分截止" and the status "进行中".
        if (diff < 0) {
            daojishi_tv.setText("报名时间已结束");
        } else {
            daojishi_tv.setText("还有" + days + "天" + hours + "小时" + minutes + "分截止");
        }
        mission_detail_status.setText(diff < 0 ? "已结束" : "进行中");
        String data  = missionDetailResult.getResult().getContent();
        inner_wv.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        inner_wv.getSettings().setSupportZoom(false);
        // The HTML is loaded with a null base URL, so it is rendered from the string alone.
        inner_wv.loadDataWithBaseURL(null,data,"text/html","UTF-8",null);
        // WebView加载web资源
        //初始化webview设置
        WebSettings webSettings = inner_wv.getSettings();
        //设置webview可以使用js
        webSettings.setJavaScriptEnabled(true);
        //设置webview推荐使用的窗口，使html界面自适应屏幕
        webSettings.setUseWideViewPort(true);
        //设置webview加载的页面的模式，也设置为自适应
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);  //支持缩放，默认为true
        webSettings.setBuiltInZoomControls(true); //设置内置的缩放控件
        webSettings.setDisplayZoomControls(false); //隐藏默认的缩放控件
        //优先使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setAllowFileAccess(true); // 设置允许访问文件数据
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//支持通过JS打开新窗口

        webSettings.setLoadsImagesAutomatically(true); //设置webview支持自动加载图片
        webSettings.setDefaultTextEncodingName("utf-8");//设置编码的格式


//        获取附件，做附件列表；
        final List<String> exfileList = missionDetailResult.getResult().getAttachment();
        ExFileAdapter exFileAdapter = new ExFileAdapter(MissionBiyeDetailActivity.this,exfileList);
        //动态设置gridview的高度
        ViewGroup.LayoutParams params = gv.getLayoutParams();
        // The grid is sized at 180 px per attachment, so 3 attachments make it 540 px tall. The
        // cast below requires the grid's layout params to be MarginLayoutParams.
        params.height =  exfileList.size()* 180;
        ViewGroup.MarginLayoutParams mParams = (ViewGroup.MarginLayoutParams) params;
        mParams.setMargins(10, 10, 10, 10);//4个参数按顺序分别是左上右下
        gv.setLayoutParams(params);
        gv.setAdapter(exFileAdapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Tapping cell i opens WebViewActivity with attachment i as its "url" extra.
                Intent intent = new Intent(MissionBiyeDetailActivity.this, WebViewActivity.class);
                intent.putExtra("url", exfileList.get(i));
                startActivity(intent);
            }
        });
        // The spinner is dismissed only after every view above is filled.
        progressDialog.dismiss();
    }

    @Override
    public void obtainMissionDetailFail(HttpException httpException) {
        Log.v("shiran","-------获取任务详情失败--------");
        // Shows the HTTP error message and then releases the spinner, so the screen is not left
        // blocked.
        DialogUtil.showAlertDialog(MissionBiyeDetailActivity.this, httpException.getMessage(), true, new DialogUtil.AlertDialogBtnClickListener() {
            @Override
            public void clickPositive() {
            }
        });
        progressDialog.dismiss();
    }

    @Override
    public void obtainMyMissionDetailSuccess(MyMissionDetailResult myMissionDetailResult) {

    }

    @Override
    public void obtainMyMissionDetailFail(HttpException httpException) {

    }

    @Override
    public void cancelApplySuccess(CancelMissionResult cancelMissionResult) {

    }

    @Override
    public void cancelApplyFail(HttpException httpException) {

    }

    @Override
    public void obtainSecondLevelSuccess(MissionCateResult missionCateResult) {

    }

    @Override
    public void obtainSecondLevelFail(HttpException httpException) {

    }

    @Override
    public void applySuccess(final ApplyResult applyResult) {
        // The new screen opens only when the user confirms the alert. It receives the new apply_id
        // plus this screen's type and title, with the status fixed at "进行中". This activity stays
        // on the back stack.
        DialogUtil.showAlertDialog(this, "申请成功", true, new DialogUtil.AlertDialogBtnClickListener() {
            @Override
            public void clickPositive() {
                Intent intent = new Intent(MissionBiyeDetailActivity.this, MyMissionDetailActivity.class);
                intent.putExtra("id", applyResult.getResult().getApply_id());
                intent.putExtra("main_title", type);
                intent.putExtra("title", title);
                intent.putExtra("apply_status", "进行中");
                startActivity(intent);
            }
        });
    }

    @Override
    public void applyFail(HttpException e) {
        // Shows the failure message; teacher_id and the cached fields are kept, so the user can
        // submit again.
        DialogUtil.showAlertDialog(MissionBiyeDetailActivity.this, e.getMessage(), true, new DialogUtil.AlertDialogBtnClickListener() {
            @Override
            public void clickPositive() {
            }
        });
    }

    @Override
    public void uploadSuccess(UploadResult uploadResult) {

    }

    @Override
    public void uploadFail(HttpException e) {

    }

    @Override
    public void obtainUploadDetailInfoSuccess(UploadDetailInfoResult uploadDetailInfoResult) {

    }

    @Override
    public void obtainUploadDetailInfoFail(HttpException e) {

    }

    @Override
    public void checkWorkSuccess(CheckWorkResult result) {

    }

    @Override
    public void checkWorkFail(HttpException e) {

    }

    @Override
    public void inviteSuccess(InviteResult inviteResult) {

    }

    /**
     * 加载老师列表
     *
     * @param teacherResult
     */

    @Override
    public void obtainTeacherSuccess(TeacherResult teacherResult) {
        Log.v("shiran","------获取老师成功-------");
        // Replaces the whole list, and the next popup is built from it.
        teacherList = teacherResult.getResult();
    }

    /**
     * Shows a 400×250 px drop-down under teacher_tv, listing each teacher's realname. The names
     * are copied in the same order as mList, so a clicked position maps back to the same
     * TeacherBean. Its context comes from the apply dialog.
     */
    private void initData( final List<TeacherBean> mList) {
        View contentView = this.getLayoutInflater().inflate(R.layout.popupwindow_layout, null);
        RecyclerView mRv = contentView.findViewById(R.id.pop_rv);
        mRv.setLayoutManager(new LinearLayoutManager(dialog.getContext()));
        mRv.addItemDecoration(new DividerItemDecoration(dialog.getContext(), DividerItemDecoration.VERTICAL));
        final List<String> list = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            list.add(mList.get(i).getRealname());
        }
        PopupwindowAdapter adapter = new PopupwindowAdapter(list, dialog.getContext());
        mRv.setAdapter(adapter);
//        设置下拉框宽度
        int w = 400;
//        设置下拉框高度
        int h = 250;
        final PopupWindow mPop = new PopupWindow(contentView, w, h);
        mPop.setOutsideTouchable(false);
        // Making the popup focusable lets it take touch and key input ahead of the dialog beneath
        // it.
        mPop.setFocusable(true);//设置可以获取焦点
        mPop.setClippingEnabled(false);
        mPop.showAsDropDown(teacher_tv);
        adapter.setOnItemClickListener(new PopupwindowAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View v, int position) {
                // Writes the picked name into the dialog and keeps that teacher's openid for
                // apply. Picking again overwrites both.
                teacher_tv.setText(list.get(position));
                teacher_id = mList.get(position).getOpenid();
                mPop.dismiss();
            }
        });
    }

    @Override
    public void obtainTeacherFail(HttpException httpException) {
        // On failure only a log line is written; teacherList keeps its earlier contents.
        Log.v("shiran","------获取老师失败-------");
    }

    @Override
    public void deleteMemberSuccess(User user) {

    }

    @Override
    public void uploadWorkSuccess(UploadworkResult uploadworkResult) {

    }

    @Override
    public void uploadWorkFail(HttpException e) {

    }

    @Override
    public void inviteFail(HttpException e) {

    }

    @Override
    public void deleteMemberFail(HttpException e) {

    }
}
