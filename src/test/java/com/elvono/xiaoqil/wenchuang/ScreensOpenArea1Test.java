/*
 * Checks that each login, main and news screen starts and shows a view its layout must contain,
 * and that the news detail screen, given a news row's extras, fills in that item's title. Both
 * tests build activities with Robolectric on top of JobTestSupport, which supplies the waitFor
 * polling helper.
 */
package com.elvono.xiaoqil.wenchuang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.elvono.xiaoqil.wenchuang.ui.login.activity.LoginActivity;
import com.elvono.xiaoqil.wenchuang.ui.login.activity.ModifyPwdActivity;
import com.elvono.xiaoqil.wenchuang.ui.login.activity.RegisterActivity;
import com.elvono.xiaoqil.wenchuang.ui.login.activity.RegisterSchoolActivity;
import com.elvono.xiaoqil.wenchuang.ui.login.activity.SplashActivity;
import com.elvono.xiaoqil.wenchuang.ui.main.MainActivity;
import com.elvono.xiaoqil.wenchuang.ui.main.SearchActivity;
import com.elvono.xiaoqil.wenchuang.ui.news.activity.NewsDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Every activity of login, main and news opens with its own layout: a missing layout, resource,
 * view id/type (ButterKnife's findRequiredViewAsType) or binding class fails setup() or the lookup.
 */
public class ScreensOpenArea1Test extends JobTestSupport {

    @Test
    public void everyScreenOpensWithItsLayout() {
        // Each row pairs an activity class with the id of one view its layout must hold; Object[]
        // lets classes and int ids share one table, and the loop casts them back.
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
        // The first failing row stops the loop, so screens after it are not checked until it
        // passes.
        for (Object[] s : screens) {
            // The suppression covers the cast of s[0] to Class<? extends Activity>, which the
            // Object table cannot type-check.
            @SuppressWarnings("unchecked")
            Activity a = Robolectric.buildActivity((Class<? extends Activity>) s[0]).setup().get();
            // setup() runs create, start, resume and makes the activity visible; findViewById
            // gives null for an absent id, and the simple class name becomes the failure message.
            assertNotNull(((Class<?>) s[0]).getSimpleName(), a.findViewById((Integer) s[1]));
        }
    }

    /** A news row's id and type fetch ldesigner_get_news_item, and the screen shows that item. */
    @Test
    public void newsDetailShowsTheItem() {
        Intent intent = new Intent().putExtra("id", "4001").putExtra("type", "1");
        Activity a = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        TextView title = a.findViewById(R.id.news_title_tv);
        // The title arrives only after the screen's request is answered, not during setup, so the
        // test waits for non-empty text before comparing.
        waitFor(() -> title.getText().length() > 0);
        assertEquals("学院动态第1期", title.getText().toString());
    }
}
