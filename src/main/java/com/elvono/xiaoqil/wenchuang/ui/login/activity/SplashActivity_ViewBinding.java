/*
 * Binds two TextViews from the splash layout onto SplashActivity's count_tv and pass fields, and
 * nulls them again on unbind.
 */
package com.elvono.xiaoqil.wenchuang.ui.login.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvono.xiaoqil.wenchuang.R;

public class SplashActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind. A null value here marks the binding as already cleared.
   */
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    // Each lookup is required. A missing id, or a view that isn't a TextView, throws with the
    // quoted field name in its message.
    target.count_tv = Utils.findRequiredViewAsType(source, R.id.count_tv, "field 'count_tv'", TextView.class);
    target.pass = Utils.findRequiredViewAsType(source, R.id.pass, "field 'pass'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind fails at the check above.
    this.target = null;

    target.count_tv = null;
    target.pass = null;
  }
}
