package com.garterex.basic.app;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/**
 * Application that keeps the live base activities (pushed and removed by BaseHelper) and the
 * app-wide status bar settings the base activities read. Subclasses override the settings.
 */
public class BaseApplication extends Application {
    private final List<Activity> mActivities = new ArrayList<>();

    public void pushActivity(Activity activity) {
        mActivities.add(activity);
    }

    public void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * The most recently pushed live activity of that class, or null.
     */
    public Activity getActivity(Class<?> cls) {
        for (int i = mActivities.size() - 1; i >= 0; i--) {
            if (mActivities.get(i).getClass() == cls) {
                return mActivities.get(i);
            }
        }
        return null;
    }

    /**
     * 是否设置状态栏颜色/沉浸式
     */
    public boolean isTranslucentStatus() {
        return false;
    }

    /**
     * 状态栏颜色，0 表示不设置
     */
    public int getStatusBarColor() {
        return 0;
    }

    /**
     * 状态栏文字是否为深色
     */
    public boolean getStatusBarTextColor() {
        return true;
    }
}
