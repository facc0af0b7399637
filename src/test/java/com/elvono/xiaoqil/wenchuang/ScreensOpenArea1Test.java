package com.elvono.xiaoqil.wenchuang;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;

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
}
