/*
 * Wires RegisterSchoolActivity's @BindView fields to the views of its layout. The constructor
 * looks up each id under a root view and stores the view, cast to the field's type, in the
 * activity. unbind sets every one of those fields back to null. Each bound field needs a matching
 * view in the layout.
 */
package com.elvono.xiaoqil.wenchuang.ui.login.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvono.xiaoqil.wenchuang.R;

public class RegisterSchoolActivity_ViewBinding implements Unbinder {
  private RegisterSchoolActivity target;

  @UiThread
  public RegisterSchoolActivity_ViewBinding(RegisterSchoolActivity target) {
    // With no explicit root, the window's decor view is searched, which covers the whole activity
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterSchoolActivity_ViewBinding(RegisterSchoolActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the id is missing or the view has another type;
    // the quoted field name is used in that error.
    target.back_btn = Utils.findRequiredViewAsType(source, R.id.black_left, "field 'back_btn'", Button.class);
    target.choose_school_tv = Utils.findRequiredViewAsType(source, R.id.choose_school_tv, "field 'choose_school_tv'", TextView.class);
    target.choose_major_tv = Utils.findRequiredViewAsType(source, R.id.choose_major_tv, "field 'choose_major_tv'", TextView.class);
    target.choose_major_rl = Utils.findRequiredViewAsType(source, R.id.choose_major_rl, "field 'choose_major_rl'", RelativeLayout.class);
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.choose_school_rl = Utils.findRequiredViewAsType(source, R.id.choose_school_rl, "field 'choose_school_rl'", RelativeLayout.class);
    target.getcode_tv = Utils.findRequiredViewAsType(source, R.id.getcode_tv, "field 'getcode_tv'", TextView.class);
    target.mobile_et = Utils.findRequiredViewAsType(source, R.id.mobile_et, "field 'mobile_et'", EditText.class);
    target.reg_btn = Utils.findRequiredViewAsType(source, R.id.reg_btn, "field 'reg_btn'", Button.class);
    target.pwd_et = Utils.findRequiredViewAsType(source, R.id.pwd_et, "field 'pwd_et'", EditText.class);
    target.repwd_et = Utils.findRequiredViewAsType(source, R.id.repwd_et, "field 'repwd_et'", EditText.class);
    target.code_et = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'code_et'", EditText.class);
    target.begoodat_et = Utils.findRequiredViewAsType(source, R.id.begoodat_et, "field 'begoodat_et'", EditText.class);
    target.sut_id = Utils.findRequiredViewAsType(source, R.id.sut_id, "field 'sut_id'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterSchoolActivity target = this.target;
    // Only one unbind is allowed; a second call throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_btn = null;
    target.choose_school_tv = null;
    target.choose_major_tv = null;
    target.choose_major_rl = null;
    target.title_tv = null;
    target.choose_school_rl = null;
    target.getcode_tv = null;
    target.mobile_et = null;
    target.reg_btn = null;
    target.pwd_et = null;
    target.repwd_et = null;
    target.code_et = null;
    target.begoodat_et = null;
    target.sut_id = null;
  }
}
