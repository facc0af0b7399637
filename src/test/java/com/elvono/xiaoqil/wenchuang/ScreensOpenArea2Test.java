/*
 * Checks that each mission, my-area and image-picker screen starts and shows one view its layout
 * must contain. Every screen is built with Robolectric from the same Intent, which carries the
 * extras their callers pass, and the test then looks up the expected view id. A layout, resource
 * or binding that is missing surfaces as a failure in setup() or as a null lookup.
 */
package com.elvono.xiaoqil.wenchuang;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import com.elvono.xiaoqil.wenchuang.ui.loadimage.view.SelectImageActivity;
import com.elvono.xiaoqil.wenchuang.ui.mission.activity.*;
import com.elvono.xiaoqil.wenchuang.ui.my.activity.*;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Every activity of ui/mission, ui/my and the image picker opens with its own layout: a missing
 * layout, resource, view id/type or binding class fails setup() or the lookup.
 */
public class ScreensOpenArea2Test extends JobTestSupport {

    @Test
    public void everyScreenOpensWithItsLayout() {
        // Each row pairs an activity with the id of a view its layout must contain; several detail
        // and preview screens share ids such as mission_detail_createtimes and content_linear, so
        // those rows check the same id in different layouts.
        Object[][] screens = {
                {MissionActivity.class, R.id.mission_tablelayout},
                {MissionDetailActivity.class, R.id.mission_detail_createtime},
                {MissionXiaoqiDetailActivity.class, R.id.mission_detail_createtimes},
                {MissionBiyeDetailActivity.class, R.id.mission_detail_createtimes},
                {NewPreviewActivity.class, R.id.content_linear},
                {OnlineDraftPreviewActivity.class, R.id.content_linear},
                {PreviewActivity.class, R.id.tv_count},
                {WebViewActivity.class, R.id.exfile_wv},
                {AboutActivity.class, R.id.about_tv},
                {AllMissionActivity.class, R.id.allmission_tl},
                {CheckWorkActivity.class, R.id.check_iv},
                {GroupActivity.class, R.id.members_gl},
                {GrowingActivity.class, R.id.growing_rv},
                {MakeFileActivity.class, R.id.download_pdf_btn},
                {ModifyUserinfoActivity.class, R.id.userinfo_header_iv},
                {MoneyActivity.class, R.id.money_rv},
                {MyMessageActivity.class, R.id.rv},
                {MyMessageDetailActivity.class, R.id.message_detail_content},
                {MyMissionDetailActivity.class, R.id.yibaoming_rl},
                {MyMissionListActivity.class, R.id.my_mission_tab},
                {PicDescActivity.class, R.id.desc_img},
                {ScoreActivity.class, R.id.score_rv},
                {UploadWorksActivity.class, R.id.rv_selected_image},
                {XieyiActivity.class, R.id.xieyi_tv},
                {YinsiActivity.class, R.id.yinsi_tv},
                {SelectImageActivity.class, R.id.select_rv},
        };
        // A new Intent is built for every screen, so no extras a screen might add to it leak into
        // the next row's check.
        for (Object[] s : screens) {
            // the extras the screens' callers pass
            Intent intent = new Intent().putExtra("id", "1").putExtra("apply_id", "1").putExtra("work_id", "1")
                    .putExtra("title", "实习任务").putExtra("main_title", "t").putExtra("type", "实习任务")
                    .putExtra("cate_id", "1455").putExtra("pcate", "1455").putExtra("apply_status", "1")
                    .putExtra("starttime", "1700000000").putExtra("taskname", "t").putExtra("subtitle", "s")
                    .putExtra("sn", "1").putExtra("url", "about:blank").putExtra("pic", "/none.jpg")
                    .putExtra("desc", "d").putExtra("position", "0").putExtra("path", "/none.jpg")
                    .putExtra("content", "c").putExtra("time", "1").putExtra("auth", "a")
                    .putExtra("teacher", "b").putExtra("createtime", "1");
            // The Intent handed to buildActivity becomes the activity's getIntent(), so the extras
            // are readable from onCreate on; the cast is unchecked because the table holds Object.
            @SuppressWarnings("unchecked")
            Activity a = Robolectric.buildActivity((Class<? extends Activity>) s[0], intent).setup().get();
            // The simple class name is the assertion message, so a null lookup names the screen
            // whose layout lacks the view.
            assertNotNull(((Class<?>) s[0]).getSimpleName(), a.findViewById((Integer) s[1]));
        }
    }
}
