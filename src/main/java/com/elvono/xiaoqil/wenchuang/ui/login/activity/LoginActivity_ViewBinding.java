/*
 * Binds the six view fields of LoginActivity by id and clears them again on unbind.
 * ButterKnife.bind finds this class by name and calls its one-argument constructor. The class sits
 * in the activity's package so it can also set the package-private pwd_toggle.
 */
package com.elvono.xiaoqil.wenchuang.ui.login.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvono.xiaoqil.wenchuang.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // With no root given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, and the quoted
    // field name goes into that error message.
    target.tel_et = Utils.findRequiredViewAsType(source, R.id.tel_et, "field 'tel_et'", EditText.class);
    target.psd_et = Utils.findRequiredViewAsType(source, R.id.psd_et, "field 'psd_et'", EditText.class);
    target.login_btn = Utils.findRequiredViewAsType(source, R.id.login_btn, "field 'login_btn'", Button.class);
    target.register_tv = Utils.findRequiredViewAsType(source, R.id.register_tv, "field 'register_tv'", TextView.class);
    target.pwd_toggle = Utils.findRequiredViewAsType(source, R.id.pwd_toggle, "field 'pwd_toggle'", ToggleButton.class);
    target.forgot_tv = Utils.findRequiredViewAsType(source, R.id.forgot_tv, "field 'forgot_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tel_et = null;
    target.psd_et = null;
    target.login_btn = null;
    target.register_tv = null;
    target.pwd_toggle = null;
    target.forgot_tv = null;
  }
}
