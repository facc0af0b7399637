/*
 * Attaches the five views of the message detail screen to the activity's fields and clears them on
 * unbind. Bind and unbind pair one to one.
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

public class MyMessageDetailActivity_ViewBinding implements Unbinder {
  private MyMessageDetailActivity target;

  /**
   * Uses the window's decor view as the root, so setContentView must already have run.
   */
  @UiThread
  public MyMessageDetailActivity_ViewBinding(MyMessageDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyMessageDetailActivity_ViewBinding(MyMessageDetailActivity target, View source) {
    // Every lookup is required: an id missing under source, or a view of another type, makes
    // findRequiredViewAsType throw with the quoted field name in its message.
    this.target = target;

    target.black_left = Utils.findRequiredViewAsType(source, R.id.black_left, "field 'black_left'", Button.class);
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.message_detail_title = Utils.findRequiredViewAsType(source, R.id.message_detail_title, "field 'message_detail_title'", TextView.class);
    target.message_detail_content = Utils.findRequiredViewAsType(source, R.id.message_detail_content, "field 'message_detail_content'", TextView.class);
    target.message_detail_time = Utils.findRequiredViewAsType(source, R.id.message_detail_time, "field 'message_detail_time'", TextView.class);
  }

  /**
   * Clearing target first means a repeated unbind throws rather than running twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyMessageDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references stops the activity from holding its views. The list must match the
    // fields set in the constructor.
    target.black_left = null;
    target.title_tv = null;
    target.message_detail_title = null;
    target.message_detail_content = null;
    target.message_detail_time = null;
  }
}
