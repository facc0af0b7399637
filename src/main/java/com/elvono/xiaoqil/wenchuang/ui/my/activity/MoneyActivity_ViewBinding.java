/*
 * Attaches the three views of the money screen to the activity's fields and clears them on unbind.
 * The field score_tv is filled from the view with id money_tv, so the field and id names differ.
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

public class MoneyActivity_ViewBinding implements Unbinder {
  private MoneyActivity target;

  /**
   * Uses the window's decor view as the root, so the content view must already be set.
   */
  @UiThread
  public MoneyActivity_ViewBinding(MoneyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoneyActivity_ViewBinding(MoneyActivity target, View source) {
    this.target = target;

    target.white_left = Utils.findRequiredViewAsType(source, R.id.white_left, "field 'white_left'", Button.class);
    target.score_tv = Utils.findRequiredViewAsType(source, R.id.money_tv, "field 'score_tv'", TextView.class);
    target.money_rv = Utils.findRequiredViewAsType(source, R.id.money_rv, "field 'money_rv'", RecyclerView.class);
  }

  /**
   * A second call throws, because target is cleared the first time.
   */
  @Override
  @CallSuper
  public void unbind() {
    MoneyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.white_left = null;
    target.score_tv = null;
    target.money_rv = null;
  }
}
