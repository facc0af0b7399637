/*
 * ImageView that scales the whole image to fit and centres it; only the code constructor is
 * defined, so it cannot be inflated from XML.
 */
package com.elvono.xiaoqil.wenchuang.ui.loadimage.widget;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 大图预览：整张图居中显示在页面里
 */
public class PreViewImageView extends AppCompatImageView {

    public PreViewImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
