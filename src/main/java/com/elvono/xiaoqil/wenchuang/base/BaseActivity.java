/*
 * Abstract base for plain Activity screens that follow the MVP pattern. onCreate stores the
 * activity in PermissionManager's thread-local slot, sets the layout from getLayoutId(), makes the
 * system bars transparent, binds views with ButterKnife, creates the presenter, registers the
 * activity with App, and then runs initStatusBar and initView. The presenter is attached to this
 * view on every onStart and detached in onDestroy, while initEventAndData runs only on the first
 * onResume. Of the BaseView methods, only showError does anything (a short toast), and permission
 * results go to one optional listener.
 */
package com.elvono.xiaoqil.wenchuang.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elvono.xiaoqil.wenchuang.R;
import com.elvono.xiaoqil.wenchuang.app.App;
import com.elvono.xiaoqil.wenchuang.presenter.IPresenter;
import com.elvono.xiaoqil.wenchuang.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * P must implement IPresenter, so attachView and detachView can be called on any presenter a
 * subclass returns.
 */
public abstract class BaseActivity<P extends IPresenter> extends Activity implements BaseView {
    protected P mPresenter; //所有基类的MVP中的P基类
    protected App mApp;

    /**
     * Set in onCreate and released in onDestroy. It is still null if onCreate fails before
     * ButterKnife.bind.
     */
    Unbinder unbinder;
    private boolean isFirst = true;//只初始化一次
    private Dialog mLoadingDialog;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        if (!this.isTaskRoot()) {
            Intent mainIntent = getIntent();
            String action = mainIntent.getAction();
            if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null && action.equals(Intent.ACTION_MAIN)) {
                finish();
            }
        }
    }

    /**
     * view填充
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is stored for the main thread only. Other threads read their own slot and
        // see null.
        PermissionManager.currentActivity.set(this);
        setContentView(getLayoutId());
        App.transparencyBar(this);

        // 透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 透明状态栏
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // 透明导航栏
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // This flag lets the window paint its own bar backgrounds, which the status bar colour
            // set in initStatusBar needs in order to show.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        // Called only as a hook after the layout is set, so an override can reach the inflated
        // views. The base returns null, and the result is not used here.
        getWrapLayoutView();
        unbinder = ButterKnife.bind(this);
        mApp = App.getInstance();
        // initPresenter may return null. onStart and onDestroy both check for that before using
        // it.
        mPresenter = initPresenter();
        // Paired with removeActivity in onDestroy, so App only tracks live screens.
        mApp.addActivity(this);
        initStatusBar();
        // Runs once per creation. Data loading waits for the first onResume.
        initView();//先初始化view
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including after the app returns from the background, while detach
        // happens only in onDestroy. A presenter must therefore accept repeated attachView calls.
        if (mPresenter != null) {
            Log.v("shiran","mPresenter   不是空的");
            mPresenter.attachView(this);//mvp初始化设置view
        }else{
            Log.v("shiran","mPresenter是空的");
        }
    }

    public View getWrapLayoutView() {
        return null;
    }

    /**
     * 设置状态栏黑色字体图标
     */
    private static final int SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT = 0x00000010;

    protected void initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and above the status bar is white. From API 23 the light-status-bar flag
            // makes its icons dark, so they stay visible against the white bar.
            getWindow().setStatusBarColor(getResources().getColor(R.color.white));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    protected abstract P initPresenter();

    protected abstract int getLayoutId();

    protected abstract void initEventAndData();

    protected abstract void initView();

    /**
     * 延时加载，只加载执行一次
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Example: create, resume (loads), pause, resume. The second resume finds isFirst false
        // and skips the load.
        if (isFirst) {
            initEventAndData();
            isFirst = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides any loading state whenever the screen leaves the foreground.
        hideLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This class never registers with EventBus itself, so it checks first. Only subclasses
        // that registered get unregistered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        App.getInstance().removeActivity(this);
        if (unbinder != null) unbinder.unbind();

    }

    @Override
    public void showErrorL(@DrawableRes final int image, final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public void hideLoadingL() {

    }

    @Override
    public void showLoadingL() {

    }

    @Override
    public void showContentL() {

    }

    @Override
    public void showEmptyL() {

    }

    @Override
    public void showEmptyL(String msg) {
    }

    @Override
    public void showEmptyL(@DrawableRes final int image, final String msg) {

    }

    @Override
    public void showErrorL() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public void showErrorL(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public void setRetryListener(View.OnClickListener retryListener) {
    }


    public void hideLoading() {

    }

    public void showLoading(String tipInfo) {

    }

    /**
     * The only state method with behaviour in this class: it shows the message as a short toast.
     */
    public void showError(String errorInfo) {
        ToastUtils.showShort(this, errorInfo);
    }

    /**
     * A single slot: setting a new listener replaces the old one, and setting null stops
     * forwarding.
     */
    private RequestPermissionListener requestPermissionListener;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The superclass handles the result first, then the listener receives the same request
        // code and arrays.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestPermissionListener != null) {
            requestPermissionListener.onRequestPermissionListener(requestCode, permissions, grantResults);
        }
    }

    public void setRequestPermissionListener(RequestPermissionListener requestPermissionListener) {
        this.requestPermissionListener = requestPermissionListener;
    }

    public  interface RequestPermissionListener{
        void onRequestPermissionListener(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);
    }
}
