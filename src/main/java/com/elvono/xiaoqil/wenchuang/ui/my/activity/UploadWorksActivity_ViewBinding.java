/*
 * Binds seventeen views of an UploadWorksActivity layout into the activity's fields by id,
 * checking the class of each one. unbind nulls the same seventeen fields. Construction needs every
 * listed id in the layout, and unbind can run only once per binding.
 */
package com.elvono.xiaoqil.wenchuang.ui.my.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvono.xiaoqil.wenchuang.R;

public class UploadWorksActivity_ViewBinding implements Unbinder {
  private UploadWorksActivity target;

  @UiThread
  public UploadWorksActivity_ViewBinding(UploadWorksActivity target) {
    // The search starts at the decor view, so the activity's content view has to be in place first
    // or the first lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadWorksActivity_ViewBinding(UploadWorksActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or the view is not of the given
    // class, and the message names the field. A layout change therefore fails here at bind time
    // instead of later.
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    // Several fields differ from their ids. taskname_tv reads upload_taskname_tv, code_tv reads
    // mission_detail_code and content_et reads upload_content_et, so renaming an id means editing
    // the matching line here.
    target.taskname_tv = Utils.findRequiredViewAsType(source, R.id.upload_taskname_tv, "field 'taskname_tv'", TextView.class);
    target.subtitle_tv = Utils.findRequiredViewAsType(source, R.id.upload_subtitle_tv, "field 'subtitle_tv'", TextView.class);
    target.code_tv = Utils.findRequiredViewAsType(source, R.id.mission_detail_code, "field 'code_tv'", TextView.class);
    target.upload_create_time = Utils.findRequiredViewAsType(source, R.id.upload_create_time, "field 'upload_create_time'", TextView.class);
    target.content_et = Utils.findRequiredViewAsType(source, R.id.upload_content_et, "field 'content_et'", EditText.class);
    target.upload_work_btn = Utils.findRequiredViewAsType(source, R.id.upload_work_btn, "field 'upload_work_btn'", Button.class);
    // fengmian_btn is cast to ImageView, so the view in the layout must be an ImageView or a
    // subclass of it.
    target.fengmian_btn = Utils.findRequiredViewAsType(source, R.id.fengmian_btn, "field 'fengmian_btn'", ImageView.class);
    target.one = Utils.findRequiredViewAsType(source, R.id.one, "field 'one'", Button.class);
    target.title_name_et = Utils.findRequiredViewAsType(source, R.id.title_name_et, "field 'title_name_et'", EditText.class);
    target.black_left = Utils.findRequiredViewAsType(source, R.id.black_left, "field 'black_left'", Button.class);
    target.daojishi_tv = Utils.findRequiredViewAsType(source, R.id.daojishi_tv, "field 'daojishi_tv'", TextView.class);
    target.mission_detail_status = Utils.findRequiredViewAsType(source, R.id.mission_detail_status, "field 'mission_detail_status'", TextView.class);
    target.modify_checkwork_btn = Utils.findRequiredViewAsType(source, R.id.modify_checkwork_btn, "field 'modify_checkwork_btn'", Button.class);
    // mSelectedImageRv is read from rv_selected_image and mDragTip from drag_tip, again under ids
    // that differ from the field names.
    target.mSelectedImageRv = Utils.findRequiredViewAsType(source, R.id.rv_selected_image, "field 'mSelectedImageRv'", RecyclerView.class);
    target.mDragTip = Utils.findRequiredViewAsType(source, R.id.drag_tip, "field 'mDragTip'", TextView.class);
    target.save_btn = Utils.findRequiredViewAsType(source, R.id.save_btn, "field 'save_btn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadWorksActivity target = this.target;
    // Because target is nulled before the fields, a second unbind throws here and does not clear
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.taskname_tv = null;
    target.subtitle_tv = null;
    target.code_tv = null;
    target.upload_create_time = null;
    target.content_et = null;
    target.upload_work_btn = null;
    target.fengmian_btn = null;
    target.one = null;
    target.title_name_et = null;
    target.black_left = null;
    target.daojishi_tv = null;
    target.mission_detail_status = null;
    target.modify_checkwork_btn = null;
    target.mSelectedImageRv = null;
    target.mDragTip = null;
    target.save_btn = null;
  }
}
