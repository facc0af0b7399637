/*
 * Binds the mission detail screen's views into public fields of a MyMissionDetailActivity, then
 * releases them. The one-argument constructor searches from the activity window's decor view, and
 * the two-argument one searches from any root view it is given. Each Utils.findRequiredViewAsType
 * call finds a view by id and checks it against the listed class, and it throws when the id is
 * absent or the type differs. unbind drops the target and nulls every field the constructor set,
 * and a second unbind call throws. The activity may use these fields only after construction and
 * before unbind.
 */
package com.elvono.xiaoqil.wenchuang.ui.my.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.gridlayout.widget.GridLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvono.xiaoqil.wenchuang.R;

public class MyMissionDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private MyMissionDetailActivity target;

  @UiThread
  public MyMissionDetailActivity_ViewBinding(MyMissionDetailActivity target) {
    // The decor view is the root of the window, so any id inflated into the activity's content can
    // be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyMissionDetailActivity_ViewBinding(MyMissionDetailActivity target, View source) {
    this.target = target;

    // The field and id names differ here: main_title_tv is read from R.id.title_tv. The quoted
    // string only names the field in the exception message when the view is missing.
    target.main_title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'main_title_tv'", TextView.class);
    target.lian = Utils.findRequiredViewAsType(source, R.id.lian, "field 'lian'", ImageView.class);
    target.mission_title_tv = Utils.findRequiredViewAsType(source, R.id.mission_detail_title, "field 'mission_title_tv'", TextView.class);
    target.sub_title_tv = Utils.findRequiredViewAsType(source, R.id.mission_detail_subtitle, "field 'sub_title_tv'", TextView.class);
    target.mission_detail_createtime = Utils.findRequiredViewAsType(source, R.id.mission_detail_createtime, "field 'mission_detail_createtime'", TextView.class);
    target.code_tv = Utils.findRequiredViewAsType(source, R.id.mission_detail_code, "field 'code_tv'", TextView.class);
    target.score_tv = Utils.findRequiredViewAsType(source, R.id.score_tv, "field 'score_tv'", TextView.class);
    // GridLayout here is the androidx class imported above, so the layout must declare that widget
    // or the type check throws.
    target.group_gl = Utils.findRequiredViewAsType(source, R.id.group_gl, "field 'group_gl'", GridLayout.class);
    target.time_tv = Utils.findRequiredViewAsType(source, R.id.mission_detail_time, "field 'time_tv'", TextView.class);
    target.edit_group_btn = Utils.findRequiredViewAsType(source, R.id.edit_group_btn, "field 'edit_group_btn'", Button.class);
    // iv comes from R.id.mission_detail_img and gv (further down) from R.id.mission_detail_exfile.
    // Renaming either id in the layout means changing these lines too.
    target.iv = Utils.findRequiredViewAsType(source, R.id.mission_detail_img, "field 'iv'", ImageView.class);
    // The class passed must match the view actually declared in the layout. Most of these
    // containers are LinearLayout, but shenhezhong_rl and group_rl are RelativeLayout.
    target.yibaoming_rl = Utils.findRequiredViewAsType(source, R.id.yibaoming_rl, "field 'yibaoming_rl'", LinearLayout.class);
    target.yibaocun_rl = Utils.findRequiredViewAsType(source, R.id.yibaocun_rl, "field 'yibaocun_rl'", LinearLayout.class);
    target.yitijiao_rl = Utils.findRequiredViewAsType(source, R.id.yitijiao_rl, "field 'yitijiao_rl'", LinearLayout.class);
    target.shenhezhong_rl = Utils.findRequiredViewAsType(source, R.id.shenhezhong_rl, "field 'shenhezhong_rl'", RelativeLayout.class);
    target.yibohui_rl = Utils.findRequiredViewAsType(source, R.id.yibohui_rl, "field 'yibohui_rl'", LinearLayout.class);
    target.uploadIt_btn = Utils.findRequiredViewAsType(source, R.id.uploadIt_btn, "field 'uploadIt_btn'", Button.class);
    target.cancle_apply_btn = Utils.findRequiredViewAsType(source, R.id.cancle_apply_btn, "field 'cancle_apply_btn'", Button.class);
    target.checkwork_btn = Utils.findRequiredViewAsType(source, R.id.checkwork_btn, "field 'checkwork_btn'", Button.class);
    target.shenhezhong_checkit_btn = Utils.findRequiredViewAsType(source, R.id.shenhezhong_checkit_btn, "field 'shenhezhong_checkit_btn'", Button.class);
    target.yibohui_checkit_btn = Utils.findRequiredViewAsType(source, R.id.yibohui_checkit_btn, "field 'yibohui_checkit_btn'", Button.class);
    target.yibaocun_check_work = Utils.findRequiredViewAsType(source, R.id.yibaocun_check_work, "field 'yibaocun_check_work'", Button.class);
    target.yibaocun_change_work = Utils.findRequiredViewAsType(source, R.id.yibaocun_change_work, "field 'yibaocun_change_work'", Button.class);
    target.daojishi_tv = Utils.findRequiredViewAsType(source, R.id.daojishi_tv, "field 'daojishi_tv'", TextView.class);
    target.mission_detail_status = Utils.findRequiredViewAsType(source, R.id.mission_detail_status, "field 'mission_detail_status'", TextView.class);
    target.apply_status_rl = Utils.findRequiredViewAsType(source, R.id.apply_status_rl, "field 'apply_status_rl'", LinearLayout.class);
    target.mission_status_rl = Utils.findRequiredViewAsType(source, R.id.mission_status_rl, "field 'mission_status_rl'", LinearLayout.class);
    target.yitijiao_modify_btn = Utils.findRequiredViewAsType(source, R.id.yitijiao_modify_btn, "field 'yitijiao_modify_btn'", Button.class);
    target.yibohui_modify_btn = Utils.findRequiredViewAsType(source, R.id.yibohui_modify_btn, "field 'yibohui_modify_btn'", Button.class);
    target.apply_status_tv = Utils.findRequiredViewAsType(source, R.id.apply_status_tv, "field 'apply_status_tv'", TextView.class);
    target.status_desc_tv = Utils.findRequiredViewAsType(source, R.id.status_desc_tv, "field 'status_desc_tv'", TextView.class);
    target.black_left = Utils.findRequiredViewAsType(source, R.id.black_left, "field 'black_left'", Button.class);
    target.gv = Utils.findRequiredViewAsType(source, R.id.mission_detail_exfile, "field 'gv'", GridView.class);
    target.mission_detail_more = Utils.findRequiredViewAsType(source, R.id.mission_detail_more, "field 'mission_detail_more'", TextView.class);
    target.inner_wv = Utils.findRequiredViewAsType(source, R.id.inner_wv, "field 'inner_wv'", WebView.class);
    target.group_rl = Utils.findRequiredViewAsType(source, R.id.group_rl, "field 'group_rl'", RelativeLayout.class);
    target.yibaocun_cancle_apply = Utils.findRequiredViewAsType(source, R.id.yibaocun_cancle_apply, "field 'yibaocun_cancle_apply'", Button.class);
    target.money_tv = Utils.findRequiredViewAsType(source, R.id.money_tv, "field 'money_tv'", TextView.class);
    target.growing_tv = Utils.findRequiredViewAsType(source, R.id.growing_tv, "field 'growing_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target into a local first, so this.target can be marked cleared before the fields
    // are nulled through the local.
    MyMissionDetailActivity target = this.target;
    // The first unbind leaves this.target null, so a second call fails here instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same 39 fields the constructor set, in the same order. A field added to one list
    // must be added to the other, or that view stays referenced after unbind.
    target.main_title_tv = null;
    target.lian = null;
    target.mission_title_tv = null;
    target.sub_title_tv = null;
    target.mission_detail_createtime = null;
    target.code_tv = null;
    target.score_tv = null;
    target.group_gl = null;
    target.time_tv = null;
    target.edit_group_btn = null;
    target.iv = null;
    target.yibaoming_rl = null;
    target.yibaocun_rl = null;
    target.yitijiao_rl = null;
    target.shenhezhong_rl = null;
    target.yibohui_rl = null;
    target.uploadIt_btn = null;
    target.cancle_apply_btn = null;
    target.checkwork_btn = null;
    target.shenhezhong_checkit_btn = null;
    target.yibohui_checkit_btn = null;
    target.yibaocun_check_work = null;
    target.yibaocun_change_work = null;
    target.daojishi_tv = null;
    target.mission_detail_status = null;
    target.apply_status_rl = null;
    target.mission_status_rl = null;
    target.yitijiao_modify_btn = null;
    target.yibohui_modify_btn = null;
    target.apply_status_tv = null;
    target.status_desc_tv = null;
    target.black_left = null;
    target.gv = null;
    target.mission_detail_more = null;
    target.inner_wv = null;
    target.group_rl = null;
    target.yibaocun_cancle_apply = null;
    target.money_tv = null;
    target.growing_tv = null;
  }
}
