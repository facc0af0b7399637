/*
 * Connects GroupActivity's view fields to the views in its layout and later releases them. The
 * constructor finds each id in the source hierarchy and assigns the matching public field; unbind
 * sets the same fields back to null. The fields here must match the @BindView fields of
 * GroupActivity, so a new bound view needs a line in both methods.
 */
package com.elvono.xiaoqil.wenchuang.ui.my.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.gridlayout.widget.GridLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvono.xiaoqil.wenchuang.R;

public class GroupActivity_ViewBinding implements Unbinder {
  private GroupActivity target;

  @UiThread
  public GroupActivity_ViewBinding(GroupActivity target) {
    // Uses the window's decor view as the search root, so every view in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupActivity_ViewBinding(GroupActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException when an id is missing from the layout
    // or the view has another type; the description string names the field in that message.
    target.main_title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'main_title_tv'", TextView.class);
    target.mission_title_tv = Utils.findRequiredViewAsType(source, R.id.mission_detail_title, "field 'mission_title_tv'", TextView.class);
    target.sub_title_tv = Utils.findRequiredViewAsType(source, R.id.mission_detail_subtitle, "field 'sub_title_tv'", TextView.class);
    target.code_tv = Utils.findRequiredViewAsType(source, R.id.mission_detail_code, "field 'code_tv'", TextView.class);
    target.score_tv = Utils.findRequiredViewAsType(source, R.id.score_tv, "field 'score_tv'", TextView.class);
    target.money_tv = Utils.findRequiredViewAsType(source, R.id.money_tv, "field 'money_tv'", TextView.class);
    target.growing_tv = Utils.findRequiredViewAsType(source, R.id.growing_tv, "field 'growing_tv'", TextView.class);
    target.member_gl = Utils.findRequiredViewAsType(source, R.id.members_gl, "field 'member_gl'", GridLayout.class);
    target.mobile_et = Utils.findRequiredViewAsType(source, R.id.mobile_et, "field 'mobile_et'", EditText.class);
    target.invite_btn = Utils.findRequiredViewAsType(source, R.id.invite_btn, "field 'invite_btn'", Button.class);
    target.daojishi_tv = Utils.findRequiredViewAsType(source, R.id.daojishi_tv, "field 'daojishi_tv'", TextView.class);
    target.mission_detail_status = Utils.findRequiredViewAsType(source, R.id.mission_detail_status, "field 'mission_detail_status'", TextView.class);
    target.black_left = Utils.findRequiredViewAsType(source, R.id.black_left, "field 'black_left'", Button.class);
    target.status_rel = Utils.findRequiredViewAsType(source, R.id.status_rel, "field 'status_rel'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupActivity target = this.target;
    // A second unbind call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views.
    target.main_title_tv = null;
    target.mission_title_tv = null;
    target.sub_title_tv = null;
    target.code_tv = null;
    target.score_tv = null;
    target.money_tv = null;
    target.growing_tv = null;
    target.member_gl = null;
    target.mobile_et = null;
    target.invite_btn = null;
    target.daojishi_tv = null;
    target.mission_detail_status = null;
    target.black_left = null;
    target.status_rel = null;
  }
}
