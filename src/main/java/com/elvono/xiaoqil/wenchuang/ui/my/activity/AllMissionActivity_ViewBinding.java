/*
 * Fills AllMissionActivity's ten view fields from its layout by id, and clears them on unbind.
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
import com.elvono.xiaoqil.wenchuang.widget.RadiusImageWidget;

public class AllMissionActivity_ViewBinding implements Unbinder {
  private AllMissionActivity target;

  @UiThread
  public AllMissionActivity_ViewBinding(AllMissionActivity target) {
    // This form searches the window's decor view, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllMissionActivity_ViewBinding(AllMissionActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not found or the view is not of the given class.
    // The quoted string names the field in that error.
    target.allmission_tl = Utils.findRequiredViewAsType(source, R.id.allmission_tl, "field 'allmission_tl'", TabLayout.class);
    target.allmission_vp = Utils.findRequiredViewAsType(source, R.id.allmission_vp, "field 'allmission_vp'", ViewPager.class);
    target.nickname_tv = Utils.findRequiredViewAsType(source, R.id.nickname_tv, "field 'nickname_tv'", TextView.class);
    target.school_tv = Utils.findRequiredViewAsType(source, R.id.school_tv, "field 'school_tv'", TextView.class);
    target.zhuanye_tv = Utils.findRequiredViewAsType(source, R.id.zhuanye_tv, "field 'zhuanye_tv'", TextView.class);
    target.year_tv = Utils.findRequiredViewAsType(source, R.id.year_tv, "field 'year_tv'", TextView.class);
    target.black_left = Utils.findRequiredViewAsType(source, R.id.black_left, "field 'black_left'", Button.class);
    target.growup_value = Utils.findRequiredViewAsType(source, R.id.growup_value, "field 'growup_value'", TextView.class);
    // The field iv is bound to the header_img view as a RadiusImageWidget.
    target.iv = Utils.findRequiredViewAsType(source, R.id.header_img, "field 'iv'", RadiusImageWidget.class);
    target.make_file_tv = Utils.findRequiredViewAsType(source, R.id.make_file_tv, "field 'make_file_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllMissionActivity target = this.target;
    // Calling unbind a second time throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is set to null so the activity no longer refers to its views.
    target.allmission_tl = null;
    target.allmission_vp = null;
    target.nickname_tv = null;
    target.school_tv = null;
    target.zhuanye_tv = null;
    target.year_tv = null;
    target.black_left = null;
    target.growup_value = null;
    target.iv = null;
    target.make_file_tv = null;
  }
}
