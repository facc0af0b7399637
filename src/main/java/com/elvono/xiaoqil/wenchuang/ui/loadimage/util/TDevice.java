/*
 * Converts dp to pixels using the display density of the given resources; for example, 1 dp at
 * density 3 gives 3.0 px.
 */
package com.elvono.xiaoqil.wenchuang.ui.loadimage.util;

import android.content.res.Resources;
import android.util.TypedValue;

public class TDevice {

    public static float dipToPx(Resources resources, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }
}
