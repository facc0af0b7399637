/*
 * Robolectric tests for the load-more behaviour of the swipe refresh layouts around a RecyclerView
 * and a ListView. Each test wraps a list of 20 rows in the layout, registers a counter as the
 * last-item-visible listener and scrolls to the end. It then checks that reaching the end fires
 * one load, that a footer row is shown while more can be loaded, and that onRefreshComplete
 * re-arms the next load. The last steps detach and re-attach the layout to check that nothing is
 * added twice.
 */
package com.garterex.basic.widget.refresh;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garterex.basic.widget.refresh.adapter.RefreshRecyclerViewAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RefreshLayoutsTest {

    /**
     * Data-only adapter: the base class adds the footer row on top of getDataItemCount, so
     * getItemCount is the data count plus one while loading more is enabled.
     */
    static class Rows extends RefreshRecyclerViewAdapter<RecyclerView.ViewHolder> {
        final List<String> rows = new ArrayList<>();

        @Override public int getDataItemCount() { return rows.size(); }

        @Override public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            // Fixed 100 px rows in the 500 px tall layout leave five rows on screen, so 20 rows
            // are enough to need scrolling.
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            return new RecyclerView.ViewHolder(row) {};
        }

        @Override public void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(rows.get(position));
        }
    }

    private static void layOut(Activity activity, View view) {
        // Content is set only when the view has no parent. Repeated calls therefore re-measure in
        // place, while a view detached by setContentView gets attached again.
        if (view.getParent() == null) activity.setContentView(view, new ViewGroup.LayoutParams(480, 500));
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 500);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void add(List<String> rows, int n) {
        // end is fixed before the loop because rows.size() grows as rows are added; with 20
        // existing rows and n = 10, this adds row 20 through row 29.
        for (int i = rows.size(), end = rows.size() + n; i < end; i++) rows.add("row " + i);
    }

    @Test
    public void recyclerReachingItsEndLoadsMoreOnceUntilCompleteWithAFooterRow() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        Rows rows = new Rows();
        add(rows.rows, 20);
        list.setAdapter(rows);
        SwipeRecyclerRefreshLayout layout = new SwipeRecyclerRefreshLayout(activity);
        layout.addView(list);
        final int[] loads = {0};
        layout.setLastItemVisibleListener(() -> loads[0]++);
        layOut(activity, layout);

        layout.setCanLoadMore(true);
        // Calling setCanLoadMore(true) twice still adds a single footer: 20 data rows plus 1.
        layout.setCanLoadMore(true);
        assertEquals(21, rows.getItemCount());
        // 5000 px is far past the 20 x 100 = 2000 px of rows, so the list stops at its end and the
        // listener fires.
        list.scrollBy(0, 5000);
        layOut(activity, layout);
        assertEquals(1, loads[0]);
        View last = list.getChildAt(list.getChildCount() - 1);
        assertEquals(20, list.getChildAdapterPosition(last));
        assertFalse(last instanceof TextView); // the item_foot row
        // Leaving the end and reaching it again before onRefreshComplete must not start a second
        // load.
        list.scrollBy(0, -100);
        list.scrollBy(0, 100);
        assertEquals(1, loads[0]);

        add(rows.rows, 10);
        rows.notifyDataSetChanged();
        // onRefreshComplete ends the pending load, so reaching the new end after row 29 fires the
        // listener a second time.
        layout.onRefreshComplete();
        layOut(activity, layout);
        list.scrollBy(0, 5000);
        layOut(activity, layout);
        assertEquals(2, loads[0]);

        layout.setCanLoadMore(false);
        // Turning loading off removes the footer, leaving only the 30 data rows.
        assertEquals(30, rows.getItemCount());
        activity.setContentView(new View(activity));
        layOut(activity, layout); // attached again
        final int[] scrolled = {0};
        layout.setScrollListener(new RecyclerView.OnScrollListener() {
            @Override public void onScrolled(RecyclerView view, int dx, int dy) { scrolled[0]++; }
        });
        // Exactly one onScrolled call for one scroll shows that the listener set through the
        // layout gets each event once, even after the layout was attached a second time.
        list.scrollBy(0, -100);
        assertEquals(1, scrolled[0]);
    }

    @Test
    public void listReachingItsEndLoadsMoreOnceAndShowsTheFooterUntilComplete() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        List<String> data = new ArrayList<>();
        add(data, 20);
        ListView list = new ListView(activity);
        SwipeListRefreshLayout layout = new SwipeListRefreshLayout(activity);
        layout.addView(list);
        // Load-more is enabled before the list has an adapter and before any layout.
        layout.setCanLoadMore(true);
        final int[] loads = {0};
        layout.setLastItemVisibleListener(() -> loads[0]++);
        layOut(activity, layout);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, data));
        layOut(activity, layout);
        // The adapter seen through the ListView includes a footer at position 20, right after the
        // 20 data rows; its first child stays GONE until a load starts.
        ViewGroup footer = (ViewGroup) list.getAdapter().getView(20, null, list);
        assertEquals(View.GONE, footer.getChildAt(0).getVisibility());

        // The layout's own scroll listener is taken from the shadow, so idle-state callbacks can
        // be sent directly without real flings.
        AbsListView.OnScrollListener settled = shadowOf(list).getOnScrollListener();
        settled.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(0, loads[0]); // top of the list
        list.setSelection(20);
        layOut(activity, layout);
        settled.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // Two idle callbacks at the end give one load, because the first leaves a load pending.
        settled.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(1, loads[0]);
        assertEquals(View.VISIBLE, footer.getChildAt(0).getVisibility());

        layout.onRefreshComplete();
        assertEquals(View.GONE, footer.getChildAt(0).getVisibility());
        // After onRefreshComplete the list is still at its end, so the next idle callback loads
        // again.
        settled.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(2, loads[0]);
        layout.setCanLoadMore(false);
        list.setSelection(0);
        layOut(activity, layout);
        list.setSelection(20);
        layOut(activity, layout);
        // With loading disabled, reaching the end no longer calls the listener.
        settled.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(2, loads[0]);
        activity.setContentView(new View(activity));
        layOut(activity, layout); // attached again
        // After re-attaching, the adapter still counts 20 rows plus one footer and the footer
        // holds a single child, so attaching again added nothing.
        assertEquals(21, list.getAdapter().getCount());
        assertEquals(1, footer.getChildCount());
    }
}
