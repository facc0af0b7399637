// Stand-in for com.youth.banner.Transformer (youth5201314/banner 1.4.x): the page animations by name.
// Only Default (the ViewPager's own slide) is used by the app.
package com.youth.banner;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class Transformer {
    public static Class<? extends ViewPager.PageTransformer> Default = DefaultTransformer.class;

    public static class DefaultTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
        }
    }
}
