/*
 * Adds load-more paging to a RecyclerView held in a pull-to-refresh layout. A scroll listener is
 * added to the first RecyclerView child on attach and removed on detach. On each scroll it checks
 * whether the last adapter position is in view and, if no pull refresh runs, calls the
 * OnLastItemVisibleListener. isLoading blocks repeat calls until onRefreshComplete clears it.
 * setCanLoadMore passes the flag on to a RefreshRecyclerViewAdapter for its footer.
 */
package com.garterex.basic.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garterex.basic.widget.refresh.adapter.RefreshRecyclerViewAdapter;

public class SwipeRecyclerRefreshLayout extends SwipeRefreshLayout {
    /**
     * While false, onScrolled returns before the end check, so no load-more call fires.
     */
    private boolean isCanLoadMore = false;

    public SwipeRecyclerRefreshLayout(Context context) {
        super(context);
        build();
    }

    public SwipeRecyclerRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        build();
    }

    private RecyclerView mScrollView;
    private OnLastItemVisibleListener mLastItemVisibleListener;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Set just before the load-more call and cleared only by onRefreshComplete.
     */
    private boolean isLoading;
    private RecyclerView.OnScrollListener mOnScrollListener;

    /**
     * At construction a RecyclerView child is picked up only if one is already present; otherwise
     * it is picked up on attach.
     */
    private void build() {
        initScrollView();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        initScrollView();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // onAttachedToWindow adds it again
        if (mScrollView != null) {
            mScrollView.removeOnScrollListener(scrollListener);
        }
    }

    private void initScrollView() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child instanceof RecyclerView) {
                mScrollView = (RecyclerView) child;
                mScrollView.addOnScrollListener(scrollListener);
                break;
            }
        }
    }

    /**
     * Caches the first non-null manager, so a manager set on the RecyclerView later is not seen
     * here.
     */
    private RecyclerView.LayoutManager getLayoutManager() {
        if (mLayoutManager == null) {
            if (mScrollView != null) {
                mLayoutManager = mScrollView.getLayoutManager();
            }
        }
        return mLayoutManager;
    }

    /**
     * Uses the same caching as getLayoutManager: the first non-null adapter is kept, and a later
     * setAdapter is not seen.
     */
    private RecyclerView.Adapter getRecyclerAdapter() {
        if (mScrollView != null && mAdapter == null) {
            mAdapter = mScrollView.getAdapter();
        }
        return mAdapter;
    }

    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        // This flag lives in the listener object, not per attach, so only the first onScrolled in
        // the layout's lifetime is skipped, forwarding included.
        private boolean isFirst = true;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (mOnScrollListener != null) {
                mOnScrollListener.onScrollStateChanged(recyclerView, newState);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // the first callback is ignored
            if (isFirst) {
                isFirst = false;
                return;
            }
            if (mOnScrollListener != null) {
                mOnScrollListener.onScrolled(recyclerView, dx, dy);
            }
            if (!isCanLoadMore) {
                return;
            }
            if (getLayoutManager() == null || getRecyclerAdapter() == null) {
                return;
            }
            // Example: with 21 adapter items and position 20 last in view, 20 + 1 == 21 matches;
            // if position 19 is last, nothing happens.
            int lastItemPosition = getLastVisibleItemPosition(getLayoutManager());
            if (lastItemPosition + 1 == getRecyclerAdapter().getItemCount()) {
                // During a pull refresh no load-more call is made; only the footer is updated from
                // isCanLoadMore.
                if (isRefreshing()) {
                    updateFootView();
                } else {
                    if (!isLoading) {
                        isLoading = true;
                        if (mLastItemVisibleListener != null) {
                            mLastItemVisibleListener.onLastItemVisible();
                        }
                    }
                }
            }
        }
    };

    public void setScrollListener(RecyclerView.OnScrollListener l) {
        this.mOnScrollListener = l;
    }

    /**
     * A manager that is not a LinearLayoutManager yields 0, which matches the end check only when
     * the adapter has exactly one item.
     */
    private int getLastVisibleItemPosition(RecyclerView.LayoutManager layoutManager) {
        int rtn = 0;
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
            rtn = linearManager.findLastVisibleItemPosition();
        }
        return rtn;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        isCanLoadMore = canLoadMore;
        updateFootView();
    }

    /**
     * Does nothing until an adapter is found, and any adapter other than a
     * RefreshRecyclerViewAdapter ignores the flag.
     */
    private void updateFootView() {
        if (getRecyclerAdapter() == null) {
            return;
        }
        if (getRecyclerAdapter() instanceof RefreshRecyclerViewAdapter) {
            ((RefreshRecyclerViewAdapter) getRecyclerAdapter()).appendFootView(isCanLoadMore);
        }
    }

    public boolean isCanLoadMore() {
        return isCanLoadMore;
    }

    public void setLastItemVisibleListener(OnLastItemVisibleListener listener) {
        mLastItemVisibleListener = listener;
    }

    /**
     * Only re-enables load-more. Unlike the ListView layout, it does not stop the refresh spinner;
     * callers end that with setRefreshing(false).
     */
    public void onRefreshComplete() {
        isLoading = false;
    }

}
