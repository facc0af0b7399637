package com.garterex.basic.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    /**
     * A short toast; a null context (a detached fragment) shows nothing.
     */
    public static void show(Context context, String msg) {
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
