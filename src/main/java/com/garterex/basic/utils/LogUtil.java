package com.garterex.basic.utils;

import android.util.Log;

public class LogUtil {

    /**
     * Tag is the class's simple name; a null message (e.getMessage()) is logged as "null".
     */
    public static void error(Class<?> cls, String msg) {
        Log.e(cls.getSimpleName(), String.valueOf(msg));
    }
}
