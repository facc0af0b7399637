/*
 * A FragmentActivity base class that mirrors the plain Activity base. Each setContentView overload
 * inflates the layout and then runs the init of a BaseHelper built on first use, and the boolean
 * overloads can skip that step. Loading indicators, timed finishing, broadcasts and launches all
 * go through the same helper. The default status bar color comes from the application when it is a
 * BaseApplication, and the first getBaseHelper call fixes that color, along with the other hooks,
 * into the StatusBarInfo that init applies.
 */
package com.garterex.basic.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Keep;
import androidx.fragment.app.FragmentActivity;

import com.garterex.basic.app.BaseApplication;
import com.garterex.basic.status.StatusBarInfo;

public abstract class BaseFragmentActivity extends FragmentActivity implements IBaseActivityExtend {
    private Intent mIntent = null;
    private BaseHelper mBaseHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Forwards to the onCreate(Bundle, String) overload with the simple class name.
        onCreate(savedInstanceState, getClass().getSimpleName());
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Init must follow the inflation because it searches the new layout for the progress views
        // before calling findView and initialize.
        getBaseHelper().init();
    }

    public void setContentView(int layoutResId, boolean isBaseInit) {
        super.setContentView(layoutResId);
        // With false, none of the helper's lookups, status bar work or receiver registration
        // happen.
        if (isBaseInit)
        getBaseHelper().init();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        getBaseHelper().init();
    }


    public void setContentView(View view, boolean isBaseInit) {
        super.setContentView(view);
        if (isBaseInit)
        getBaseHelper().init();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        // Like the other overloads without a flag, this one always runs init.
        getBaseHelper().init();
    }

    /**
     * 显示加载
     */
    public void showLoadingProgress() {
        getBaseHelper().showLoadingProgress();
    }

    /**
     * 显示加载
     */
    protected void showLoadingProgress(View ... views) {
        getBaseHelper().showProgress(views);
    }

    /**
     * 隐藏加载
     */
    public void dismissLoadingProgress() {
        getBaseHelper().dismissLoadingProgress();
    }


    /**
     * 隐藏加载
     */
    protected void dismissProgress(View ... views) {
        getBaseHelper().dismissProgress(views);
    }

    public void addProgressView(View view) {
        // Overwritten by the next init, so add it after setContentView.
        getBaseHelper().addProgressView(view);
    }

    public void addProgressImage(ImageView iv) {
        getBaseHelper().addProgressImage(iv);
    }

    @Override
    public void requestExit() {
        BaseUtils.requestExit(this);
    }

    @Override
    public void sendBroadcast(int code) {
        sendBroadcast(code, null);
    }

    @Override
    public void sendBroadcast(int code, Bundle bundle) {
        BaseUtils.sendBroadcast(BaseFragmentActivity.this, code, bundle);
    }

    /**
     * 定时finish
     */
    public void finish(long time) {
        // 0 finishes at once; e.g. 3000 finishes about three seconds later unless onDestroy
        // cancels the timer.
        getBaseHelper().finish(time);
    }

    @Override
    public void onReceiveBroadcast(int intent, Bundle bundle) {

    }


    @Override
    protected void onDestroy() {
        // Helper teardown runs before the framework's: timer, application list, receiver.
        getBaseHelper().onDestroy();
        super.onDestroy();
    }

    /**
     * startActivity
     */
    public void startIntent(Class<?> mClass) {
        startIntent(this, mClass);
    }

    public void startIntent(Class<?> mClass, Bundle bundle) {
        startIntent(this, mClass, bundle);
    }


    public void startIntent(Context context, Class<?> mClass) {
        startIntent(context, mClass, null);
    }

    public void startIntent(Context context, Class<?> mClass, Bundle bundle) {
        // A new intent for every call; a null bundle leaves the extras empty.
        mIntent = new Intent(context, mClass);
        if (bundle != null) {
            mIntent.putExtras(bundle);
        }
        context.startActivity(mIntent);
    }

    /**
     * startActivityForResult
     */
    public void startActivityForResult(Class<?> mClass, int requestCode) {
        mIntent = new Intent(this, mClass);
        startActivityForResult(mIntent, requestCode);
    }

    public void startActivityForResult(Class<?> mClass, Bundle bundle, int requestCode) {
        mIntent = new Intent(this, mClass);
        mIntent.putExtras(bundle);
        startActivityForResult(mIntent, requestCode);
    }

    @Keep
    @Override
    public void actionFinish(View view) {
        finish();
    }

    /**
     * 状态栏显示颜色
     *
     * @return <color/>
     */
    public int getStatusBarColor() {
        // With a BaseApplication whose color is nonzero, init takes the explicit-color branch with
        // alpha 0. Under any other Application class this returns 0, but init then skips status
        // bar setup altogether.
        if (getApplication() instanceof BaseApplication) {
            return ((BaseApplication) getApplication()).getStatusBarColor();
        }
        return 0;
    }

    public BaseHelper getBaseHelper() {
        // Building the helper also pushes this activity onto a BaseApplication's list.
        if (mBaseHelper == null) {
            mBaseHelper = new BaseHelper(this, this);
            // Each hook is read once, here, so values a subclass returns later have no effect on
            // init.
            StatusBarInfo statusBarInfo = new StatusBarInfo(getStatusBarColor(), isTranslucentForImage(), getTranslucentForImageAlpha(), isModifyStatusBarTextColor());
            mBaseHelper.setStatusBarColor(statusBarInfo);
        }
        return mBaseHelper;
    }

    /**
     * 状态栏透明度
     * @return 默认0
     */
    public int getTranslucentForImageAlpha(){return 0;}
    /**
     * 是否修改状态栏文字颜色
     * @return 默认FALSE
     */
    public boolean isModifyStatusBarTextColor(){return false;}

    /**
     * 是否沉浸式到状态栏
     * @return 默认为false
     */
    public boolean isTranslucentForImage(){return false;}
}
