/*
 * The ButterKnife binder for HomePageFragment. The constructor looks up each of the six views by
 * id in the given source view and assigns it to the matching public field on the fragment. unbind
 * sets those fields back to null and drops the binder's reference to the fragment.
 */
package com.elvono.xiaoqil.wenchuang.ui.main.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.elvono.xiaoqil.wenchuang.R;
import com.youth.banner.Banner;

public class HomePageFragment_ViewBinding implements Unbinder {
  private HomePageFragment target;

  @UiThread
  public HomePageFragment_ViewBinding(HomePageFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not found or the view has another type, and the
    // quoted field name is used in that error.
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.mBanner, "field 'mBanner'", Banner.class);
    target.home_tab = Utils.findRequiredViewAsType(source, R.id.home_tab, "field 'home_tab'", TabLayout.class);
    target.home_vp = Utils.findRequiredViewAsType(source, R.id.home_vp, "field 'home_vp'", ViewPager.class);
    target.shixi_iv = Utils.findRequiredViewAsType(source, R.id.shixi_iv, "field 'shixi_iv'", ImageView.class);
    target.biye_iv = Utils.findRequiredViewAsType(source, R.id.biye_iv, "field 'biye_iv'", ImageView.class);
    target.xiaoqi_iv = Utils.findRequiredViewAsType(source, R.id.xiaoqi_iv, "field 'xiaoqi_iv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePageFragment target = this.target;
    // Clearing target right after this check makes any second unbind call throw instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBanner = null;
    target.home_tab = null;
    target.home_vp = null;
    target.shixi_iv = null;
    target.biye_iv = null;
    target.xiaoqi_iv = null;
  }
}
