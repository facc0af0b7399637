package com.prirara.http;

import android.util.Log;

class LogUtil {

    static void info(Class<?> cls, String msg) {
        Log.i(cls.getSimpleName(), String.valueOf(msg));
    }

    /**
     * A null message (e.getMessage()) is logged as "null".
     */
    static void error(Class<?> cls, String msg) {
        Log.e(cls.getSimpleName(), String.valueOf(msg));
    }
}
