/*
 * ButterKnife binding for WebViewActivity's web view. The one-argument constructor uses the
 * window's decor view as the search root, and unbind nulls the field and the target.
 */
package com.elvono.xiaoqil.wenchuang.ui.mission.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvono.xiaoqil.wenchuang.R;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    this.target = target;

    // The field is named wv but the view id is exfile_wv; the lookup throws if that id is absent
    // or is not a WebView.
    target.wv = Utils.findRequiredViewAsType(source, R.id.exfile_wv, "field 'wv'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wv = null;
  }
}
