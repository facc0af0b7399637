/*
 * Copies each view of MyFragment's layout into the fragment's public fields and later clears them
 * again. ButterKnife's bind call locates this class by the target class name plus _ViewBinding.
 * The constructor finds every view by id in source, checks its type and assigns it. unbind then
 * nulls the same twenty fields and drops the target, and it may run only once after construction.
 */
package com.elvono.xiaoqil.wenchuang.ui.main.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvono.xiaoqil.wenchuang.R;
import com.elvono.xiaoqil.wenchuang.widget.RadiusImageWidget;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; the null check in unbind relies on this to detect a
   * second call.
   */
  private MyFragment target;

  @UiThread
  public MyFragment_ViewBinding(MyFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the quoted field when the id is missing
    // from source or the view is not of the given class. A layout change therefore fails here,
    // during binding, instead of leaving a null field for later.
    target.header_img = Utils.findRequiredViewAsType(source, R.id.header_img, "field 'header_img'", RadiusImageWidget.class);
    target.message_rel = Utils.findRequiredViewAsType(source, R.id.message_rel, "field 'message_rel'", RelativeLayout.class);
    target.about_rel = Utils.findRequiredViewAsType(source, R.id.about_rel, "field 'about_rel'", RelativeLayout.class);
    target.money_rel = Utils.findRequiredViewAsType(source, R.id.money_rel, "field 'money_rel'", RelativeLayout.class);
    target.score_rel = Utils.findRequiredViewAsType(source, R.id.score_rel, "field 'score_rel'", RelativeLayout.class);
    target.growing_rel = Utils.findRequiredViewAsType(source, R.id.growing_rel, "field 'growing_rel'", RelativeLayout.class);
    target.xieyi_rel = Utils.findRequiredViewAsType(source, R.id.xieyi_rel, "field 'xieyi_rel'", RelativeLayout.class);
    // The id and field names differ here and on the next line: R.id.shixi feeds shixi_tv and
    // R.id.biye feeds biye_tv. Renaming either side must keep that pairing.
    target.shixi_tv = Utils.findRequiredViewAsType(source, R.id.shixi, "field 'shixi_tv'", TextView.class);
    target.biye_tv = Utils.findRequiredViewAsType(source, R.id.biye, "field 'biye_tv'", TextView.class);
    target.shcoolDesign_tv = Utils.findRequiredViewAsType(source, R.id.shcoolDesign_tv, "field 'shcoolDesign_tv'", TextView.class);
    target.allmission_tv = Utils.findRequiredViewAsType(source, R.id.allmission_tv, "field 'allmission_tv'", TextView.class);
    target.nickname_tv = Utils.findRequiredViewAsType(source, R.id.nickname_tv, "field 'nickname_tv'", TextView.class);
    target.school_tv = Utils.findRequiredViewAsType(source, R.id.school_tv, "field 'school_tv'", TextView.class);
    target.major_tv = Utils.findRequiredViewAsType(source, R.id.major_tv, "field 'major_tv'", TextView.class);
    target.score_value_tv = Utils.findRequiredViewAsType(source, R.id.score_value_tv, "field 'score_value_tv'", TextView.class);
    target.yue_value_tv = Utils.findRequiredViewAsType(source, R.id.yue_value_tv, "field 'yue_value_tv'", TextView.class);
    target.nengli_value_tv = Utils.findRequiredViewAsType(source, R.id.nengli_value_tv, "field 'nengli_value_tv'", TextView.class);
    target.yinsi_rel = Utils.findRequiredViewAsType(source, R.id.yinsi_rel, "field 'yinsi_rel'", RelativeLayout.class);
    // my_bg is looked up last although MyFragment declares it first; each lookup is independent,
    // so the order has no effect.
    target.my_bg = Utils.findRequiredViewAsType(source, R.id.my_bg, "field 'my_bg'", RelativeLayout.class);
    target.version_tv = Utils.findRequiredViewAsType(source, R.id.version_tv, "field 'version_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFragment target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding stops holding the fragment even though the fields
    // are still being nulled through the local copy.
    this.target = null;

    // Nulling the fields releases the fragment's references to the old view hierarchy; any
    // MyFragment code that touches these fields afterwards sees null.
    target.header_img = null;
    target.message_rel = null;
    target.about_rel = null;
    target.money_rel = null;
    target.score_rel = null;
    target.growing_rel = null;
    target.xieyi_rel = null;
    target.shixi_tv = null;
    target.biye_tv = null;
    target.shcoolDesign_tv = null;
    target.allmission_tv = null;
    target.nickname_tv = null;
    target.school_tv = null;
    target.major_tv = null;
    target.score_value_tv = null;
    target.yue_value_tv = null;
    target.nengli_value_tv = null;
    target.yinsi_rel = null;
    target.my_bg = null;
    target.version_tv = null;
  }
}
