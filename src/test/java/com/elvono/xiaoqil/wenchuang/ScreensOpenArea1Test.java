package com.elvono.xiaoqil.wenchuang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.elvono.xiaoqil.wenchuang.ui.login.activity.LoginActivity;
import com.elvono.xiaoqil.wenchuang.ui.login.activity.ModifyPwdActivity;
import com.elvono.xiaoqil.wenchuang.ui.login.activity.RegisterActivity;
import com.elvono.xiaoqil.wenchuang.ui.login.activity.RegisterSchoolActivity;
import com.elvono.xiaoqil.wenchuang.ui.login.activity.SplashActivity;
import com.elvono.xiaoqil.wenchuang.ui.main.MainActivity;
import com.elvono.xiaoqil.wenchuang.ui.main.SearchActivity;
import com.elvono.xiaoqil.wenchuang.ui.news.activity.NewsDetailActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Every activity of login, main and news opens with its own layout: a missing layout, resource,
 * view id/type (ButterKnife's findRequiredViewAsType) or binding class fails setup() or the lookup.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensOpenArea1Test {

    @BeforeClass
    public static void standIns() {
        standin.StandIns.start();
    }

    @Test
    public void everyScreenOpensWithItsLayout() {
        Object[][] screens = {
                {SplashActivity.class, R.id.count_tv},
                {LoginActivity.class, R.id.login_btn},
                {ModifyPwdActivity.class, R.id.submit_btn},
                {RegisterActivity.class, R.id.register_next_btn},
                {RegisterSchoolActivity.class, R.id.reg_btn},
                {MainActivity.class, R.id.bottom_navigation_bar},
                {SearchActivity.class, R.id.search_tv},
                {NewsDetailActivity.class, R.id.news_wv},
        };
        for (Object[] s : screens) {
            @SuppressWarnings("unchecked")
            Activity a = Robolectric.buildActivity((Class<? extends Activity>) s[0]).setup().get();
            assertNotNull(((Class<?>) s[0]).getSimpleName(), a.findViewById((Integer) s[1]));
        }
    }

    /** A news row's id and type fetch ldesigner_get_news_item, and the screen shows that item. */
    @Test
    public void newsDetailShowsTheItem() throws InterruptedException {
        Intent intent = new Intent().putExtra("id", "4001").putExtra("type", "1");
        Activity a = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        TextView title = a.findViewById(R.id.news_title_tv);
        for (long end = System.currentTimeMillis() + 10000; title.getText().length() == 0 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("学院动态第1期", title.getText().toString());
    }
}
