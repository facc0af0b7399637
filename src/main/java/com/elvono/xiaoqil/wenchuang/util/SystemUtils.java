/*
 * Reports connectivity through the ConnectivityManager of the App singleton, so callers pass no
 * Context; having no active network counts as disconnected.
 */
package com.elvono.xiaoqil.wenchuang.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.elvono.xiaoqil.wenchuang.app.App;

public class SystemUtils {
    /**
     * 当前是否有可用网络
     */
    public static boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
