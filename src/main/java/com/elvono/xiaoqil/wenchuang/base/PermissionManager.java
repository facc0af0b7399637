/*
 * Stores one Activity per thread; each thread reads only what it set.
 */
package com.elvono.xiaoqil.wenchuang.base;

import android.app.Activity;

public class PermissionManager  {
    public static ThreadLocal<Activity> currentActivity = new ThreadLocal<Activity>();

}
