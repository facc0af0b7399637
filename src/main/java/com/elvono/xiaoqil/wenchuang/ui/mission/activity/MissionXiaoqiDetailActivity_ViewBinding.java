/*
 * Binds the activity's view fields from its layout and clears them again. The one-argument
 * constructor searches the window's decor view; the two-argument one looks up each id and casts it
 * to the field's type, failing with the quoted field name when a view is missing or of another
 * type. unbind clears the stored target first, so a second call throws, then nulls every bound
 * field.
 */
package com.elvono.xiaoqil.wenchuang.ui.mission.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvono.xiaoqil.wenchuang.R;

public class MissionXiaoqiDetailActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which marks the binding as cleared.
     */
    private MissionXiaoqiDetailActivity target;

    @UiThread
    public MissionXiaoqiDetailActivity_ViewBinding(MissionXiaoqiDetailActivity target) {
        // The decor view is the window's root, so every view in the activity's layout can be found
        // from it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MissionXiaoqiDetailActivity_ViewBinding(MissionXiaoqiDetailActivity target, View source) {
        this.target = target;

        // Each lookup throws, naming the quoted field, if the id is absent under source or the
        // view is not of the given class.
        target.mission_title_tv = Utils.findRequiredViewAsType(source,R.id.mission_detail_title, "field 'mission_title_tv'", TextView.class);
        target.sub_title_tv = Utils.findRequiredViewAsType(source, R.id.mission_detail_subtitle,"field 'sub_title_tv'", TextView.class);
        target.code_tv = Utils.findRequiredViewAsType(source, R.id.mission_detail_code, "field 'code_tv'",TextView.class);
        target.mission_detail_createtimes = Utils.findRequiredViewAsType(source, R.id.mission_detail_createtimes, "field 'mission_detail_createtimes'", TextView.class);
        target.mission_detail_more = Utils.findRequiredViewAsType(source,R.id.mission_detail_more, "field 'mission_detail_more'", TextView.class);
        target.submit_btn = Utils.findRequiredViewAsType(source,R.id.submit_btn, "field 'submit_btn'", Button.class);
        target.score_tv = Utils.findRequiredViewAsType(source, R.id.score_tv, "field 'score_tv'", TextView.class);
        target.growing_tv = Utils.findRequiredViewAsType(source, R.id.growing_tv, "field 'growing_tv'", TextView.class);
        target.time_tv = Utils.findRequiredViewAsType(source,R.id.mission_detail_time, "field 'time_tv'", TextView.class);
        target.iv = Utils.findRequiredViewAsType(source,R.id.mission_detail_img, "field 'iv'", ImageView.class);
        target.daojishi_tv =Utils.findRequiredViewAsType(source, R.id.daojishi_tv,"field 'daojishi_tv'", TextView.class);
        target.mission_detail_status = Utils.findRequiredViewAsType(source,R.id.mission_detail_status, "field 'mission_detail_status'", TextView.class);
        target.gv = Utils.findRequiredViewAsType(source, R.id.mission_detail_exfile,"field 'gv'", GridView.class);
        target.black_left =Utils.findRequiredViewAsType(source,R.id.black_left, "field 'black_left'",Button.class);
        target.money_tv = Utils.findRequiredViewAsType(source,R.id.money_tv, "field 'money_tv'", TextView.class);
        target.inner_wv = Utils.findRequiredViewAsType(source,R.id.inner_wv, "field 'inner_wv'",WebView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        MissionXiaoqiDetailActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Dropping the view references lets the activity stop holding the old views.
        target.mission_title_tv= null;
        target.sub_title_tv= null;
        target.code_tv= null;
        target.mission_detail_createtimes= null;
        target.mission_detail_more= null;
        target.submit_btn= null;
        target.score_tv= null;
        target.growing_tv= null;
        target.time_tv= null;
        target.iv= null;
        target.daojishi_tv= null;
        target.mission_detail_status= null;
        target.gv= null;
        target.black_left= null;
        target.money_tv= null;
        target.inner_wv= null;

    }
}
