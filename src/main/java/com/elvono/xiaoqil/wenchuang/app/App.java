/*
 * Holds process-wide objects created once in onCreate: the RetrofitManager, a WebSocketService,
 * and a set of activities that callers fill through addActivity and removeActivity. Other code
 * reaches them through the static instance, which is set only when onCreate runs.
 */
package com.elvono.xiaoqil.wenchuang.app;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.os.Build;
import android.os.StrictMode;
import android.view.View;
import android.view.WindowManager;

import com.elvono.xiaoqil.wenchuang.http.RetrofitManager;
import com.elvono.xiaoqil.wenchuang.service.WebSocketService;

import java.util.HashSet;
import java.util.Set;

/**
 * 应用入口：持有全局的RetrofitManager、推送长连接和已打开的Activity。
 */
public class App extends Application {
    /**
     * Null until onCreate runs, so getInstance returns null before that.
     */
    private static App instance;
    private RetrofitManager mRetrofitManager;
    /**
     * A HashSet, so adding the same activity twice keeps one entry; each entry stays referenced
     * until removeActivity is called for it.
     */
    private Set<Activity> allActivities = new HashSet<>();
    public WebSocketService mWebSocketService;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // 拍照时以file://传Uri给相机（API 24+ 需放开）
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        mRetrofitManager = new RetrofitManager();
        mWebSocketService = new WebSocketService();
    }

    public RetrofitManager getRetrofitManager() {
        return mRetrofitManager;
    }

    public void addActivity(Activity act) {
        allActivities.add(act);
    }

    public void removeActivity(Activity act) {
        allActivities.remove(act);
    }

    /**
     * 透明状态栏，内容延伸到状态栏下
     */
    public static void transparencyBar(Activity activity) {
        // Below API 21 nothing is changed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The translucent flag is cleared first because it would override the color.
            // DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor to take effect.
            // setSystemUiVisibility replaces any flags set before.
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }
}
