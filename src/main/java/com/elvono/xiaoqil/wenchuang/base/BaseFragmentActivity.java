/*
 * Abstract base for FragmentActivity screens using the MVP pattern. The lifecycle matches the
 * plain-Activity base with a few differences: it registers itself with EventBus in onCreate, has
 * no launcher-duplicate check, sets no status bar colour, and forwards no permission results. The
 * presenter is attached on every onStart and detached in onDestroy, and initEventAndData runs only
 * on the first onResume. Being abstract, it leaves the remaining BaseView methods, such as
 * showError and the L-suffixed state methods, for subclasses to implement.
 */
package com.elvono.xiaoqil.wenchuang.base;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elvono.xiaoqil.wenchuang.app.App;
import com.elvono.xiaoqil.wenchuang.event.BroadCastEvent;
import com.elvono.xiaoqil.wenchuang.presenter.IPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity基类
 */

public abstract class BaseFragmentActivity<P extends IPresenter> extends FragmentActivity implements BaseView {

    protected P mPresenter; //所有基类的MVP中的P基类
    protected App mApp;
    Unbinder unbinder;
    private boolean isFirst = true;//只初始化一次
    private Dialog mLoadingDialog;

    /**
     * view填充
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stores this activity in the current thread's PermissionManager slot before anything else
        // runs.
        PermissionManager.currentActivity.set(this);
        setContentView(getLayoutId());
        App.transparencyBar(this);
        // Registers before the presenter exists. The @Subscribe method onMessageEvent below is
        // what allows this registration.
        EventBus.getDefault().register(this);
        // Hook called after the layout is set. The base returns null, and the result is not used.
        getWrapLayoutView();
        // 透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 透明状态栏
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // 透明导航栏
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        unbinder = ButterKnife.bind(this);
        mApp = App.getInstance();
        // May be null. onStart and onDestroy both check for that.
        mPresenter = initPresenter();
        mApp.addActivity(this);
        initStatusBar();
        initView();//先初始化view
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mPresenter != null) {
            Log.v("shiran", "mPresenter   不是空的");
            // Called on every start, so the presenter must accept repeated attaches before a
            // single detach in onDestroy.
            mPresenter.attachView(this);//mvp初始化设置view
        } else {
            Log.v("shiran", "mPresenter是空的");
        }
    }

    public View getWrapLayoutView() {
        return null;
    }

    /**
     * 设置状态栏黑色字体图标
     */
    protected void initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }

        // setSystemUiVisibility sets the whole flag value, so from API 23 the light-status-bar
        // flag replaces the stable flag set just above.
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
        // Loads data only on the first resume. Later resumes skip it.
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
        // Registered in onCreate, so this normally unregisters. The check covers an onCreate that
        // ended early.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        App.getInstance().removeActivity(this);
        // Null only if onCreate did not reach ButterKnife.bind.
        if (unbinder != null) unbinder.unbind();

    }


    public void hideLoading() {

    }

    public void showLoading(String tipInfo) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BroadCastEvent event) {

    }
}
