/*
 * ButterKnife binding for MyMissionListFragment. From a root view passed by the caller it fills
 * the list and its refresh layout; unbind clears both fields and the target, and throws on a
 * second call.
 */
package com.elvono.xiaoqil.wenchuang.ui.my.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvono.xiaoqil.wenchuang.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MyMissionListFragment_ViewBinding implements Unbinder {
  private MyMissionListFragment target;

  @UiThread
  public MyMissionListFragment_ViewBinding(MyMissionListFragment target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    // Each lookup throws if its id is missing, so the layout must contain both rv and
    // my_mission_rl.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.my_mission_rl, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMissionListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.refreshLayout = null;
  }
}
