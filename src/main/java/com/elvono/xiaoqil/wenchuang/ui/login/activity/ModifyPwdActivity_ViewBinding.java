/*
 * Connects ModifyPwdActivity's view fields to the views in a given root, matched by resource id,
 * and later drops those references. The one-argument constructor searches the activity window's
 * decor view, so the layout must already be set when it runs. Each lookup fails if its id is
 * missing or its view has a different type. The instance holds the activity in target until unbind
 * clears it.
 */
package com.elvono.xiaoqil.wenchuang.ui.login.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvono.xiaoqil.wenchuang.R;

/**
 * 修改密码
 */

public class ModifyPwdActivity_ViewBinding implements Unbinder {
  private ModifyPwdActivity target;

  @UiThread
  public ModifyPwdActivity_ViewBinding(ModifyPwdActivity target) {
    // Delegates with the decor view, which holds the whole view tree installed by setContentView,
    // as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPwdActivity_ViewBinding(ModifyPwdActivity target, View source) {
    this.target = target;

    target.new_pwd_et = Utils.findRequiredViewAsType(source, R.id.new_pwd_et, "field 'new_pwd_et'", EditText.class);
    target.ensure_new_pwd_et = Utils.findRequiredViewAsType(source, R.id.ensure_new_pwd_et, "field 'ensure_new_pwd_et'", EditText.class);
    target.mobile_et = Utils.findRequiredViewAsType(source, R.id.mobile_et, "field 'mobile_et'", EditText.class);
    target.obtain_code_tv = Utils.findRequiredViewAsType(source, R.id.obtain_code_tv, "field 'obtain_code_tv'", TextView.class);
    target.code_et = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'code_et'", EditText.class);
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.black_left = Utils.findRequiredViewAsType(source, R.id.black_left, "field 'black_left'", Button.class);
    target.submit_btn = Utils.findRequiredViewAsType(source, R.id.submit_btn, "field 'submit_btn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPwdActivity target = this.target;
    // A second unbind throws here because the first call nulls target, so the fields are cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.new_pwd_et = null;
    target.ensure_new_pwd_et = null;
    target.mobile_et = null;
    target.obtain_code_tv = null;
    target.code_et = null;
    target.title_tv = null;
    target.black_left = null;
    target.submit_btn = null;
  }
}
