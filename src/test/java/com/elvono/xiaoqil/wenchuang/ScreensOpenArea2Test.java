package com.elvono.xiaoqil.wenchuang;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.elvono.xiaoqil.wenchuang.ui.loadimage.view.SelectImageActivity;
import com.elvono.xiaoqil.wenchuang.ui.mission.activity.*;
import com.elvono.xiaoqil.wenchuang.ui.my.activity.*;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Every screen of ui/mission, ui/my and the image picker opens with its layout bound. */
@RunWith(RobolectricTestRunner.class)
public class ScreensOpenArea2Test {

    @BeforeClass
    public static void localServers() {
        // nothing listens here: replies fail fast and stay inside the test host
        System.setProperty("wenchuang.api.host", "http://127.0.0.1:9/");
        System.setProperty("wenchuang.socket.ip", "127.0.0.1");
        System.setProperty("wenchuang.socket.port", "9");
    }

    @Test
    public void everyScreenOpens() {
        Class<?>[] screens = {MissionActivity.class, MissionDetailActivity.class, MissionXiaoqiDetailActivity.class,
                MissionBiyeDetailActivity.class, NewPreviewActivity.class, OnlineDraftPreviewActivity.class,
                PreviewActivity.class, WebViewActivity.class, AboutActivity.class, AllMissionActivity.class,
                CheckWorkActivity.class, GroupActivity.class, GrowingActivity.class, MakeFileActivity.class,
                ModifyUserinfoActivity.class, MoneyActivity.class, MyMessageActivity.class,
                MyMessageDetailActivity.class, MyMissionDetailActivity.class, MyMissionListActivity.class,
                PicDescActivity.class, ScoreActivity.class, UploadWorksActivity.class, XieyiActivity.class,
                YinsiActivity.class, SelectImageActivity.class};
        for (Class<?> screen : screens) {
            // the extras the screens' callers pass
            Intent intent = new Intent().putExtra("id", "1").putExtra("apply_id", "1").putExtra("work_id", "1")
                    .putExtra("title", "t").putExtra("main_title", "t").putExtra("type", "实习任务")
                    .putExtra("cate_id", "1455").putExtra("pcate", "1455").putExtra("apply_status", "1")
                    .putExtra("starttime", "2030-01-01 00:00").putExtra("taskname", "t").putExtra("subtitle", "s")
                    .putExtra("sn", "1").putExtra("url", "about:blank").putExtra("pic", "/none.jpg")
                    .putExtra("desc", "d").putExtra("position", "0").putExtra("path", "/none.jpg")
                    .putExtra("content", "c").putExtra("time", "1").putExtra("auth", "a")
                    .putExtra("teacher", "b").putExtra("createtime", "1");
            Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class), intent).setup().get();
            ViewGroup content = activity.findViewById(android.R.id.content);
            assertTrue(screen.getSimpleName(), content.getChildCount() > 0);
        }
    }
}
