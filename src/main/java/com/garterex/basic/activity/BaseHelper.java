/*
 * Backs a hosting activity or fragment: it owns the host's loading views, status bar setup, local
 * broadcast receiver and timed finish. The host calls init once its views exist. Init finds the
 * progress views by fixed ids, applies status bar settings for activities under a BaseApplication,
 * calls the host's findView and initialize, and then registers the receiver. The receiver handles
 * the show/hide-loading and close codes itself and passes any other code back to the host's
 * onReceiveBroadcast. onDestroy cancels the timer, drops the application registration and
 * unregisters the receiver.
 */
package com.garterex.basic.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.garterex.basic.R;
import com.garterex.basic.app.BaseApplication;
import com.garterex.basic.status.StatusBarHelper;
import com.garterex.basic.status.StatusBarInfo;
import com.garterex.basic.status.StatusBarUtil;
import com.garterex.basic.utils.LogUtil;
import com.garterex.basic.widget.GifView;

/**
 * Activity、Fragment公共辅助类
 */

public class BaseHelper {

    /**
     * Each constructor sets only one of mAct and mFragment; getActivity and findViewById branch on
     * which one is present.
     */
    private Activity mAct;
    private Fragment mFragment;
    /**
     * Host callbacks: findView, initialize and onReceiveBroadcast.
     */
    private IBaseExtend iBaseExtend;
    /**
     * Default loading views, filled by init from the layout. Each is null when the layout lacks
     * its id.
     */
    private ProgressBar mProgressBar;
    private ImageView mProgressImage;
    private GifView mProgressGifView;
    private View mProgressView;
    /**
     * The timer of finish(time), cancelled by onDestroy.
     */
    private CountDownTimer mFinishTimer;
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PackageInfo packageInfo;
            try {
                // A detached fragment has no activity, so the intent is dropped.
                if (getActivity() == null) {
                    return;
                }
                packageInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
                // Only the action built in registerReceiver is handled: the package name plus
                // ".broadcast", e.g. "com.example.app.broadcast".
                if (intent.getAction().equals(packageInfo.packageName + ".broadcast")) {
                    Bundle bundle = intent.getExtras();
                    // The code is read from the "intent" key; a missing key reads as 0 and takes
                    // the default branch.
                    switch (bundle.getInt("intent")) {
                        // 显示/隐藏加载
                        case 0x9000:
                            // A "state" of true shows the default loading views; false or a
                            // missing key hides them.
                            if (bundle.getBoolean("state")) {
                                showLoadingProgress();
                            } else {
                                dismissLoadingProgress();
                            }
                            break;
                        // 关闭页面
                        case 0x9002:
                            getActivity().finish();
                            break;
                        default:
                            // The host gets the code plus the full extras, including the "intent"
                            // key itself.
                            iBaseExtend.onReceiveBroadcast(bundle.getInt("intent"), intent.getExtras());
                            break;
                    }
                }

            } catch (PackageManager.NameNotFoundException e) {
                LogUtil.error(getClass(), e.getMessage());
            }
        }
    };
    /**
     * Set by BaseActivity and BaseFragmentActivity before init. The fragment and AppCompat bases
     * never set it, so it stays null and init uses the application's color.
     */
    private StatusBarInfo mStatusBarInfo;

    public BaseHelper(Activity mAct, IBaseExtend iBaseExtend) {
        this.mAct = mAct;
        this.iBaseExtend = iBaseExtend;
        // Only the activity form registers with the application, and onDestroy removes it again.
        if (mAct.getApplication() instanceof BaseApplication)
            ((BaseApplication) mAct.getApplication()).pushActivity(mAct);
    }

    public BaseHelper(Fragment mFragment, IBaseExtend iBaseExtend) {
        this.mFragment = mFragment;
        this.iBaseExtend = iBaseExtend;
    }

    public void init() {
        // These lookups replace any view given earlier through addProgressView or
        // addProgressImage.
        mProgressBar = (ProgressBar) findViewById(R.id.base_progress_bar);
        mProgressImage = (ImageView) findViewById(R.id.base_progress_iv);
        mProgressGifView = (GifView) findViewById(R.id.base_progress_gv);
        mProgressView = findViewById(R.id.base_progress_view);
        // Status bar work needs the activity form, a BaseApplication with translucent status
        // turned on, and an API level above KITKAT.
        if (mAct != null && mAct.getApplication() instanceof BaseApplication) {
            BaseApplication application = (BaseApplication) mAct.getApplication();
            if (application.isTranslucentStatus() && Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                WindowManager.LayoutParams localLayoutParams = getActivity().getWindow()
                        .getAttributes();
                // The translucent flag is OR-ed into the existing window flags, so flags already
                // set stay set.
                localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);

                // Branch order: image translucency wins, then a nonzero explicit color with alpha
                // 0, then the application's color. For example, a color of 0 with no translucency
                // reaches the last branch.
                if (mStatusBarInfo != null && mStatusBarInfo.isTranslucentForImage) {
                    StatusBarUtil.setTranslucentForImageView(getActivity(), mStatusBarInfo.translucentForImageAlpha, null);
                } else if (mStatusBarInfo != null && mStatusBarInfo.statusBarColor != 0) {
                    StatusBarUtil.setColor(getActivity(), mStatusBarInfo.statusBarColor, 0);
                } else {
                    StatusBarUtil.setColor(getActivity(), application.getStatusBarColor());
                }
                // The text color changes only when the host opts in, and it uses the application's
                // getStatusBarTextColor.
                if (mStatusBarInfo != null && mStatusBarInfo.isModifyStatusBarTextColor) {
                    StatusBarHelper.setStatus(getActivity(), true, application.getStatusBarTextColor());
                }
            }
        }
        // The host's findView and initialize run after the progress lookups and status bar setup,
        // and before registerReceiver.
        iBaseExtend.findView();
        iBaseExtend.initialize();
        registerReceiver();
    }

    private void registerReceiver() {
        try {
            // The filter action must match the check in onReceive exactly: the package name plus
            // ".broadcast".
            PackageInfo packageInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
            IntentFilter filter = new IntentFilter(packageInfo.packageName + ".broadcast");
            // Registered with LocalBroadcastManager, so only broadcasts sent through it within
            // this app reach the receiver. Any failure here is only logged.
            localBroadcastManager.registerReceiver(broadcastReceiver, filter);
        } catch (Exception e) {
            LogUtil.error(getClass(), e.getMessage());
        }
    }

    public void setStatusBarColor(StatusBarInfo statusBarInfo) {
        this.mStatusBarInfo = statusBarInfo;
    }

    public void showLoadingProgress() {
        // Passes all four default views; which of them are null depends on the layout.
        showProgress(mProgressBar, mProgressImage, mProgressGifView, mProgressView);
    }

    protected void showProgress(View... views) {
        BaseUtils.showProgress(getActivity(), views);
    }

    public void dismissLoadingProgress() {
        dismissProgress(mProgressBar, mProgressImage, mProgressGifView, mProgressView);
    }

    protected void dismissProgress(View... views) {
        BaseUtils.dismissProgress(views);
    }

    public void addProgressView(View view) {
        // Lasts only until the next init, which reassigns this field from the layout.
        this.mProgressView = view;
    }

    public void addProgressImage(ImageView iv) {
        this.mProgressImage = iv;
    }

    private View findViewById(int id) {
        // The fragment branch needs getView() to be non-null, so it works only after onCreateView.
        return mAct != null ? mAct.findViewById(id) : mFragment.getView().findViewById(id);
    }


    /**
     * 获取当前所属Activity
     */
    public Activity getActivity() {
        // For a fragment this is the current host, which is null while the fragment is detached.
        return mFragment != null ? mFragment.getActivity() : mAct;
    }

    /**
     * 定时finish
     */
    public void finish(long time) {
        // A time of 0 finishes now. Any other value, e.g. 5000, starts a countdown with a 1000 ms
        // tick whose onFinish calls finish(0) about five seconds later.
        if (time == 0) {
            getActivity().finish();
        } else {
            mFinishTimer = new CountDownTimer(time, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    // Recursing with 0 reuses the immediate branch and looks up the activity at
                    // the moment the timer fires.
                    finish(0);
                }
            }.start();
        }
    }

    /**
     * Activity onDestroy
     */
    public void onDestroy() {
        if (mFinishTimer != null) {
            // Cancelling keeps a pending timed finish from firing after the host is destroyed.
            mFinishTimer.cancel();
        }
        if (mAct != null && mAct.getApplication() instanceof BaseApplication) {
            ((BaseApplication) mAct.getApplication()).removeActivity(mAct);
        }
        if (broadcastReceiver != null) {
            try {
                // getActivity must still return the host here; an unregister failure is only
                // logged.
                LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
                localBroadcastManager.unregisterReceiver(broadcastReceiver);
            } catch (Exception e) {
                LogUtil.error(getClass(), e.getMessage());
            } finally {
                // Nulling the receiver makes a second onDestroy call skip unregistering.
                broadcastReceiver = null;
            }
        }
    }
}
