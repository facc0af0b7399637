/*
 * Assigns GrowingActivity's three bound fields from the view hierarchy and clears them in unbind;
 * the one-argument constructor searches the window's decor view. findRequiredViewAsType throws
 * when an id is absent or names a view of another type, and a second unbind throws because target
 * is already null.
 */
package com.elvono.xiaoqil.wenchuang.ui.my.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvono.xiaoqil.wenchuang.R;

public class GrowingActivity_ViewBinding implements Unbinder {
  private GrowingActivity target;

  @UiThread
  public GrowingActivity_ViewBinding(GrowingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GrowingActivity_ViewBinding(GrowingActivity target, View source) {
    this.target = target;

    target.growing_tv = Utils.findRequiredViewAsType(source, R.id.growing_tv, "field 'growing_tv'", TextView.class);
    target.growing_rv = Utils.findRequiredViewAsType(source, R.id.growing_rv, "field 'growing_rv'", RecyclerView.class);
    target.white_left = Utils.findRequiredViewAsType(source, R.id.white_left, "field 'white_left'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GrowingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field cleared here matches one @BindView field, so a new bound view needs a line in the
    // constructor and here.
    target.growing_tv = null;
    target.growing_rv = null;
    target.white_left = null;
  }
}
