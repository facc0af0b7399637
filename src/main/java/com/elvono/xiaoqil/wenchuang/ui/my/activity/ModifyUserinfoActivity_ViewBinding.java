/*
 * Attaches the views of the user-info editing screen to the activity's public fields, and later
 * detaches them. The two-argument constructor looks up each view by id under a root view, casts it
 * to its widget type and stores it in the matching field. unbind() then clears the same fields and
 * drops the held activity. The calls form a pair: bind once, then unbind once, because a second
 * unbind throws.
 */
package com.elvono.xiaoqil.wenchuang.ui.my.activity;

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
import com.elvono.xiaoqil.wenchuang.widget.RadiusImageWidget;

public class ModifyUserinfoActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind(); null means the bindings were already released.
   */
  private ModifyUserinfoActivity target;

  /**
   * Looks views up under the window's decor view, so the activity's content view must already be
   * set or the required lookups fail.
   */
  @UiThread
  public ModifyUserinfoActivity_ViewBinding(ModifyUserinfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required: if the id is absent under source, or the view has another type,
   * findRequiredViewAsType throws and uses the quoted field name in its message. Fields are filled
   * in the order listed, so a failure part way leaves the earlier fields set.
   */
  @UiThread
  public ModifyUserinfoActivity_ViewBinding(ModifyUserinfoActivity target, View source) {
    this.target = target;

    target.black_left = Utils.findRequiredViewAsType(source, R.id.black_left, "field 'black_left'", Button.class);
    target.modify_nickname_tv = Utils.findRequiredViewAsType(source, R.id.modify_nickname_tv, "field 'modify_nickname_tv'", TextView.class);
    target.modify_nickname_et = Utils.findRequiredViewAsType(source, R.id.modify_nickname_et, "field 'modify_nickname_et'", EditText.class);
    target.modify_realname_tv = Utils.findRequiredViewAsType(source, R.id.modify_realname_tv, "field 'modify_realname_tv'", TextView.class);
    target.modify_idcard_tv = Utils.findRequiredViewAsType(source, R.id.modify_idcard_tv, "field 'modify_idcard_tv'", TextView.class);
    target.modify_school_tv = Utils.findRequiredViewAsType(source, R.id.modify_school_tv, "field 'modify_school_tv'", TextView.class);
    target.modify_major_tv = Utils.findRequiredViewAsType(source, R.id.modify_major_tv, "field 'modify_major_tv'", TextView.class);
    target.modify_stuid_tv = Utils.findRequiredViewAsType(source, R.id.modify_stuid_tv, "field 'modify_stuid_tv'", TextView.class);
    target.modify_goodat_tv = Utils.findRequiredViewAsType(source, R.id.modify_goodat_tv, "field 'modify_goodat_tv'", TextView.class);
    target.modify_goodat_et = Utils.findRequiredViewAsType(source, R.id.modify_goodat_et, "field 'modify_goodat_et'", EditText.class);
    target.modify_mobile_tv = Utils.findRequiredViewAsType(source, R.id.modify_mobile_tv, "field 'modify_mobile_tv'", TextView.class);
    target.new_mobile_rel = Utils.findRequiredViewAsType(source, R.id.new_mobile_rel, "field 'new_mobile_rel'", RelativeLayout.class);
    target.code_rel = Utils.findRequiredViewAsType(source, R.id.code_rel, "field 'code_rel'", RelativeLayout.class);
    // The header view is cast to the app's own RadiusImageWidget, so the layout view with this id
    // must be that class or a subclass.
    target.userinfo_header_iv = Utils.findRequiredViewAsType(source, R.id.userinfo_header_iv, "field 'userinfo_header_iv'", RadiusImageWidget.class);
    target.edit_tv = Utils.findRequiredViewAsType(source, R.id.edit_tv, "field 'edit_tv'", TextView.class);
    target.mobile_rel = Utils.findRequiredViewAsType(source, R.id.mobile_rel, "field 'mobile_rel'", RelativeLayout.class);
    target.obtain_code_tv = Utils.findRequiredViewAsType(source, R.id.obtain_code_tv, "field 'obtain_code_tv'", TextView.class);
    target.code_et = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'code_et'", EditText.class);
    target.new_mobile_et = Utils.findRequiredViewAsType(source, R.id.new_mobile_et, "field 'new_mobile_et'", EditText.class);
    target.logout_btn = Utils.findRequiredViewAsType(source, R.id.logout_btn, "field 'logout_btn'", Button.class);
  }

  /**
   * Reads and clears target first, so a second call sees null and throws instead of doing nothing.
   */
  @Override
  @CallSuper
  public void unbind() {
    ModifyUserinfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the activity from holding its views. Every field set in the
    // constructor is cleared here, so a field added there needs a matching line here.
    target.black_left = null;
    target.modify_nickname_tv = null;
    target.modify_nickname_et = null;
    target.modify_realname_tv = null;
    target.modify_idcard_tv = null;
    target.modify_school_tv = null;
    target.modify_major_tv = null;
    target.modify_stuid_tv = null;
    target.modify_goodat_tv = null;
    target.modify_goodat_et = null;
    target.modify_mobile_tv = null;
    target.new_mobile_rel = null;
    target.code_rel = null;
    target.userinfo_header_iv = null;
    target.edit_tv = null;
    target.mobile_rel = null;
    target.obtain_code_tv = null;
    target.code_et = null;
    target.new_mobile_et = null;
    target.logout_btn = null;
  }
}
