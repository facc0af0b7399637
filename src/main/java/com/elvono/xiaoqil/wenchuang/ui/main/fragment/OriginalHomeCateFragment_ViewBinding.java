/*
 * Fills the fragment's RecyclerView and RefreshLayout fields from the inflated view and clears
 * them on unbind. The constructor looks each one up as a required view of the given type, and
 * unbind nulls both fields.
 */
package com.elvono.xiaoqil.wenchuang.ui.main.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvono.xiaoqil.wenchuang.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class OriginalHomeCateFragment_ViewBinding implements Unbinder {
  private OriginalHomeCateFragment target;

  @UiThread
  public OriginalHomeCateFragment_ViewBinding(OriginalHomeCateFragment target, View source) {
    this.target = target;

    // ButterKnife throws if the id is missing or the view has a different type, and the quoted
    // field name appears in that message.
    target.home_cate_rv = Utils.findRequiredViewAsType(source, R.id.home_cate_rv, "field 'home_cate_rv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.home_rl, "field 'refreshLayout'", RefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OriginalHomeCateFragment target = this.target;
    // A second unbind throws because the target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.home_cate_rv = null;
    target.refreshLayout = null;
  }
}
