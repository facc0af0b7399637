/*
 * Connects MissionActivity's five @BindView fields to their views and releases them again.
 * Construction looks up each id under a root view and assigns the typed result to the field.
 * unbind then clears the fields and the stored activity.
 */
package com.elvono.xiaoqil.wenchuang.ui.mission.activity;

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

public class MissionActivity_ViewBinding implements Unbinder {
  private MissionActivity target;

  @UiThread
  public MissionActivity_ViewBinding(MissionActivity target) {
    // With no explicit root, the lookup searches the whole window starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MissionActivity_ViewBinding(MissionActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent or the view has a
    // different type.
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.black_left = Utils.findRequiredViewAsType(source, R.id.black_left, "field 'black_left'", Button.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.mission_tablelayout, "field 'tabLayout'", TabLayout.class);
    target.mission_vp = Utils.findRequiredViewAsType(source, R.id.mission_vp, "field 'mission_vp'", ViewPager.class);
    target.search_btn = Utils.findRequiredViewAsType(source, R.id.search_btn, "field 'search_btn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MissionActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views.
    target.title_tv = null;
    target.black_left = null;
    target.tabLayout = null;
    target.mission_vp = null;
    target.search_btn = null;
  }
}
