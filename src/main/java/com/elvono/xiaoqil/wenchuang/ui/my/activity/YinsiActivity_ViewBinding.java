/*
 * Binds title_tv, yinsi_tv and black_left of a YinsiActivity to views found by id, checking each
 * view's class, and nulls them again in unbind. unbind can run only once per binding.
 */
package com.elvono.xiaoqil.wenchuang.ui.my.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvono.xiaoqil.wenchuang.R;

public class YinsiActivity_ViewBinding implements Unbinder {
  private YinsiActivity target;

  @UiThread
  public YinsiActivity_ViewBinding(YinsiActivity target) {
    // The search starts at the window's decor view, so the layout must already be set as the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YinsiActivity_ViewBinding(YinsiActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class throws here, and the message names the field.
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.yinsi_tv = Utils.findRequiredViewAsType(source, R.id.yinsi_tv, "field 'yinsi_tv'", TextView.class);
    target.black_left = Utils.findRequiredViewAsType(source, R.id.black_left, "field 'black_left'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YinsiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.yinsi_tv = null;
    target.black_left = null;
  }
}
