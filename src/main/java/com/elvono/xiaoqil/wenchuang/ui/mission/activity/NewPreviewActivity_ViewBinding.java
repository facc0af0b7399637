/*
 * Assigns NewPreviewActivity's seven view fields by id from a root view, and sets them back to
 * null on unbind.
 */
package com.elvono.xiaoqil.wenchuang.ui.mission.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvono.xiaoqil.wenchuang.R;

public class NewPreviewActivity_ViewBinding implements Unbinder {
  private NewPreviewActivity target;

  @UiThread
  public NewPreviewActivity_ViewBinding(NewPreviewActivity target) {
    // This constructor uses the window's decor view as the root, so the ids are looked up across
    // the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewPreviewActivity_ViewBinding(NewPreviewActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is absent or the
    // view has another type.
    target.auth_value = Utils.findRequiredViewAsType(source, R.id.auth_value, "field 'auth_value'", TextView.class);
    target.teacher_value = Utils.findRequiredViewAsType(source, R.id.teacher_value, "field 'teacher_value'", TextView.class);
    target.uploadtime_value = Utils.findRequiredViewAsType(source, R.id.uploadtime_value, "field 'uploadtime_value'", TextView.class);
    target.miaoshu_value = Utils.findRequiredViewAsType(source, R.id.miaoshu_value, "field 'miaoshu_value'", TextView.class);
    target.content_linear = Utils.findRequiredViewAsType(source, R.id.content_linear, "field 'content_linear'", LinearLayout.class);
    target.black_left = Utils.findRequiredViewAsType(source, R.id.black_left, "field 'black_left'", Button.class);
    target.work_name = Utils.findRequiredViewAsType(source, R.id.work_name, "field 'work_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewPreviewActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views after unbinding.
    target.auth_value = null;
    target.teacher_value = null;
    target.uploadtime_value = null;
    target.miaoshu_value = null;
    target.content_linear = null;
    target.black_left = null;
    target.work_name = null;
  }
}
