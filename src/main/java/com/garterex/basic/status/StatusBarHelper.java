package com.garterex.basic.status;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * 状态栏文字颜色 (API 23+)
 */
public class StatusBarHelper {

    /**
     * With isModify, switches the status bar text and icons to dark (darkText) or light.
     */
    public static void setStatus(Activity activity, boolean isModify, boolean darkText) {
        if (!isModify || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(darkText ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
