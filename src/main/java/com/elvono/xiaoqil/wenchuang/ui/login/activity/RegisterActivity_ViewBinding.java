/*
 * Connects RegisterActivity's ten view fields to views found by resource id in a root view, and
 * releases them on unbind. Three field names differ from their ids: idcard_a_iv is bound to
 * idcard_a, idcard_b_iv to idcard_b and next_btn to register_next_btn. The one-argument
 * constructor searches the window's decor view, which holds these views only once the layout has
 * been set. A missing id or a view of a different type makes the lookup fail.
 */
package com.elvono.xiaoqil.wenchuang.ui.login.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvono.xiaoqil.wenchuang.R;

/**
 * 用户注册
 */

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the whole window view tree as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.nickname_et = Utils.findRequiredViewAsType(source, R.id.nickname_et, "field 'nickname_et'", EditText.class);
    target.realname_et = Utils.findRequiredViewAsType(source, R.id.realname_et, "field 'realname_et'", EditText.class);
    target.idcard_et = Utils.findRequiredViewAsType(source, R.id.idcard_et, "field 'idcard_et'", EditText.class);
    target.idcard_a_iv = Utils.findRequiredViewAsType(source, R.id.idcard_a, "field 'idcard_a_iv'", ImageView.class);
    target.idcard_b_iv = Utils.findRequiredViewAsType(source, R.id.idcard_b, "field 'idcard_b_iv'", ImageView.class);
    target.id_card_A_tv = Utils.findRequiredViewAsType(source, R.id.id_card_A_tv, "field 'id_card_A_tv'", TextView.class);
    target.id_card_B_tv = Utils.findRequiredViewAsType(source, R.id.id_card_B_tv, "field 'id_card_B_tv'", TextView.class);
    target.next_btn = Utils.findRequiredViewAsType(source, R.id.register_next_btn, "field 'next_btn'", Button.class);
    target.black_left = Utils.findRequiredViewAsType(source, R.id.black_left, "field 'black_left'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // Guards against a repeat call: the first unbind nulls target, so a second call throws instead
    // of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.nickname_et = null;
    target.realname_et = null;
    target.idcard_et = null;
    target.idcard_a_iv = null;
    target.idcard_b_iv = null;
    target.id_card_A_tv = null;
    target.id_card_B_tv = null;
    target.next_btn = null;
    target.black_left = null;
  }
}
