/*
 * Shows one of the user's mission entries. The screen reads the mission id and list labels from
 * its launching Intent and asks MissionPresenter for the detail. It fills titles, rewards, a
 * countdown, the HTML body, attachments and group members from the MyMissionDetailResult that
 * comes back through obtainMyMissionDetailSuccess. Which action panel is visible depends on the
 * apply_status label from the Intent and the status and work fields of the response, and later
 * checks override earlier ones. Button handlers read apply_id, work_id, code and the titles from
 * fields the success callback stores, then open upload, group or preview screens or send
 * cancelApply and checkWork requests whose results return through the same View callbacks.
 */
package com.elvono.xiaoqil.wenchuang.ui.my.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.elvono.xiaoqil.wenchuang.R;
import com.elvono.xiaoqil.wenchuang.adapter.ExFileAdapter;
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
import com.elvono.xiaoqil.wenchuang.bean.WorkBean;
import com.elvono.xiaoqil.wenchuang.config.Config;
import com.elvono.xiaoqil.wenchuang.http.HttpException;
import com.elvono.xiaoqil.wenchuang.ui.mission.activity.OnlineDraftPreviewActivity;
import com.elvono.xiaoqil.wenchuang.ui.mission.activity.WebViewActivity;
import com.elvono.xiaoqil.wenchuang.ui.mission.presenter.MissionContract;
import com.elvono.xiaoqil.wenchuang.ui.mission.presenter.MissionPresenter;
import com.elvono.xiaoqil.wenchuang.util.DialogUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Acts as the View for MissionPresenter; of its many callbacks, only those for the detail,
 * cancel-apply and check-work requests change what this screen shows.
 */
public class MyMissionDetailActivity extends BaseActivity<MissionPresenter> implements MissionContract.View {


    @BindView(R.id.inner_wv)
    public WebView inner_wv;

    @BindView(R.id.mission_detail_img)
    public ImageView iv;


    @BindView(R.id.title_tv)
    public TextView main_title_tv;

    @BindView(R.id.mission_detail_title)
    public TextView mission_title_tv;

    @BindView(R.id.mission_detail_subtitle)
    public TextView sub_title_tv;

    @BindView(R.id.mission_detail_createtime)
    public TextView mission_detail_createtime;

    @BindView(R.id.mission_detail_code)
    public TextView code_tv;

    @BindView(R.id.score_tv)
    public TextView score_tv;

    @BindView(R.id.money_tv)
    public TextView money_tv;

    @BindView(R.id.growing_tv)
    public TextView growing_tv;

    /**
     * Created and shown in initEventAndData; within this class only the success and fail callbacks
     * of the detail request dismiss it.
     */
    private ProgressDialog progressDialog;

    @BindView(R.id.black_left)
    public Button black_left;

    @BindView(R.id.cancle_apply_btn)
    public Button cancle_apply_btn;

    @BindView(R.id.uploadIt_btn)
    public Button uploadIt_btn;

    @BindView(R.id.checkwork_btn)
    public Button checkwork_btn;

    @BindView(R.id.edit_group_btn)
    public Button edit_group_btn;

    @BindView(R.id.mission_detail_status)
    public TextView mission_detail_status;

    @BindView(R.id.mission_detail_time)
    public TextView time_tv;

    @BindView(R.id.daojishi_tv)
    public TextView daojishi_tv;

    /**
     * Raw status code from the last detail response; "1", "2" and "3" get labels in
     * obtainMyMissionDetailSuccess, and any other value leaves the status label as it was.
     */
    private String status;
    @BindView(R.id.yibohui_modify_btn)
    public Button yibohui_modify_btn;

    @BindView(R.id.yibohui_checkit_btn)
    public Button yibohui_checkit_btn;

    /**
     * Replaced by the "id" Intent extra in initEventAndData and sent with every detail and cancel
     * request; getStringExtra yields null when that extra is absent.
     */
    private String id = "0";
    /**
     * Starts empty and is filled only by a detail response, so the group, upload and check-work
     * buttons send an empty apply_id if pressed before the first response arrives.
     */
    private String apply_id = "";
    private String task_id = "";
    private String main_title = "";
    private String title;
    private String subtitle = "";
    private String createtime = "";
    private String code = "";
    /**
     * Status label handed over by the launching screen; it is compared with equals without a null
     * check, so the Intent must carry "apply_status" or the detail callback throws.
     */
    private String apply_status = "";

    /**
     * Countdown parts, recomputed on each detail response from the gap between now and the end
     * time.
     */
    private long days = 0L;
    private long hours = 0L;
    private long minutes = 0L;

    @BindView(R.id.group_rl)
    public RelativeLayout group_rl;

    @BindView(R.id.mission_detail_more)
    public TextView mission_detail_more;

    /**
     * Tracks whether the web view is expanded; the toggle flips it and swaps the link text between
     * the collapse and see-more labels.
     */
    boolean isShowMore = false;

    @BindView(R.id.yitijiao_modify_btn)
    public Button yitijiao_modify_btn;

    @BindView(R.id.mission_detail_exfile)
    public GridView gv;

    private List<WorkBean> path;

    @BindView(R.id.yibohui_rl)
    public LinearLayout yibohui_rl;

    @BindView(R.id.yitijiao_rl)
    public LinearLayout yitijiao_rl;

    @BindView(R.id.yibaocun_rl)
    public LinearLayout yibaocun_rl;

    @BindView(R.id.yibaocun_change_work)
    public Button yibaocun_change_work;

    @BindView(R.id.shenhezhong_rl)
    public RelativeLayout shenhezhong_rl;

    @BindView(R.id.shenhezhong_checkit_btn)
    public Button shenhezhong_checkit_btn;

    @BindView(R.id.yibaocun_check_work)
    public Button yibaocun_check_work;

    @BindView(R.id.yibaocun_cancle_apply)
    public Button yibaocun_cancle_apply;


    @BindView(R.id.yibaoming_rl)
    public LinearLayout yibaoming_rl;

    @BindView(R.id.apply_status_rl)
    public LinearLayout apply_status_rl;

    @BindView(R.id.mission_status_rl)
    public LinearLayout mission_status_rl;

    @BindView(R.id.apply_status_tv)
    public TextView apply_status_tv;

    @BindView(R.id.status_desc_tv)
    public TextView status_desc_tv;

    @BindView(R.id.lian)
    public ImageView lian;

    /**
     * Existing work id from the detail response; the modify and change-work buttons forward it to
     * UploadWorksActivity, while uploadIt_btn sends an empty string instead.
     */
    private String work_id = "";
    /**
     * Taken from the "starttime" extra and forwarded unchanged to UploadWorksActivity by every
     * upload button.
     */
    private String start_time = "";

    @BindView(R.id.group_gl)
    GridLayout group_gl;


    @Override
    protected void onStart() {
        super.onStart();
        // setData only appends rows to group_gl, so clearing it here stops members from being
        // listed twice when the detail is loaded again after onRestart. Only a stopped screen is
        // reloaded, so a screen that is just paused and resumed keeps its members.
        group_gl.removeAllViews();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Hidden again before the reload so the new response decides the panels afresh; the
        // progress dialog is not shown for this reload.
        yibaoming_rl.setVisibility(View.GONE);
        yitijiao_rl.setVisibility(View.GONE);
        yibaocun_rl.setVisibility(View.GONE);
        shenhezhong_rl.setVisibility(View.GONE);
        // Reload with the same id; the result returns through obtainMyMissionDetailSuccess, which
        // also rebuilds the member grid that onStart emptied.
        mPresenter.obtainMyMissionDetail(id);

    }

    @Override
    protected void onStop() {
        super.onStop();
        // The action panels are hidden while the screen is in the background, so the reload in
        // onRestart starts from a blank state. A screen that is only paused keeps them.
        yibaoming_rl.setVisibility(View.GONE);
        yitijiao_rl.setVisibility(View.GONE);
        yibaocun_rl.setVisibility(View.GONE);
        shenhezhong_rl.setVisibility(View.GONE);
    }

    @Override
    protected void initEventAndData() {

        // Binding must come first, because every listener below and the setText on main_title_tv
        // use injected views that are null until bound.
        ButterKnife.bind(this);

        black_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mission_detail_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The collapsed branch sets the web view height to 0, hiding the HTML body, and
                // the expanded branch lets it wrap its content; both keep 40 px side margins.
                if (!isShowMore) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(40, 0, 40, 0);
                    inner_wv.setLayoutParams(params);
                    isShowMore = true;
                    mission_detail_more.setText("收起");
                } else {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
                    params.setMargins(40, 0, 40, 0);
                    inner_wv.setLayoutParams(params);
                    isShowMore = false;
                    mission_detail_more.setText("查看更多");
                }
            }
        });


        App.transparencyBar(this);
        // All five extras are read before the first request; only id is sent, and title is later
        // replaced by the task name from the response.
        id = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        main_title = getIntent().getStringExtra("main_title");
        apply_status = getIntent().getStringExtra("apply_status");
        start_time = getIntent().getStringExtra("starttime");
        main_title_tv.setText(main_title);


        // The request goes out before progressDialog is created, so the callbacks that dismiss progressDialog depend on
        // the response arriving after this method has returned.
        mPresenter.obtainMyMissionDetail(id);
        // The dialog cannot be cancelled by the user, so a request that never answers leaves the
        // spinner covering the screen.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("请稍等");
        progressDialog.setIcon(R.mipmap.around_logo);
        progressDialog.setMessage("加载中");
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        // cancle_apply_btn and yibaocun_cancle_apply send the same request; on success
        // cancelApplySuccess closes this screen.
        cancle_apply_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.cancelApply(id);
            }
        });

        yibaocun_cancle_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.cancelApply(id);
            }
        });

        yibaocun_change_work.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The change-work, modify-after-submit and modify-after-reject buttons build the
                // same Intent from the fields last stored by a detail response.
                Intent intent = new Intent(MyMissionDetailActivity.this, UploadWorksActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("apply_id", apply_id);
                intent.putExtra("taskname", title);
                intent.putExtra("subtitle", subtitle);
                intent.putExtra("sn", code);
                intent.putExtra("work_id", work_id);
                intent.putExtra("starttime", start_time);
                Log.v("ABC", "MyMissionDetail  start_time======" + start_time);
                startActivity(intent);
            }
        });

        edit_group_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyMissionDetailActivity.this, GroupActivity.class);
                intent.putExtra("apply_id", apply_id);
                startActivity(intent);
            }
        });

        uploadIt_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the modify buttons, this one sends an empty work_id.
                Intent intent = new Intent(MyMissionDetailActivity.this, UploadWorksActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("apply_id", apply_id);
                intent.putExtra("taskname", title);
                intent.putExtra("subtitle", subtitle);
                intent.putExtra("sn", code);
                intent.putExtra("auth", code);
                intent.putExtra("teacher", code);
                intent.putExtra("time", code);
                intent.putExtra("work_id", "");
                intent.putExtra("starttime", start_time);
                Log.v("ABC", "MyMissionDetail  start_time======" + start_time);
                startActivity(intent);
            }
        });


        yitijiao_modify_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyMissionDetailActivity.this, UploadWorksActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("apply_id", apply_id);
                intent.putExtra("taskname", title);
                intent.putExtra("subtitle", subtitle);
                intent.putExtra("sn", code);
                intent.putExtra("work_id", work_id);
                intent.putExtra("starttime", start_time);
                Log.v("ABC", "MyMissionDetail  start_time======" + start_time);
                startActivity(intent);
            }
        });

        yibohui_modify_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyMissionDetailActivity.this, UploadWorksActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("apply_id", apply_id);
                intent.putExtra("taskname", title);
                intent.putExtra("subtitle", subtitle);
                intent.putExtra("sn", code);
                intent.putExtra("work_id", work_id);
                intent.putExtra("starttime", start_time);
                Log.v("ABC", "MyMissionDetail  start_time======" + start_time);
                startActivity(intent);
            }
        });


        checkwork_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All four check buttons request the work by apply_id; checkWorkSuccess then
                // either reports that there is no work or opens the preview.
                mPresenter.checkWork(apply_id);
            }
        });

        shenhezhong_checkit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.checkWork(apply_id);
            }
        });


        yibohui_checkit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.checkWork(apply_id);
            }
        });

        yibaocun_check_work.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.checkWork(apply_id);
            }
        });


    }

    @Override
    protected void initView() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_mission_detail_layout;
    }

    @Override
    protected MissionPresenter initPresenter() {
        return new MissionPresenter(mApp.getRetrofitManager());
    }

    /**
     * Empty callbacks ignore their results; of the three requests this screen sends, only a
     * checkWork failure ends in one of them, checkWorkFail.
     */
    @Override
    public void obtainMissionListSuccess(MissionResult result) {

    }

    @Override
    public void obtainMissionListFail(HttpException e) {

    }

    @Override
    public void obtainMyMissionDetailSuccess(MyMissionDetailResult result) throws ParseException {
        Log.v("ABC", "---------获取详情成功了------------");
        // These fields are the ones the click handlers read at click time, so each reload
        // refreshes what the buttons send.
        task_id = result.getResult().getTask_id();
        title = result.getResult().getTask_name();
        subtitle = result.getResult().getSubtitle();
        createtime = result.getResult().getCreatetime();
        code = result.getResult().getTask_sn();
        apply_id = result.getResult().getApply_id();
        mission_title_tv.setText(title);
        sub_title_tv.setText(subtitle);
        mission_detail_createtime.setText(createtime + "发布");
        code_tv.setText("编号：" + code);
        score_tv.setText("积分：+" + result.getResult().getCredit1());
        MyMissionDetailActivity.this.money_tv.setText("余额：+" + result.getResult().getCredit2());
        growing_tv.setText("成长值：+" + result.getResult().getGrowing());
        Glide.with(this).load(result.getResult().getThumb()).into(iv);
        time_tv.setText("活动时间：" + result.getResult().getStarttime() + "~" + result.getResult().getEndtime());
        work_id = result.getResult().getWork_id();

        // The status card replaces the mission card when the launcher marks the entry as under
        // review or the response status is "2" or "3"; inside the card, status "2" takes
        // precedence over "3", and both take precedence over the under-review label.
        if (apply_status.equals("审核中") || result.getResult().getStatus().equals("2") || result.getResult().getStatus().equals("3")) {
            apply_status_rl.setVisibility(View.VISIBLE);
            mission_status_rl.setVisibility(View.GONE);
            if (result.getResult().getStatus().equals("2")) {
                apply_status_tv.setText("任务被驳回");
                status_desc_tv.setText("作品修改意见如下:" + result.getResult().getReject_desc());
                Glide.with(this).load(R.mipmap.ku).into(lian);

            } else if (result.getResult().getStatus().equals("3")) {
                apply_status_tv.setText("任务通过了");
                status_desc_tv.setText("你的作品审核通过");
                Glide.with(this).load(R.mipmap.xiaolian).into(lian);

            } else if (apply_status.equals("审核中")) {
                apply_status_tv.setText("任务审核中");
                status_desc_tv.setText("请耐心等待审核结果");
                Glide.with(this).load(R.mipmap.clock).into(lian);

            }
        } else {
            apply_status_rl.setVisibility(View.GONE);
            mission_status_rl.setVisibility(View.VISIBLE);
        }

        //倒计时
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Formatting the current time and parsing it back with the same pattern drops seconds and
        // milliseconds, so now and the end time are compared at minute precision.
        String currentDate = simpleDateFormat.format(new Date(System.currentTimeMillis()));
        Date now = simpleDateFormat.parse(currentDate);
        String endtime = result.getResult().getEndtime();
        Log.v("shiran", "任务结束时间=====" + endtime);
        // The end time must follow "yyyy-MM-dd HH:mm"; otherwise parse throws ParseException,
        // which leaves this method before the body, the panels and the progress dialog are
        // handled.
        Date endDate = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(endtime);

        long diff = endDate.getTime() - now.getTime();
        // Example: a diff of 90,060,000 ms gives 1 day; 90,060,000 % 86,400,000 = 3,660,000 gives
        // 1 hour; 90,060,000 % 3,600,000 = 60,000 gives 1 minute, shown as 还有1天1小时1分截止.
        days = diff / (1000 * 60 * 60 * 24);
        hours = (diff % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        minutes = (diff % (1000 * 60 * 60)) / (1000 * 60);

        // The remaining time is shown only while some time is left.
        if (diff < 0) {
            daojishi_tv.setText("报名时间已结束");
        } else {
            daojishi_tv.setText("还有" + days + "天" + hours + "小时" + minutes + "分截止");
        }


        String content = result.getResult().getContent();

        inner_wv.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        inner_wv.getSettings().setSupportZoom(false);
        // The HTML body is loaded with a null base URL, so it has no base address to resolve
        // relative links against.
        inner_wv.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
        WebSettings settings = inner_wv.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);//支持缓存
        settings.setAllowFileAccess(true);//支持文件流
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");


        // Only three codes get a label; any other status leaves the text the view already had.
        status = result.getResult().getStatus();
        if (status.equals("1")) {
            mission_detail_status.setText("已报名");
        } else if (status.equals("2")) {
            mission_detail_status.setText("被驳回");
        } else if (status.equals("3")) {
            mission_detail_status.setText("已通过");
        }


        // getGroups() must return a non-null list; an empty list skips setData and leaves the grid
        // as cleared in onStart.
        if (result.getResult().getGroups().size() > 0) {
            setData(result.getResult().getGroups());
        }


        // Panel selection is a chain of separate ifs, so a later match overrides an earlier one.
        // For example, apply_status 审核中 with status "2" first shows shenhezhong_rl, and then the
        // rejected branch hides it and shows yibohui_rl.
        if (apply_status.equals("审核中")) {
            yibaoming_rl.setVisibility(View.GONE);
            yitijiao_rl.setVisibility(View.GONE);
            yibaocun_rl.setVisibility(View.GONE);
            shenhezhong_rl.setVisibility(View.VISIBLE);
        }


            if (result.getResult().getStatus().equals("2")) {
                //被驳回
                yibaoming_rl.setVisibility(View.GONE);
                yitijiao_rl.setVisibility(View.GONE);
                yibaocun_rl.setVisibility(View.GONE);
                shenhezhong_rl.setVisibility(View.GONE);
                Log.v("ABC", "--》_《-----现在是被驳回--------");
                yibohui_rl.setVisibility(View.VISIBLE);


            }


            // Approved entries and ended missions also get shenhezhong_rl, which holds
            // shenhezhong_checkit_btn for viewing the work.
            if (result.getResult().getStatus().equals("3")) {
                yibaoming_rl.setVisibility(View.GONE);
                yitijiao_rl.setVisibility(View.GONE);
                yibohui_rl.setVisibility(View.GONE);
                yibaocun_rl.setVisibility(View.GONE);
                shenhezhong_rl.setVisibility(View.VISIBLE);
            }
            if (apply_status.equals("已结束")) {
                yibaoming_rl.setVisibility(View.GONE);
                yitijiao_rl.setVisibility(View.GONE);
                yibohui_rl.setVisibility(View.GONE);
                yibaocun_rl.setVisibility(View.GONE);
                shenhezhong_rl.setVisibility(View.VISIBLE);

            }
        // For an ongoing mission the signup panel shows until the response reports a work. Then
        // work_status "0" picks the saved panel, and "1" picks the submitted panel only when the
        // entry is neither rejected, approved nor ended.
        if (apply_status.equals("进行中")) {
            yibaoming_rl.setVisibility(View.VISIBLE);
            yitijiao_rl.setVisibility(View.GONE);
            if (apply_status.equals("审核中")) {
                yibaoming_rl.setVisibility(View.GONE);
                yitijiao_rl.setVisibility(View.GONE);
                yibohui_rl.setVisibility(View.GONE);
                yibaocun_rl.setVisibility(View.GONE);
                shenhezhong_rl.setVisibility(View.VISIBLE);
            }
            if (result.getResult().isWork()) {
                yibaoming_rl.setVisibility(View.GONE);
                if (result.getResult().getWork_status().equals("0")) {
                    yibaocun_rl.setVisibility(View.VISIBLE);
                    yitijiao_rl.setVisibility(View.GONE);


                }
                if (result.getResult().getWork_status().equals("1") && !result.getResult().getStatus().equals("2") && !result.getResult().getStatus().equals("3") && !apply_status.equals("已结束")) {
                    yitijiao_rl.setVisibility(View.VISIBLE);
                    yibaocun_rl.setVisibility(View.GONE);

                }


            }
        }

        // getAttachment() must not be null, since size() is called on it; an empty list leaves the
        // grid with no adapter and its layout height unchanged.
        final List<String> exfileList = result.getResult().getAttachment();
        if (exfileList.size() > 0) {
            ExFileAdapter exFileAdapter = new ExFileAdapter(this, exfileList);
            ViewGroup.LayoutParams layoutParams3 = gv.getLayoutParams();
            // The height grows by 180 px per attachment, so 3 attachments give 540 px; the cast
            // needs the GridView's layout params to support margins.
            layoutParams3.height = exfileList.size() * 180;
            ((ViewGroup.MarginLayoutParams) layoutParams3).setMargins(10, 10, 10, 10);
            gv.setLayoutParams(layoutParams3);
            gv.setAdapter(exFileAdapter);
            // Tapping an attachment opens its string in WebViewActivity as a URL; exfileList is
            // final so that the listener can capture it.
            gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                    Intent intent = new Intent(MyMissionDetailActivity.this, WebViewActivity.class);
                    intent.putExtra("url", exfileList.get(i));
                    startActivity(intent);
                }
            });
        }
        // Dismissing last keeps the spinner up while the views are filled; an exception thrown
        // earlier in this method leaves it showing.
        progressDialog.dismiss();

    }

    /**
     * Builds one grid row per member, each a TableRow holding a single TextView with the real name
     * and mobile separated by two spaces. Rows are appended, so the caller relies on onStart
     * having cleared the grid.
     */
    public void setData(List<GroupMember> groupList) {

        // 指定行数、列数
        group_gl.setRowCount(groupList.size());
        group_gl.setColumnCount(1);

        // 使用循环向GridLayout里添加TextView组件
        for (int i = 0; i < groupList.size(); i++) {
            TableRow row = new TableRow(this);
            TableRow.LayoutParams params = new TableRow.LayoutParams();
            params.setMargins(0, 30, 0, 0);//设置tablerow边距
            row.setLayoutParams(params);
            for (int j = 0; j < 1; j++) {
                TextView t = new TextView(this);

                t.setTextColor(getResources().getColorStateList(R.color.word_grey2));
                t.setText(groupList.get(i).getRealname() + "  " + groupList.get(i).getMobile());
                t.setGravity(Gravity.LEFT);
                t.setTextSize(12);
                t.setPadding(10, 10, 10, 10);
                t.setGravity(Gravity.LEFT);
                row.addView(t);


            }
            group_gl.setAlignmentMode(GridLayout.ALIGN_BOUNDS);
            group_gl.addView(row);
        }


    }


    /**
     * Shows the error message and closes the spinner; the screen stays open with whatever values
     * it held before.
     */
    @Override
    public void obtainMyMissionDetailFail(HttpException e) {
        Log.v("shiran", "----AAA---获取我的任务详情失败--------");
        DialogUtil.showAlertDialog(this, e.getMessage(), true, new DialogUtil.AlertDialogBtnClickListener() {
            @Override
            public void clickPositive() {

            }
        });
        progressDialog.dismiss();

    }


    @Override
    public void obtainMissionDetailSuccess(MissionDetailResult result) {

    }

    @Override
    public void obtainMissionDetailFail(HttpException e) {

    }

    /**
     * No request in this class calls apply, so this method and applyFail only show a dialog if the
     * presenter reports such a result.
     */
    @Override
    public void applySuccess(ApplyResult result) {
        DialogUtil.showAlertDialog(this, "申请成功", true, new DialogUtil.AlertDialogBtnClickListener() {
            @Override
            public void clickPositive() {

            }
        });
    }

    @Override
    public void applyFail(HttpException e) {
        DialogUtil.showAlertDialog(this, e.getMessage(), true, new DialogUtil.AlertDialogBtnClickListener() {
            @Override
            public void clickPositive() {

            }
        });
    }

    /**
     * finish runs right after the dialog is requested, so the screen closes as soon as the
     * cancellation succeeds.
     */
    @Override
    public void cancelApplySuccess(CancelMissionResult result) {
        Log.v("shiran", "-----取消申请成功------");
        DialogUtil.showAlertDialog(this, "取消申请成功", true, new DialogUtil.AlertDialogBtnClickListener() {
            @Override
            public void clickPositive() {

            }
        });
        finish();

    }

    @Override
    public void cancelApplyFail(HttpException e) {
        DialogUtil.showAlertDialog(this, e.getMessage(), true, new DialogUtil.AlertDialogBtnClickListener() {
            @Override
            public void clickPositive() {

            }
        });
    }

    @Override
    public void obtainSecondLevelSuccess(MissionCateResult result) {

    }

    @Override
    public void obtainSecondLevelFail(HttpException e) {

    }

    @Override
    public void deleteMemberSuccess(User result) {

    }

    @Override
    public void deleteMemberFail(HttpException e) {

    }

    @Override
    public void obtainUploadDetailInfoSuccess(UploadDetailInfoResult result) {

    }

    @Override
    public void obtainUploadDetailInfoFail(HttpException e) {

    }

    @Override
    public void inviteSuccess(InviteResult result) {

    }

    @Override
    public void inviteFail(HttpException e) {

    }

    /**
     * A null attachment list means there is nothing to preview. Otherwise the list travels through
     * the static Config.workBeanList rather than the Intent, and it is stored before
     * OnlineDraftPreviewActivity is started with only apply_id.
     */
    @Override
    public void checkWorkSuccess(CheckWorkResult result) {
        Log.v("shiran", "--------查看作品成功---------");
        if (result.getResult().getAttachment() == null) {
            DialogUtil.showAlertDialog(this, "没有作品", true, new DialogUtil.AlertDialogBtnClickListener() {
                @Override
                public void clickPositive() {

                }
            });

        } else {
            Config.workBeanList = result.getResult().getAttachment();
            Intent intent = new Intent(this, OnlineDraftPreviewActivity.class);
            intent.putExtra("apply_id", apply_id);
            startActivity(intent);
        }

    }

    @Override
    public void checkWorkFail(HttpException e) {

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
}
