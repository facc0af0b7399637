/*
 * Binds MyMissionListActivity's four views into its public fields, searching by id from a root
 * view that defaults to the window's decor view. Each lookup throws if the id is missing or the
 * view is not the listed class. unbind nulls the fields and the target, and calling it twice
 * throws.
 */
package com.elvono.xiaoqil.wenchuang.ui.my.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.elvono.xiaoqil.wenchuang.R;

public class MyMissionListActivity_ViewBinding implements Unbinder {
    private MyMissionListActivity target;

    @UiThread
    public MyMissionListActivity_ViewBinding(MyMissionListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyMissionListActivity_ViewBinding(MyMissionListActivity target, View source) {
        this.target = target;

        target.black_left = Utils.findRequiredViewAsType(source, R.id.black_left, "field 'black_left'", Button.class);
        target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
        // Field names differ from their ids here: tabLayout reads my_mission_tab and vp reads
        // my_mission_vp.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.my_mission_tab, "field 'tabLayout'", TabLayout.class);
        target.vp = Utils.findRequiredViewAsType(source, R.id.my_mission_vp, "field 'vp'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyMissionListActivity target = this.target;
        // A null target means unbind already ran, so a repeat call is rejected.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears exactly the four fields set in the constructor, so the two lists must change
        // together.
        target.black_left = null;
        target.title_tv = null;
        target.tabLayout = null;
        target.vp = null;
    }
}
