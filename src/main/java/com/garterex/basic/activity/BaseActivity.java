/*
 * An Activity base class that routes layout setup, loading indicators, timed finishing, local
 * broadcasts and activity launches through one BaseHelper, which it builds on first use. Each
 * setContentView overload inflates the layout first and then runs the helper's init, so the
 * helper's view lookups see the new layout. The boolean overloads can skip init. On the first
 * getBaseHelper call, the four status bar hooks at the end of the class are read into a
 * StatusBarInfo, which init applies later.
 */
package com.garterex.basic.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garterex.basic.status.StatusBarInfo;
import com.garterex.basic.utils.ToastUtil;

public abstract class BaseActivity extends Activity implements IBaseActivityExtend {
    private Intent mIntent = null;
    private BaseHelper mBaseHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Forwards to the onCreate(Bundle, String) overload with the simple class name, e.g.
        // "MainActivity" for a subclass of that name.
        onCreate(savedInstanceState, getClass().getSimpleName());
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The helper's init finds the progress views by id and then calls findView and initialize,
        // so it has to follow the inflation above.
        getBaseHelper().init();
    }

    public void setContentView(int layoutResId, boolean isBaseInit) {
        super.setContentView(layoutResId);
        // Passing false only inflates the layout: progress-view lookup, status bar setup,
        // findView, initialize and receiver registration all wait until init is run some other
        // way.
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
        // Replaces the helper's default progress view. Init assigns that field again from the
        // layout, so this call lasts only if it comes after setContentView.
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
        BaseUtils.sendBroadcast(BaseActivity.this, code, bundle);
    }

    /**
     * 定时finish
     */
    public void finish(long time) {
        // A time of 0 finishes at once. Otherwise the value is milliseconds, e.g. 2000 ends the
        // activity about two seconds later unless onDestroy cancels the timer first.
        getBaseHelper().finish(time);
    }

    @Override
    public void onReceiveBroadcast(int intent, Bundle bundle) {

    }


    @Override
    protected void onDestroy() {
        // Helper teardown runs before super.onDestroy: it cancels a pending timed finish, removes
        // this activity from a BaseApplication's list and unregisters the receiver.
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


    @Override
    public void actionFinish(View view) {
        finish();
    }

    public BaseHelper getBaseHelper() {
        // The helper's activity constructor also pushes this activity onto a BaseApplication's
        // list, so the first call, usually from setContentView, registers the activity.
        if (mBaseHelper == null) {
            mBaseHelper = new BaseHelper(this, this);
            // The hooks are read only here, once. With the defaults (color 0, not translucent),
            // init falls back to the application's own status bar color.
            StatusBarInfo statusBarInfo = new StatusBarInfo(getStatusBarColor(), isTranslucentForImage(), getTranslucentForImageAlpha(), isModifyStatusBarTextColor());
            mBaseHelper.setStatusBarColor(statusBarInfo);
        }
        return mBaseHelper;
    }

    public void showMessage(String msg) {
        ToastUtil.show(this, msg);
    }

    /**
     * 状态栏显示颜色
     * @return 默认0
     */
    public int getStatusBarColor(){return 0;}

    /**
     * 状态栏透明度
     * @return 默认0
     */
    public int getTranslucentForImageAlpha(){return 0;}

    /**
     * 是否修改状态栏文字颜色
     * @return 默认false
     */
    public boolean isModifyStatusBarTextColor(){return false;}

    /**
     * 是否沉浸式到状态栏
     * @return 默认为false
     */
    public boolean isTranslucentForImage(){return false;}

}
