/*
 * JzvdStd video player with only the code and XML constructors, so it can be created in code or
 * inflated from a layout.
 */
package com.elvono.xiaoqil.wenchuang.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/**
 * 首页列表里的视频播放器
 */
public class MyJzvdStd extends JzvdStd {

    public MyJzvdStd(Context context) {
        super(context);
    }

    public MyJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
