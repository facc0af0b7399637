/*
 * Splash screen that runs a 6-second countdown and then opens LoginActivity, or opens MainActivity
 * sooner if stored credentials log in successfully. When the FIRSTStart preference marks a first
 * start, it shows the privacy dialog and waits for the "同意隐私政策" event; otherwise it posts "读秒吧" to
 * itself through EventBus. Either event starts the same countdown Runnable, which reposts itself
 * on handler every second. The skip button, a successful login and onDestroy each remove it from
 * handler.
 */
package com.elvono.xiaoqil.wenchuang.ui.login.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.elvono.xiaoqil.wenchuang.R;
import com.elvono.xiaoqil.wenchuang.app.App;
import com.elvono.xiaoqil.wenchuang.base.BaseActivity;
import com.elvono.xiaoqil.wenchuang.bean.LoginObj;
import com.elvono.xiaoqil.wenchuang.bean.UserResult;
import com.elvono.xiaoqil.wenchuang.config.Config;
import com.elvono.xiaoqil.wenchuang.event.BroadCastEvent;
import com.elvono.xiaoqil.wenchuang.http.HttpException;
import com.elvono.xiaoqil.wenchuang.http.RetrofitManager;
import com.elvono.xiaoqil.wenchuang.ui.login.presenter.LoginContract;
import com.elvono.xiaoqil.wenchuang.ui.login.presenter.LoginPresenter;
import com.elvono.xiaoqil.wenchuang.ui.main.MainActivity;
import com.elvono.xiaoqil.wenchuang.util.DialogUtil;
import com.elvono.xiaoqil.wenchuang.util.SharedPreferenceUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SplashActivity extends BaseActivity<LoginPresenter> implements LoginContract.View {
    @BindView(R.id.count_tv)
    public TextView count_tv;
    @BindView(R.id.pass)
    public TextView pass;
    private int count = 0;
    private SharedPreferences preferences;
    private Handler handler = new Handler();
    /**
     * Defers the "读秒吧" start. If the event arrives while initEventAndData is still running,
     * runnable is still null. The message is handled on a later turn of the main loop, after
     * runnable is assigned. After its first run the Runnable reposts itself on handler, not here.
     */
    private Handler handler2 = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 1 ){
                post(runnable);
            }
        }
    };
    private Runnable runnable = null;

    @Override
    protected int getLayoutId() {
        return R.layout.splash_layout;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(runnable);
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initEventAndData() {
        mApp.transparencyBar(SplashActivity.this);
        ButterKnife.bind(this);
        preferences = getSharedPreferences("SHARE_APP_TAG", MODE_PRIVATE);
        if (isFirstStart()) {
            //显示对话框
            DialogUtil.showYinsiXieyiAlertDialog(SplashActivity.this, false, new DialogUtil.AlertDialogBtnClickListener() {
                @Override
                public void clickPositive() {

                }
            });
        }else{
            Log.v("ABC","---------读秒吧--------");
            // Set before the event is posted so the first tick shows 6.
            count = 6;
            EventBus.getDefault().post(new BroadCastEvent("读秒吧"));
        }
        String username = SharedPreferenceUtils.getUserName();
        String pwd = SharedPreferenceUtils.getPwd();
        // Auto-login runs only when both stored values are non-empty, and cookies are cleared
        // first. The countdown keeps running meanwhile, so whichever comes first decides the next
        // screen: a login success or count reaching 0.
        if (!username.equals("") && !pwd.equals("")) {
            RetrofitManager.cookieStore.clear();
            mPresenter.login(username, pwd, "0");
        }
        runnable = new Runnable() {
            @Override
            public void run() {
                Log.v("ABC","-----@_@进runnablele ----count=="+count);
                // count-- shows the value and then lowers it. Trace from 6: ticks show 6, 5, 4, 3,
                // 2, 1. After showing 1, count is 0, so LoginActivity opens and the screen
                // finishes. A run that starts at 0 shows 0, leaves -1 and resets count to 6.
                count_tv.setText("倒计时 " + count-- + " 秒");
                // The next tick is queued before the finish check, so it stays pending until it is
                // removed from handler.
                handler.postDelayed(this, 1000);
                if (count == 0) {
                    Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
                if (count < 0) {
                    count = 6;
                }
            }
        };
        pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                startActivity(intent);
                handler.removeCallbacks(runnable);
                finish();
            }
        });
    }

    @Override
    protected LoginPresenter initPresenter() {
        return new LoginPresenter(mApp.getRetrofitManager());
    }

    @Override
    public void loginByPwdSuccess(UserResult userResult) {
        LoginObj obj = new LoginObj();
        obj.setType("login");
        obj.setOpenid(userResult.getResult().getOpenid() + "");
        // The login message is kept in Config.loginJson and also sent over the app's WebSocket
        // service.
        Config.loginJson = new Gson().toJson(obj);
        mApp.mWebSocketService.sendMsg(Config.loginJson);
       Intent in = new Intent(SplashActivity.this, MainActivity.class);
        // Clearing the task leaves MainActivity as its root, and removing the Runnable stops the
        // countdown from opening LoginActivity afterwards.
        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(in);
        handler.removeCallbacks(runnable);
        finish();
    }

    /**
     * On failure nothing happens here; the countdown still leads to LoginActivity.
     */
    @Override
    public void loginByPwdFail(HttpException e) {
    }

    public boolean isFirstStart() {
        // Reads true until the FIRSTStart flag has been stored as false.
        if (preferences.getBoolean("FIRSTStart", true)) {
            return true;
        } else {
            return false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BroadCastEvent id) {
        // The two messages are checked independently. "同意隐私政策" resets count to 6 and starts
        // ticking at once, while "读秒吧" defers the start through handler2.
        if (id.getMessage().equals("同意隐私政策")) {
            Log.v("ABC","=======收到通知了1   同意=========");
            count = 6;
            handler.post(runnable);
        }if (id.getMessage().equals("读秒吧")){
            Log.v("ABC","=======收到通知了2   同意=========");
            handler2.sendEmptyMessage(1);
        }
    }
}
