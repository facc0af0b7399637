/*
 * Binds MakeFileActivity's annotated view fields to views found by id and clears them again on
 * unbind. The one-argument constructor searches the window's decor view. Each lookup is required
 * and typed, so a missing id or a wrong view class fails when the binding is built.
 */
package com.elvono.xiaoqil.wenchuang.ui.my.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvono.xiaoqil.wenchuang.R;

public class MakeFileActivity_ViewBinding implements Unbinder {
  private MakeFileActivity target;

  @UiThread
  public MakeFileActivity_ViewBinding(MakeFileActivity target) {
    // Uses the activity's whole window as the root, so the layout must already be set before this
    // is constructed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MakeFileActivity_ViewBinding(MakeFileActivity target, View source) {
    this.target = target;

    // Each string describes the field and is used when reporting a missing or mistyped view.
    target.success_tv = Utils.findRequiredViewAsType(source, R.id.success_tv, "field 'success_tv'", TextView.class);
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.email_et = Utils.findRequiredViewAsType(source, R.id.email_et, "field 'email_et'", EditText.class);
    target.email_btn = Utils.findRequiredViewAsType(source, R.id.email_btn, "field 'email_btn'", Button.class);
    target.black_left = Utils.findRequiredViewAsType(source, R.id.black_left, "field 'black_left'", Button.class);
    target.download_pdf_btn = Utils.findRequiredViewAsType(source, R.id.download_pdf_btn, "field 'download_pdf_btn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MakeFileActivity target = this.target;
    // Clearing target first makes a second unbind call throw here instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field bound in the constructor, so the activity no longer holds these views
    // after unbinding.
    target.success_tv = null;
    target.title_tv = null;
    target.email_et = null;
    target.email_btn = null;
    target.black_left = null;
    target.download_pdf_btn = null;
  }
}
