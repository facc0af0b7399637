package com.elvono.xiaoqil.wenchuang;

import static com.elvono.xiaoqil.wenchuang.ProfileJobsTest.myPage;
import static com.elvono.xiaoqil.wenchuang.ProfileJobsTest.next;
import static com.elvono.xiaoqil.wenchuang.ProfileJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvono.xiaoqil.wenchuang.ui.main.MainActivity;
import com.elvono.xiaoqil.wenchuang.ui.my.activity.AboutActivity;
import com.elvono.xiaoqil.wenchuang.ui.my.activity.GrowingActivity;
import com.elvono.xiaoqil.wenchuang.ui.my.activity.MoneyActivity;
import com.elvono.xiaoqil.wenchuang.ui.my.activity.MyMessageActivity;
import com.elvono.xiaoqil.wenchuang.ui.my.activity.MyMessageDetailActivity;
import com.elvono.xiaoqil.wenchuang.ui.my.activity.ScoreActivity;
import com.elvono.xiaoqil.wenchuang.ui.my.activity.XieyiActivity;
import com.elvono.xiaoqil.wenchuang.ui.my.activity.YinsiActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import standin.StandIns;
import standin.Store;

/** Issue 10, jobs 3-5: messages, money / score / growing, about / agreement / privacy, from the "我的" tab. */
public class MyPagesJobsTest extends JobTestSupport {

    private static <T extends Activity> T open(MainActivity main, int entry, Class<T> type) {
        // ProfileJobsTest.next builds the screen of the given type from what main has just
        // started.
        main.findViewById(entry).performClick();
        return next(main, type);
    }

    private static RecyclerView list(Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        waitFor(() -> rv.getAdapter() != null);
        // Measuring and laying the list out at 480 by 2000 creates its row views, so getChildAt
        // finds them.
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 2000);
        return rv;
    }

    private static List<Store.Credit> credits(String user, String type) {
        List<Store.Credit> out = new ArrayList<>();
        // Keeps the store's order and matches both the user and the credit type: "1" is score, "2"
        // money and "3" growing in the tests below.
        for (Store.Credit c : StandIns.store().credits) if (c.user.equals(user) && c.type.equals(type)) out.add(c);
        return out;
    }

    @Test
    public void messageListAndOneMessageInFull() {
        MainActivity main = myPage("13800000001").get();
        MyMessageActivity messages = open(main, R.id.message_rel, MyMessageActivity.class);
        assertEquals("我的消息", text(messages, R.id.title_tv));
        RecyclerView rv = list(messages, R.id.rv);
        Store.Message newest = null;
        int count = 0;
        // newest ends as the user's last message in store order. The list is expected to show it
        // in row 0.
        for (Store.Message m : StandIns.store().messages) if (m.user.equals("1001")) { newest = m; count++; }
        assertEquals(count, rv.getAdapter().getItemCount());
        assertEquals(newest.title, ((android.widget.TextView) rv.getChildAt(0).findViewById(R.id.message_title)).getText().toString());

        rv.getChildAt(0).performClick();
        MyMessageDetailActivity detail = next(messages, MyMessageDetailActivity.class);
        assertEquals(newest.title, text(detail, R.id.message_detail_title));
        assertEquals(newest.desc, text(detail, R.id.message_detail_content));
        assertEquals(newest.createtime, text(detail, R.id.message_detail_time));
    }

    @Test
    public void moneyScoreAndGrowingShowBalanceAndEntries() {
        MainActivity main = myPage("13800000001").get();
        MoneyActivity money = open(main, R.id.money_rel, MoneyActivity.class);
        RecyclerView rv = list(money, R.id.money_rv);
        assertEquals("" + StandIns.store().creditSum("1001", "2"), text(money, R.id.money_tv));
        assertEquals(credits("1001", "2").size(), rv.getAdapter().getItemCount());
        // The first money row shows that credit's amount with a plus sign.
        assertEquals("+" + credits("1001", "2").get(0).num,
                ((android.widget.TextView) rv.getChildAt(0).findViewById(R.id.money_item_money)).getText().toString());

        ScoreActivity score = open(main, R.id.score_rel, ScoreActivity.class);
        rv = list(score, R.id.score_rv);
        assertEquals("" + StandIns.store().creditSum("1001", "1"), text(score, R.id.score_tv));
        assertEquals(credits("1001", "1").size(), rv.getAdapter().getItemCount());

        GrowingActivity growing = open(main, R.id.growing_rel, GrowingActivity.class);
        rv = list(growing, R.id.growing_rv);
        // The growing balance is expected in float form, so a sum of 5 reads "5.0".
        assertEquals("" + (float) StandIns.store().creditSum("1001", "3"), text(growing, R.id.growing_tv));
        assertEquals(credits("1001", "3").size(), rv.getAdapter().getItemCount());
    }

    /** A new user: empty message and credit lists, zero balances. */
    @Test
    public void emptyListsShowZero() {
        MainActivity main = myPage(ProfileJobsTest.newUser("孙八")).get();
        assertEquals(0, list(open(main, R.id.message_rel, MyMessageActivity.class), R.id.rv).getAdapter().getItemCount());
        MoneyActivity money = open(main, R.id.money_rel, MoneyActivity.class);
        assertEquals(0, list(money, R.id.money_rv).getAdapter().getItemCount());
        // With no entries, money reads "0.00", while score and growing read "0".
        assertEquals("0.00", text(money, R.id.money_tv));
        ScoreActivity score = open(main, R.id.score_rel, ScoreActivity.class);
        assertEquals(0, list(score, R.id.score_rv).getAdapter().getItemCount());
        assertEquals("0", text(score, R.id.score_tv));
        GrowingActivity growing = open(main, R.id.growing_rel, GrowingActivity.class);
        assertEquals(0, list(growing, R.id.growing_rv).getAdapter().getItemCount());
        assertEquals("0", text(growing, R.id.growing_tv));
    }

    @Test
    public void aboutAgreementAndPrivacyShowTheServersText() {
        MainActivity main = myPage("13800000003").get();
        // Each row holds the entry to tap, the screen class, the text view id, the store's text
        // key and the expected title.
        Object[][] pages = {{R.id.about_rel, AboutActivity.class, R.id.about_tv, "1", "关于我们"},
                {R.id.xieyi_rel, XieyiActivity.class, R.id.xieyi_tv, "2", "服务协议"},
                {R.id.yinsi_rel, YinsiActivity.class, R.id.yinsi_tv, "3", "隐私协议"}};
        for (Object[] p : pages) {
            @SuppressWarnings("unchecked")
            Activity page = open(main, (Integer) p[0], (Class<Activity>) p[1]);
            String html = StandIns.store().texts.get((String) p[3]);
            waitFor(() -> text(page, (Integer) p[2]).length() > 0);
            // Tags are stripped and all whitespace is removed on both sides, so "<p>a b</p>"
            // compares as "ab".
            assertEquals(html.replaceAll("<[^>]+>", "").replaceAll("\\s", ""), text(page, (Integer) p[2]).replaceAll("\\s", ""));
            assertEquals(p[4], text(page, R.id.title_tv));
        }
    }

    /** Issue 26: each of two pictures in the about, agreement or privacy text shows its own bitmap. */
    @Test
    public void eachPictureOfThePagesShowsItsOwnBitmap() {
        MainActivity main = myPage("13800000003").get();
        String host = System.getProperty("wenchuang.api.host");
        Object[][] pages = {{R.id.about_rel, AboutActivity.class, R.id.about_tv, "1"},
                {R.id.xieyi_rel, XieyiActivity.class, R.id.xieyi_tv, "2"}, {R.id.yinsi_rel, YinsiActivity.class, R.id.yinsi_tv, "3"}};
        for (Object[] p : pages) {
            // put returns the text it replaces, and the finally block stores it back.
            String text = StandIns.store().texts.put((String) p[3], "<p><img src=\"" + host + "media/a.png\"><img src=\"" + host + "media/b.png\"></p>");
            try {
                @SuppressWarnings("unchecked")
                TextView tv = open(main, (Integer) p[0], (Class<Activity>) p[1]).findViewById((Integer) p[2]);
                // Waits until both image spans exist and both drawables report level 1.
                waitFor(() -> images(tv).length == 2 && images(tv)[0].getLevel() == 1 && images(tv)[1].getLevel() == 1);
                // The two spans must not share one current drawable.
                assertNotSame(images(tv)[0].getCurrent(), images(tv)[1].getCurrent());
            } finally {
                StandIns.store().texts.put((String) p[3], text);
            }
        }
    }

    private static Drawable[] images(TextView tv) {
        // Text that is not Spanned has no spans and gives an empty array.
        ImageSpan[] spans = tv.getText() instanceof Spanned ? ((Spanned) tv.getText()).getSpans(0, tv.length(), ImageSpan.class) : new ImageSpan[0];
        Drawable[] out = new Drawable[spans.length];
        for (int i = 0; i < spans.length; i++) out[i] = spans[i].getDrawable();
        return out;
    }
}
