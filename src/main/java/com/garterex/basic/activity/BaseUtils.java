/*
 * Sends in-app broadcasts and shows or hides loading indicators. Every broadcast goes through
 * LocalBroadcastManager with the action "<own package name>.broadcast" and an int code under the
 * "intent" extra, so only receivers registered on LocalBroadcastManager for that action get it.
 * The progress overload that takes an activity class first asks the BaseApplication for a live
 * activity of that class and calls its show or dismiss method directly. It broadcasts instead when
 * there is no such activity, the activity is of another type, or the application is not a
 * BaseApplication.
 */
package com.garterex.basic.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.garterex.basic.R;
import com.garterex.basic.app.BaseApplication;
import com.garterex.basic.utils.LogUtil;
import com.garterex.basic.widget.GifView;

public class BaseUtils {

    public BaseUtils() {
    }

    /**
     * Broadcasts code 0x9002 with no other extras. The package lookup is for this app's own
     * package; if it throws NameNotFoundException, the error is logged and nothing is sent.
     */
    public static final void requestExit(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            Intent intent = new Intent();
            intent.setAction(info.packageName + ".broadcast");
            intent.putExtra("intent", 0x9002);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.error(BaseUtils.class, e.getMessage());
        }
    }

    /**
     * Broadcasts code 0x9000 with the state under "state". A Boolean argument binds to the
     * Serializable overload of putExtra, so the value stays boxed and may be null.
     */
    public static void sendProgressBroadcast(Context context, Boolean state) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            Intent intent = new Intent();
            intent.setAction(info.packageName + ".broadcast");
            intent.putExtra("intent", 0x9000);
            intent.putExtra("state", state);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.error(BaseUtils.class, e.getMessage());
        }
    }

    /**
     * A null activityClass skips the activity lookup and broadcasts instead.
     */
    public static void sendProgressBroadcast(Context context, Boolean state, Class activityClass) {
        if (activityClass == null) {
            sendProgressBroadcast(context, state);
            return;
        }
        // The direct call needs the application context to be a BaseApplication, because that is
        // where activities are looked up by class.
        if (context.getApplicationContext() instanceof BaseApplication) {
            Activity act = ((BaseApplication) context.getApplicationContext()).getActivity(activityClass);
            if (act instanceof BaseActivity) {
                // Unboxing state here throws NullPointerException if state is null, unlike the
                // broadcast path.
                if (state) {
                    ((BaseActivity) act).showLoadingProgress();
                } else {
                    ((BaseActivity) act).dismissLoadingProgress();
                }
            } else if (act instanceof BaseFragmentActivity) {
                if (state) {
                    ((BaseFragmentActivity) act).showLoadingProgress();
                } else {
                    ((BaseFragmentActivity) act).dismissLoadingProgress();
                }
            } else if (act instanceof BaseAppCompatActivity) {
                if (state) {
                    ((BaseAppCompatActivity) act).showLoadingProgress();
                } else {
                    ((BaseAppCompatActivity) act).dismissLoadingProgress();
                }
            } else {
                // This branch is reached when the lookup returns null or an activity that is none
                // of the three base types.
                sendProgressBroadcast(context, state);
            }
        } else {
            sendProgressBroadcast(context, state);
        }
    }

    /**
     * Same as the bundle overload with no extra data.
     */
    public static final void sendBroadcast(Context context, int type) {
        sendBroadcast(context, type, null);
    }

    /**
     * 发送广播
     */
    public static final void sendBroadcast(Context context, int type, Bundle bundle) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            Intent intent = new Intent();
            intent.setAction(info.packageName + ".broadcast");
            intent.putExtra("intent", type);
            // The bundle's entries are added after the code, so a bundle key named "intent" would
            // replace it.
            if (bundle != null)
                intent.putExtras(bundle);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.error(BaseUtils.class, e.getMessage());
        }
    }

    /**
     * 显示加载动画
     */
    public static void showProgress(Context context, View... view) {
        // A null array returns at once; null elements fail every instanceof test and the final
        // null check, so they are skipped.
        if (view == null) return;
        for (View v : view) {
            if (v instanceof ImageView) {
                v.setVisibility(View.VISIBLE);
                // Only an ImageView is animated. A new rotate_progress animation is loaded on each
                // call, and the linear interpolator keeps the spin at a constant speed instead of
                // easing in and out.
                Animation anim = AnimationUtils.loadAnimation(context, R.anim.rotate_progress);
                anim.setInterpolator(new LinearInterpolator());
                v.startAnimation(anim);
            } else if (v instanceof ProgressBar) {
                v.setVisibility(View.VISIBLE);
            } else if (v instanceof GifView) {
                v.setVisibility(View.VISIBLE);
            } else if (v != null) {
                v.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 隐藏加载动画
     */
    public static void dismissProgress(View... view) {
        // INVISIBLE keeps the view's layout space, so hiding the indicator does not shift the
        // views around it.
        if (view == null) return;
        for (View v : view) {
            if (v instanceof ImageView) {
                v.setVisibility(View.INVISIBLE);
                // Clearing the animation stops the rotation that showProgress started on an
                // ImageView.
                v.clearAnimation();
            } else if (v instanceof ProgressBar) {
                v.setVisibility(View.INVISIBLE);
            } else if (v instanceof GifView) {
                v.setVisibility(View.INVISIBLE);
            } else if (v != null) {
                v.setVisibility(View.INVISIBLE);
            }
        }
    }
}
