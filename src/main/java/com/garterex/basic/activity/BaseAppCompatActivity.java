/*
 * An AppCompat base activity that sends loading indicators, timed finishing, local broadcasts and
 * launches through a BaseHelper built on first use, and also wires an optional Toolbar. The int
 * and View setContentView overloads delegate to their boolean forms, which inflate the layout,
 * install the toolbar as the support action bar and then run the helper's init. This helper gets
 * no StatusBarInfo, so init's status bar step falls back to the application's own color.
 */
package com.garterex.basic.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public abstract class BaseAppCompatActivity extends AppCompatActivity implements IBaseActivityExtend {
    private Intent mIntent = null;
    private BaseHelper mBaseHelper;
    private Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreate(savedInstanceState, getClass().getSimpleName());
    }

    @Override
    public void setContentView(int layoutResID) {
        // Defaults to a full base init, toolbar included.
        setContentView(layoutResID, true);
    }


    public void setContentView(int layoutId, boolean isBaseInit) {
        super.setContentView(layoutId);
        if (isBaseInit) {
            // The toolbar is installed before init, so findView and initialize run with the
            // support action bar already set.
            initToolBar();
            getBaseHelper().init();
        }
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, true);
    }


    public void setContentView(View view, boolean isBaseInit) {
        super.setContentView(view);
        if (isBaseInit) {
            initToolBar();
            getBaseHelper().init();
        }
    }

    private void initToolBar() {
        // getToolBar both tests and caches the lookup, so mToolbar is already filled when
        // setSupportActionBar reads the field directly. Without a toolbar id, nothing is wired.
        if (getToolBar() != null) {
            setSupportActionBar(mToolbar);
            // The navigation button goes through actionFinish, so a subclass can override what it
            // does. By default it finishes this activity.
            getToolBar().setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseAppCompatActivity.this.actionFinish(v);
                }
            });
        }
    }

    protected Toolbar getToolBar() {
        // The result is cached once found. If the lookup runs before the layout holds the view, it
        // returns null and is retried on the next call. An id of 0 skips the lookup entirely.
        if (mToolbar == null && getToolBarRes() != 0)
            mToolbar = findViewById(getToolBarRes());
        return mToolbar;
    }

    protected int getToolBarRes() {
        // Subclasses return their Toolbar's view id; the default 0 turns off all toolbar handling.
        return 0;
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        // Runs the helper's init but not initToolBar, unlike the two overloads above.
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
        // Shows exactly the views given, not the helper's default set found in init.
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
        // Init reassigns this view from the layout, so call this after setContentView.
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
        BaseUtils.sendBroadcast(BaseAppCompatActivity.this, code, bundle);
    }

    /**
     * 定时finish
     */
    public void finish(long time) {
        // A time of 0 finishes now; any other value is a delay in milliseconds.
        getBaseHelper().finish(time);
    }

    @Override
    public void onReceiveBroadcast(int intent, Bundle bundle) {

    }


    @Override
    protected void onDestroy() {
        // Teardown cancels the timed finish, removes this activity from a BaseApplication and
        // unregisters the receiver, all before super.onDestroy.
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
        // Each call builds a fresh intent; a null bundle adds no extras.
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
        if (mBaseHelper == null)
            mBaseHelper = new BaseHelper(this, this);
        return mBaseHelper;
    }

}
