/*
 * Finds the three views of a ScoreActivity layout with ButterKnife's helper, stores them in the
 * activity's fields, and clears those fields again in unbind. The binding keeps its activity until
 * unbind runs, and unbind can run only once per binding.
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

public class ScoreActivity_ViewBinding implements Unbinder {
  private ScoreActivity target;

  @UiThread
  public ScoreActivity_ViewBinding(ScoreActivity target) {
    // With no root given, the search starts at the window's decor view, so the activity's content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScoreActivity_ViewBinding(ScoreActivity target, View source) {
    this.target = target;

    target.score_tv = Utils.findRequiredViewAsType(source, R.id.score_tv, "field 'score_tv'", TextView.class);
    target.score_rv = Utils.findRequiredViewAsType(source, R.id.score_rv, "field 'score_rv'", RecyclerView.class);
    target.white_left = Utils.findRequiredViewAsType(source, R.id.white_left, "field 'white_left'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScoreActivity target = this.target;
    // Because target is nulled before the fields, a second unbind fails here and does not clear
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.score_tv = null;
    target.score_rv = null;
    target.white_left = null;
  }
}
