/*
 * Finds home_cate_rv by id in the given view, throwing if it is absent or not a RecyclerView;
 * unbind clears the field again.
 */
package com.elvono.xiaoqil.wenchuang.ui.main.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvono.xiaoqil.wenchuang.R;

public class HomeCateFragment_ViewBinding implements Unbinder {
  private HomeCateFragment target;

  @UiThread
  public HomeCateFragment_ViewBinding(HomeCateFragment target, View source) {
    this.target = target;

    target.home_cate_rv = Utils.findRequiredViewAsType(source, R.id.home_cate_rv, "field 'home_cate_rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeCateFragment target = this.target;
    // target is cleared just below, so this check makes a second unbind call fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.home_cate_rv = null;
  }
}
