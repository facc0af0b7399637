/*
 * ButterKnife binding for MissionFragment's RecyclerView. Only the root-view constructor exists,
 * so the caller passes the inflated view; unbind nulls both the field and the target, and throws
 * if it is called twice.
 */
package com.elvono.xiaoqil.wenchuang.ui.mission;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvono.xiaoqil.wenchuang.R;

public class MissionFragment_ViewBinding implements Unbinder {
  private MissionFragment target;

  @UiThread
  public MissionFragment_ViewBinding(MissionFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if R.id.rv is missing from the root or is not a RecyclerView.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MissionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
  }
}
