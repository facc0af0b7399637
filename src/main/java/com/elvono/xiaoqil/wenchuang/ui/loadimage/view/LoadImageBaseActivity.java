/*
 * Fixes the order of activity setup: the layout must be set before ButterKnife binds views from
 * it, and init runs last so that subclasses see the bound views.
 */
package com.elvono.xiaoqil.wenchuang.ui.loadimage.view;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * 图片页面的基类：设置布局、绑定控件，再交给子类初始化
 */
public abstract class LoadImageBaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        init();
    }

    protected abstract int getLayoutId();

    protected abstract void init();
}
