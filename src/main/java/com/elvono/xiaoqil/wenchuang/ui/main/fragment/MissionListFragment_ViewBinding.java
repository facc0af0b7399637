/*
 * Fills and clears MissionListFragment's three view fields for ButterKnife. The constructor looks
 * up rv, content_linear and refreshLayout in the inflated view by id, and unbind sets them back to
 * null. A second call to unbind throws, because the first call clears the target reference.
 */
package com.elvono.xiaoqil.wenchuang.ui.main.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvono.xiaoqil.wenchuang.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class MissionListFragment_ViewBinding implements Unbinder {
  private MissionListFragment target;

  @UiThread
  public MissionListFragment_ViewBinding(MissionListFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type fails, with the quoted field
    // name in the message.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.content_linear = Utils.findRequiredViewAsType(source, R.id.content_linear, "field 'content_linear'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.my_mission_rl, "field 'refreshLayout'", RefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MissionListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.content_linear = null;
    target.refreshLayout = null;
  }
}
