/*
 * Wires each @BindView field of MissionBiyeDetailActivity to its view by resource ID, and clears
 * those fields again in unbind. The constructors do all lookups at once, so a missing view or a
 * view of the wrong type fails at bind time rather than at first use. unbind may run only once per
 * binding.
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

public class MissionBiyeDetailActivity_ViewBinding implements Unbinder {
    private MissionBiyeDetailActivity target;

    @UiThread
    public MissionBiyeDetailActivity_ViewBinding(MissionBiyeDetailActivity target) {
        // Uses the window's decor view as the root, so every bound ID is searched across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MissionBiyeDetailActivity_ViewBinding(MissionBiyeDetailActivity target, View source) {
        this.target = target;
        // A required lookup throws when the ID is absent or has another type. The quoted text
        // names the field in that error message.
        target.main_title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'main_title_tv'", TextView.class);
        target.mission_title_tv = Utils.findRequiredViewAsType(source, R.id.mission_detail_title, "field 'mission_title_tv'", TextView.class);
        target.sub_title_tv = Utils.findRequiredViewAsType(source, R.id.mission_detail_subtitle, "field 'sub_title_tv'", TextView.class);
        target.code_tv = Utils.findRequiredViewAsType(source, R.id.mission_detail_code, "field 'code_tv'", TextView.class);
        target.mission_detail_createtimes = Utils.findRequiredViewAsType(source, R.id.mission_detail_createtimes, "field 'mission_detail_createtimes'", TextView.class);
        target.mission_detail_more = Utils.findRequiredViewAsType(source, R.id.mission_detail_more, "field 'mission_detail_more'", TextView.class);
        target.submit_btn = Utils.findRequiredViewAsType(source, R.id.submit_btn, "field 'submit_btn'", Button.class);
        target.score_tv = Utils.findRequiredViewAsType(source, R.id.score_tv, "field 'score_tv'", TextView.class);
        target.growing_tv = Utils.findRequiredViewAsType(source, R.id.growing_tv, "field 'growing_tv'", TextView.class);

        target.time_tv = Utils.findRequiredViewAsType(source, R.id.mission_detail_time, "field 'time_tv'", TextView.class);
        target.iv = Utils.findRequiredViewAsType(source, R.id.mission_detail_img, "field 'iv'", ImageView.class);
        target.daojishi_tv = Utils.findRequiredViewAsType(source, R.id.daojishi_tv, "field 'daojishi_tv'", TextView.class);
        target.mission_detail_status = Utils.findRequiredViewAsType(source, R.id.mission_detail_status, "field 'mission_detail_status'", TextView.class);

        target.black_left = Utils.findRequiredViewAsType(source, R.id.black_left, "field 'black_left'",Button.class);

        target.gv = Utils.findRequiredViewAsType(source, R.id.mission_detail_exfile, "field 'gv'", GridView.class);
        target.inner_wv = Utils.findRequiredViewAsType(source, R.id.inner_wv, "field 'inner_wv'", WebView.class);
        target.money_tv = Utils.findRequiredViewAsType(source, R.id.money_tv, "field 'money_tv'", TextView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        MissionBiyeDetailActivity target = this.target;
        // A second call finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first marks this binding as used before the view fields are released.
        this.target = null;

        // Nulling every bound field drops the activity's references to its views.
        target.main_title_tv = null;
        target.mission_title_tv = null;
        target.sub_title_tv = null;
        target.code_tv = null;
        target.mission_detail_createtimes = null;
        target.mission_detail_more = null;
        target.submit_btn = null;
        target.score_tv = null;
        target.growing_tv = null;
        target.time_tv = null;
        target.iv = null;
        target.daojishi_tv = null;
        target.mission_detail_status = null;
        target.black_left = null;
        target.gv = null;
        target.inner_wv = null;
        target.money_tv = null;

    }


}
