/*
 * Adds load-more paging at the end of a ListView held in a pull-to-refresh layout. A scroll
 * listener on the first ListView child notes in onScroll whether the end is in view. When
 * scrolling goes idle, it calls the OnLastItemVisibleListener once and shows the footer row.
 * isLoading then blocks further calls until onRefreshComplete clears it and hides the footer.
 */
package com.garterex.basic.widget.refresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garterex.basic.R;

public class SwipeListRefreshLayout extends SwipeRefreshLayout {
    /**
     * While false, onScroll never marks the end as visible, so no load-more call fires.
     */
    private boolean isCanLoadMore = false;
    private LinearLayout mFootView;
    private View mFootItemView;
    /**
     * True from the load-more call until onRefreshComplete, so a second idle at the end cannot
     * call the listener twice.
     */
    private boolean isLoading;
    private OnLastItemVisibleListener mLastItemVisibleListener;
    private AbsListView.OnScrollListener mOnScrollListener;
    private boolean mLastItemVisible;

    public SwipeListRefreshLayout(Context context) {
        super(context);
        build();
    }

    public SwipeListRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        build();
    }

    /**
     * initScrollView runs here before mFootView exists, so no footer is added yet; the footer is
     * attached in onAttachedToWindow.
     */
    private void build() {
        initScrollView();
        mFootView = new LinearLayout(getContext());
        mFootView.setOrientation(LinearLayout.VERTICAL);
        mFootView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        setColorSchemeColors(Color.parseColor("#ea8b1b"));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        initScrollView();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    private void initScrollView() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child instanceof ListView) {
                ListView listView = (ListView) child;
                if (mFootView != null) {
                    // The row is made once; each attach registers the footer anew.
                    if (mFootItemView == null) {
                        mFootItemView = LayoutInflater.from(getContext()).inflate(R.layout.item_foot, null);
                        mFootView.addView(mFootItemView);
                    }
                    // Removing first keeps a repeated attach from adding the same footer twice.
                    listView.removeFooterView(mFootView);
                    listView.addFooterView(mFootView);
                }
                // This replaces any scroll listener set on the list itself, so outside listeners
                // must go through setScrollListener to be forwarded.
                listView.setOnScrollListener(scrollListener);
                break;
            }
        }
        hideFootView();
    }

    /**
     * Acts only on child 0. addFootView inserts at index 0, so a view added there is the one
     * hidden or shown instead of the inflated row.
     */
    private void hideFootView() {
        if (mFootView != null && mFootView.getChildAt(0) != null) {
            mFootView.getChildAt(0).setVisibility(View.GONE);
        }
    }

    private void showFootView() {
        if (mFootView != null && mFootView.getChildAt(0) != null) {
            mFootView.getChildAt(0).setVisibility(View.VISIBLE);
        }
    }

    AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (mOnScrollListener != null) {
                mOnScrollListener.onScrollStateChanged(view, scrollState);
            }
            // Checked only when scrolling stops, so the flag set by the latest onScroll decides,
            // and a fling past the end does not fire mid-scroll.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                if (!isLoading && mLastItemVisibleListener != null && mLastItemVisible) {
                    mLastItemVisibleListener.onLastItemVisible();
                    isLoading = true;
                    showFootView();
                }
            }
        }

        // Example: 20 rows plus the footer give totalItemCount 21. With firstVisibleItem 15 and
        // visibleItemCount 5, 20 >= 20, so the flag is set.
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (mOnScrollListener != null) {
                mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
            // the last item (footer included) is on screen and loading more is allowed
            mLastItemVisible = totalItemCount > 0 && (firstVisibleItem + visibleItemCount >= totalItemCount - 1)
                    && isCanLoadMore && mLastItemVisibleListener != null;
        }

    };

    public void setScrollListener(AbsListView.OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    /**
     * Turning load-more off also ends any running load, stopping the spinner and hiding the
     * footer. Turning it on takes effect at the next onScroll.
     */
    public void setCanLoadMore(boolean canLoadMore) {
        isCanLoadMore = canLoadMore;
        if (!canLoadMore) {
            onRefreshComplete();
        }
    }

    public boolean isCanLoadMore() {
        return isCanLoadMore;
    }

    public void setLastItemVisibleListener(OnLastItemVisibleListener listener) {
        mLastItemVisibleListener = listener;
    }

    public void addFootView(View view) {
        if (mFootView != null) {
            mFootView.addView(view, 0);
        }
    }

    /**
     * Call this once a load-more or pull refresh ends; until then isLoading blocks the next
     * load-more call.
     */
    public void onRefreshComplete() {
        isLoading = false;
        setRefreshing(false);
        hideFootView();
    }

}
