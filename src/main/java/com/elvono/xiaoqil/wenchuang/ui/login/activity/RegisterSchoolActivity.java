/*
 * Second registration step: collects school, major, phone number, SMS code, passwords and the
 * contents of begoodat_et and sut_id, and hands them to RegisterPresenter.register together with
 * identity values received from the previous screen's Intent. The presenter answers through the
 * RegisterContract.View callbacks. School and major lists are cached in school_result and
 * major_result, and initPopData shows them in drop-down popups; picking a school there requests
 * that school's majors. A school must be picked before a major, and changing the school clears the
 * major. After a code request, a Handler-driven 60-second countdown locks the get-code label.
 */
package com.elvono.xiaoqil.wenchuang.ui.login.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.elvono.xiaoqil.wenchuang.R;
import com.elvono.xiaoqil.wenchuang.adapter.PopupwindowAdapter;
import com.elvono.xiaoqil.wenchuang.app.App;
import com.elvono.xiaoqil.wenchuang.base.BaseActivity;
import com.elvono.xiaoqil.wenchuang.bean.MajorBean;
import com.elvono.xiaoqil.wenchuang.bean.MajorResult;
import com.elvono.xiaoqil.wenchuang.bean.SchoolBean;
import com.elvono.xiaoqil.wenchuang.bean.SchoolResult;
import com.elvono.xiaoqil.wenchuang.bean.UploadResult;
import com.elvono.xiaoqil.wenchuang.bean.UserResult;
import com.elvono.xiaoqil.wenchuang.bean.Users;
import com.elvono.xiaoqil.wenchuang.http.HttpException;
import com.elvono.xiaoqil.wenchuang.http.RetrofitManager;
import com.elvono.xiaoqil.wenchuang.ui.login.presenter.RegisterContract;
import com.elvono.xiaoqil.wenchuang.ui.login.presenter.RegisterPresenter;
import com.elvono.xiaoqil.wenchuang.util.DialogUtil;
import com.elvono.xiaoqil.wenchuang.util.MobileUtil;

import java.util.ArrayList;
import java.util.List;

public class RegisterSchoolActivity extends BaseActivity<RegisterPresenter> implements RegisterContract.View{
    @BindView(R.id.black_left)
    Button back_btn;
    @BindView(R.id.choose_school_tv)
    TextView choose_school_tv;
    @BindView(R.id.choose_major_tv)
    TextView choose_major_tv;
    @BindView(R.id.choose_major_rl)
    RelativeLayout choose_major_rl;
    @BindView(R.id.title_tv)
    public TextView title_tv;
    @BindView(R.id.choose_school_rl)
    public RelativeLayout choose_school_rl;
    @BindView(R.id.getcode_tv)
    public TextView getcode_tv;
    @BindView(R.id.mobile_et)
    public EditText mobile_et;
    @BindView(R.id.reg_btn)
    public Button reg_btn;
    @BindView(R.id.pwd_et)
    public EditText pwd_et;
    @BindView(R.id.repwd_et)
    public EditText repwd_et;
    @BindView(R.id.code_et)
    public EditText code_et;
    @BindView(R.id.begoodat_et)
    public EditText begoodat_et;
    @BindView(R.id.sut_id)
    public EditText sut_id;

    /**
     * Identity values are copied from the launching Intent in initEventAndData. getStringExtra
     * returns null for a missing extra, so these can reach register as null.
     */
    private String nickname="";
    private String realname="";
    private String idcard="";
    private String a_idcard_path="";
    private String b_idcard_path="";
    private String school="";
    private String major="";
    /**
     * Both ids stay "" until an item is picked in a popup. The major row compares school_id with
     * "" to tell whether a school has been chosen.
     */
    private String school_id="";
    private String major_id="";
    /**
     * Captured when the code is requested, not when registering, so register sends the number the
     * code went to even if mobile_et is edited afterwards.
     */
    private String tel="";

    /**
     * Null until a presenter success callback stores a list, and the click handlers read null as
     * "request it again". Choosing a different school resets major_result to null.
     */
    private SchoolResult school_result;
    private MajorResult major_result;
    /**
     * Built on the activity's thread, so its messages and the countdown Runnable posted through it
     * run there. Message 1 is one tick: num drops by one and the label shows the seconds left. Any
     * other what value ends the countdown and re-enables getcode_tv.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1){
                num = num - 1;
                getcode_tv.setText(num+"秒后重新发送");
            }else{
                getcode_tv.setText("重新发送");
                getcode_tv.setEnabled(true);
            }
        }
    };

    /**
     * Records which popup was last requested; only the school tap sets it.
     */
    private String current = "";
    @Override
    protected int getLayoutId() {
        return R.layout.register_school_layout;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initEventAndData() {
        mApp.transparencyBar(RegisterSchoolActivity.this);
        title_tv.setText("注册");
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        nickname = getIntent().getStringExtra("nickname");
        realname = getIntent().getStringExtra("realname");
        idcard = getIntent().getStringExtra("idcard");
        a_idcard_path = getIntent().getStringExtra("id_card_a");
        b_idcard_path = getIntent().getStringExtra("id_card_b");
        // 获取大学列表
        mPresenter.obtainSchoolList();
        choose_school_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // initPopData("school") reads school_result, which is set only in
                // obtainSchoolSuccess. Until then (not loaded yet, or the request failed) a tap
                // asks for the list again.
                current = "school";
                if (school_result == null) {
                    mPresenter.obtainSchoolList();
                    return;
                }
                initPopData(current);
            }
        });
        choose_major_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Majors are requested per school from the school popup, so a school must be
                // chosen first. school_id stays "" until then; until the school's majors are in
                // (not yet, or the request failed) a tap asks for them again.
                if (school_id.equals("")){
                    DialogUtil.showAlertDialog(RegisterSchoolActivity.this, "请先选择学校", true, new DialogUtil.AlertDialogBtnClickListener() {
                        @Override
                        public void clickPositive() {

                        }
                    });
                }else if (major_result == null){
                    mPresenter.obtainMajor(school_id);
                }else{
                    initPopData("major");
                }

            }
        });
        getcode_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // num is reset on every tap, but the countdown starts only once the number passes
                // both checks below.
                num = 60;
                tel = mobile_et.getText().toString();
                if(tel.equals("")){
                    DialogUtil.showAlertDialog(RegisterSchoolActivity.this, "请输入手机号", true, new DialogUtil.AlertDialogBtnClickListener() {
                        @Override
                        public void clickPositive() {

                        }
                    });
                }else{
                    if (!MobileUtil.checkPhone(tel)) {
                        DialogUtil.showAlertDialog(RegisterSchoolActivity.this, "手机号不正规，请重新输入", true, new DialogUtil.AlertDialogBtnClickListener() {
                            @Override
                            public void clickPositive() {

                            }
                        });
                    } else {
                        mPresenter.obtainCode(tel, "sms_reg");
                        // Disabling the label right after the request stops a second tap from
                        // starting a second countdown; handleMessage re-enables it at the end.
                        getcode_tv.setEnabled(false);
                        // The thread runs only the first tick. Each tick reposts itself through
                        // handler, so later ticks run on handler's thread. Trace from num=60:
                        // ticks send message 1 and num goes 59, 58 … 0. The next tick sees 0,
                        // sends message 2 and stops reposting, so the label returns to the resend
                        // text and is enabled again.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                if (num > 0) {
                                    // keep ticking only while the countdown is running
                                    handler.postDelayed(this, 1000);
                                    handler.sendEmptyMessage(1);
                                } else {
                                    handler.sendEmptyMessage(2);
                                }
                            }
                        }).start();
                    }
                }
            }
        });
        reg_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.v("shiran","------触发了注册------");
                String pwd = pwd_et.getText().toString();
                String repwd = repwd_et.getText().toString();
                String code = code_et.getText().toString();
                String begoodat = begoodat_et.getText().toString();
                String sutId = sut_id.getText().toString();
                Log.v("ABC","注册第二页 a_idcard_path===="+a_idcard_path);
                Log.v("ABC","注册第二页 b_idcard_path===="+b_idcard_path);
                // No input is checked here; the values go straight to the presenter, and the fixed
                // arguments "0" and "1" are passed as they stand.
                mPresenter.register(nickname,realname,idcard,school_id,a_idcard_path,b_idcard_path,tel,pwd,repwd,code,"0","1",major_id,sutId,begoodat);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Drops pending countdown ticks and messages so none of them touches getcode_tv after the
        // activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected RegisterPresenter initPresenter() {
        return new RegisterPresenter(mApp.getRetrofitManager());
    }

    @Override
    public void uploadSuccess(UploadResult uploadResult) {

    }

    @Override
    public void uploadFail(HttpException e) {

    }

    @Override
    public void registerSuccess(UserResult userResult) {
        Log.v("shiran","注册成功");
        DialogUtil.showAlertDialog(RegisterSchoolActivity.this, "注册成功", true, new DialogUtil.AlertDialogBtnClickListener() {
            @Override
            public void clickPositive() {

            }
        });
        Intent intent = new Intent(RegisterSchoolActivity.this,LoginActivity.class);
        // The task is cleared and LoginActivity becomes its root, so Back does not return to the
        // registration screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void registerFail(HttpException e) {
        // Shows the presenter's exception message as it is.
        DialogUtil.showAlertDialog(RegisterSchoolActivity.this, e.getMessage(), true, new DialogUtil.AlertDialogBtnClickListener() {
            @Override
            public void clickPositive() {

            }
        });
    }

    @Override
    public void obtainSchoolSuccess(SchoolResult schoolResult) {
        Log.v("shiran","-------获取学校列表成功------");
        // Only stores the list; the popup opens on the next tap of choose_school_rl, not now.
        school_result = schoolResult;
    }

    /**
     * Builds a fresh popup on each call from the cached list: "school" shows schools, and any
     * other value shows majors. The matching cache must be non-null here, which the click handlers
     * check before calling. Names are added in result order, so an adapter position indexes
     * straight back into getResult().
     */
    private void initPopData(String type) {
        View popupView = getLayoutInflater().inflate(R.layout.popupwindow_layout, null);
        RecyclerView recyclerView = popupView.findViewById(R.id.pop_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(RegisterSchoolActivity.this,DividerItemDecoration.VERTICAL));
        if (type.equals("school")) {
            List<String> list = new ArrayList<>();
            for (int i = 0; i < school_result.getResult().size(); i++) {
                list.add(school_result.getResult().get(i).getSchool_name());
            }
            PopupwindowAdapter adapter = new PopupwindowAdapter(list, this);
            recyclerView.setAdapter(adapter);
            final PopupWindow mPop = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mPop.setOutsideTouchable(false);
            mPop.setFocusable(true);
            mPop.showAsDropDown(choose_school_rl);

            adapter.setOnItemClickListener(new PopupwindowAdapter.OnItemClickListener() {
                @Override
                public void OnItemClick(View view, int position) {
                    school = school_result.getResult().get(position).getSchool_name();
                    // A major belongs to its school: another school drops the chosen major and the
                    // old school's majors.
                    if (!school_id.equals(school_result.getResult().get(position).getId() + "")) {
                        major = "";
                        major_id = "";
                        major_result = null;
                        choose_major_tv.setText(R.string.choose_major);
                    }
                    // Stored as text with + "" because school_id is compared with "" and sent as a
                    // String.
                    school_id = school_result.getResult().get(position).getId() + "";
                    mPop.dismiss();
                    choose_school_tv.setText(school);
                    Log.v("shiran","school_id==="+school_id);
                    // The new school's majors are requested at once, so they are usually cached by
                    // the time the major row is tapped.
                    mPresenter.obtainMajor(school_id);
                }
            });
        }else{
            List<String> list = new ArrayList<>();
            for (int i = 0; i < major_result.getResult().size(); i++) {
                list.add(major_result.getResult().get(i).getSpecialized_name());
            }
            PopupwindowAdapter adapter = new PopupwindowAdapter(list, this);
            recyclerView.setAdapter(adapter);
            final PopupWindow mPop = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mPop.setOutsideTouchable(false);
            mPop.setFocusable(true);
            mPop.showAsDropDown(choose_major_rl);

            adapter.setOnItemClickListener(new PopupwindowAdapter.OnItemClickListener() {
                @Override
                public void OnItemClick(View view, int position) {
                    major = major_result.getResult().get(position).getSpecialized_name();
                    // Taken as returned, without the string conversion used for school_id.
                    major_id = major_result.getResult().get(position).getId();
                    choose_major_tv.setText(major);
                    mPop.dismiss();
                }
            });

        }
    }

    @Override
    public void obtainSchoolFail(HttpException e) {
        // Nothing else happens. school_result stays null, so the next tap on the school row
        // requests the list again.
        Log.v("shiran","-------获取学校列表失败------");
    }

    @Override
    public void obtainMajorSuccess(MajorResult majorResult) {
        Log.v("shiran","------获取专业列表成功------");
        // Only caches the list; the popup opens on the next tap of the major row.
        major_result = majorResult;
    }

    /**
     * major_result stays null, so the next tap on the major row asks for the majors again.
     */
    @Override
    public void obtainMajorFail(HttpException e) {
    }

    @Override
    public void obtainCodeSuccess(Users users) {
        DialogUtil.showAlertDialog(RegisterSchoolActivity.this, "发送验证码成功", true, new DialogUtil.AlertDialogBtnClickListener() {
            @Override
            public void clickPositive() {

            }
        });
    }

    @Override
    public void obtainCodeFail(HttpException e) {
        DialogUtil.showAlertDialog(RegisterSchoolActivity.this, e.getMessage(), true, new DialogUtil.AlertDialogBtnClickListener() {
            @Override
            public void clickPositive() {

            }
        });
    }

    /**
     * Countdown seconds shared by the tick Runnable and handleMessage. Only the first num > 0
     * check runs on the started thread; everything else runs on handler's thread.
     */
    private int num = 0;


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Empties the shared cookie store before the default Back handling runs.
            RetrofitManager.cookieStore.clear();
        }
        return super.onKeyDown(keyCode, event);
    }
}
