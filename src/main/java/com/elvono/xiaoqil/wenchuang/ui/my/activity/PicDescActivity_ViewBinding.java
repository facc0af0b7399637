/*
 * Binds PicDescActivity's editor, confirm button, image and back button into its public fields,
 * searching by id from a root view that defaults to the window's decor view. unbind nulls them and
 * the target, and it throws if called a second time.
 */
package com.elvono.xiaoqil.wenchuang.ui.my.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvono.xiaoqil.wenchuang.R;
import com.elvono.xiaoqil.wenchuang.widget.RadiusImageWidget;

public class PicDescActivity_ViewBinding implements Unbinder {
  private PicDescActivity target;

  @UiThread
  public PicDescActivity_ViewBinding(PicDescActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PicDescActivity_ViewBinding(PicDescActivity target, View source) {
    this.target = target;

    target.desc_et = Utils.findRequiredViewAsType(source, R.id.desc_et, "field 'desc_et'", EditText.class);
    target.sure_btn = Utils.findRequiredViewAsType(source, R.id.sure_btn, "field 'sure_btn'", Button.class);
    // The layout must declare this view as RadiusImageWidget, or the type check throws.
    target.desc_img = Utils.findRequiredViewAsType(source, R.id.desc_img, "field 'desc_img'", RadiusImageWidget.class);
    target.black_left = Utils.findRequiredViewAsType(source, R.id.black_left, "field 'black_left'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PicDescActivity target = this.target;
    // A null target means unbind already ran, so a repeat call is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the same four fields the constructor set, so the two lists must change together.
    target.desc_et = null;
    target.sure_btn = null;
    target.desc_img = null;
    target.black_left = null;
  }
}
