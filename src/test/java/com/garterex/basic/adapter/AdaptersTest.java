/*
 * Robolectric tests that drive the two list adapter bases and the pager adapter through real
 * views. Each test builds an Activity, attaches a RecyclerView, ListView or ViewPager, edits the
 * adapter's data and then calls layOut, so rows or pages exist before the assertions run. Clicks
 * and long clicks are fired on laid-out rows and read back through ShadowToast or a captured list.
 */
package com.garterex.basic.adapter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdaptersTest {

    // As in README.md ("In-house libraries").
    public static class NamesAdapter extends BaseRecyclerAdapter<String, RecyclerView.ViewHolder> {
        public NamesAdapter(Context context) { super(context); }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(new TextView(mContext)) {};
        }

        @Override
        public void onBindViewHolderEx(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(getItem(position));
        }
    }

    static class RowsAdapter extends BaseAbsAdapter<String> {
        RowsAdapter(Context context) { super(context); }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new TextView is built on every call and convertView is ignored, so each laid-out
            // row is a fresh view holding only its item's text.
            TextView row = new TextView(mContext);
            row.setText(getItem(position));
            return row;
        }
    }

    /**
     * Gives the view a fixed 480x800 size, measures and lays it out by hand with exact specs so
     * children exist without a real window pass, then idles the main looper so posted work runs
     * before the assertions.
     */
    private static void layOut(Activity activity, View view) {
        activity.setContentView(view, new ViewGroup.LayoutParams(480, 800));
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void recyclerRowsShowTheDataAndReportClicksAndLongClicksByPosition() {
        Activity context = Robolectric.setupActivity(Activity.class);
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // README example
        NamesAdapter adapter = new NamesAdapter(context);
        adapter.setDataSource(Arrays.asList("Ann", "Bob"));
        adapter.setOnItemClickListener(position ->
                Toast.makeText(context, adapter.getItem(position), Toast.LENGTH_SHORT).show());
        recyclerView.setAdapter(adapter);
        // end of README example
        final List<Integer> longClicked = new ArrayList<>();
        adapter.setOnItemLongClickListener(position -> longClicked.add(position));
        // Inserting Cy at index 0 and removing index 2 leaves Cy, Ann. Here addItem takes the item
        // first and the index second, the reverse of RowsAdapter's addItem below.
        adapter.addItem("Cy", 0);
        adapter.removeItem(2);
        layOut(context, recyclerView);

        assertEquals(2, recyclerView.getChildCount());
        assertEquals("Cy", ((TextView) recyclerView.getChildAt(0)).getText().toString());
        // Row 1 holds Ann, so the click listener gets position 1 and toasts getItem(1).
        recyclerView.getChildAt(1).performClick();
        assertEquals("Ann", ShadowToast.getTextOfLatestToast());
        // performLongClick returns true only when a listener consumed the event; the long-click
        // listener records position 0.
        assertTrue(recyclerView.getChildAt(0).performLongClick());
        assertEquals(Arrays.asList(0), longClicked);
        // Without an item animator, the removed row is not kept as an animating child, so after
        // the next layout child 0 really is the former Ann row.
        recyclerView.setItemAnimator(null);
        adapter.removeItem(0);
        layOut(context, recyclerView);
        recyclerView.getChildAt(0).performClick(); // the row that moved up
        // Ann was bound at position 1 and now sits at 0. The toast still reads Ann, so the
        // position is taken when the click happens; a position remembered from binding would be 1,
        // past the end of the one-item list.
        assertEquals("Ann", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void listRowsFollowTheDataSource() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ListView listView = new ListView(activity);
        RowsAdapter adapter = new RowsAdapter(activity);
        listView.setAdapter(adapter);
        adapter.setDataSource(Arrays.asList("a", "b", "c"));
        // Index 9 is past the end of the three items, yet d ends up last, so an out-of-range index
        // appends. Here the index comes first.
        adapter.addItem(9, "d");
        adapter.addItem(0, "z");
        // This removeItem takes the value, not an index: b is dropped, giving z, a, c, d.
        adapter.removeItem("b");
        layOut(activity, listView);

        List<String> shown = new ArrayList<>();
        for (int i = 0; i < listView.getChildCount(); i++) {
            shown.add(((TextView) listView.getChildAt(i)).getText().toString());
        }
        assertEquals(Arrays.asList("z", "a", "c", "d"), shown);
        // Four items make index 4 out of range, for which getItem returns null instead of
        // throwing.
        assertNull(adapter.getItem(4));
    }

    @Test
    public void pagerShowsTheGivenViewsWithTheirTitles() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        View first = new View(activity), second = new View(activity), third = new View(activity);
        ViewPager pager = new ViewPager(activity);
        ViewPagerAdapter adapter = new ViewPagerAdapter(first, second, third);
        // Titles are stored in call order, so One belongs to page 0, Two to page 1, and page 2 has
        // none.
        adapter.setTitle("One");
        adapter.setTitle("Two");
        pager.setAdapter(adapter);
        layOut(activity, pager);
        assertSame(pager, first.getParent());
        // With the pager's default of one offscreen page on each side, jumping to page 2 without
        // smooth scrolling keeps pages 1 and 2 and removes page 0 from the pager.
        pager.setCurrentItem(2, false);
        layOut(activity, pager);
        assertSame(pager, third.getParent());
        assertNull(first.getParent());
        assertEquals("Two", adapter.getPageTitle(1));
        assertNull(adapter.getPageTitle(2));
    }
}
