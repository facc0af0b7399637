/*
 * Carries one page's status bar choices as plain public fields: a color, whether to draw
 * translucently over an image and at what alpha, and whether to change the text color. The fields
 * stay mutable after construction.
 */
package com.garterex.basic.status;

/**
 * A page's status bar settings, read by BaseHelper.init.
 */
public class StatusBarInfo {
    public int statusBarColor;
    public boolean isTranslucentForImage;
    public int translucentForImageAlpha;
    public boolean isModifyStatusBarTextColor;

    public StatusBarInfo(int statusBarColor, boolean isTranslucentForImage, int translucentForImageAlpha, boolean isModifyStatusBarTextColor) {
        this.statusBarColor = statusBarColor;
        this.isTranslucentForImage = isTranslucentForImage;
        this.translucentForImageAlpha = translucentForImageAlpha;
        this.isModifyStatusBarTextColor = isModifyStatusBarTextColor;
    }
}
