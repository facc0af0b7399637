/*
 * Adapter base that appends a footer row after the data rows while the footer flag is on.
 * getItemCount adds one for the footer. getItemViewType marks the position equal to the data count
 * as TYPE_FOOT. onCreateViewHolder inflates item_foot for that type and hands every other type to
 * the subclass. onBindViewHolder skips the footer. appendFootView flips the flag and notifies the
 * insertion or removal at that same index.
 */
package com.garterex.basic.widget.refresh.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garterex.basic.R;

/**
 * Adapter for SwipeRecyclerRefreshLayout: while loading more is enabled it shows the item_foot
 * row as one extra last item. Subclasses bind only their data rows.
 */
public abstract class RefreshRecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Subclass view types must differ from this value, or their rows would be treated as the
     * footer.
     */
    private static final int TYPE_FOOT = Integer.MIN_VALUE;
    private boolean mShowFoot;

    public abstract int getDataItemCount();

    public abstract VH onCreateDataViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindDataViewHolder(VH holder, int position);

    /**
     * Shows or removes the footer row; repeated calls with the same value do nothing.
     */
    public void appendFootView(boolean show) {
        if (show == mShowFoot) {
            return;
        }
        // The flag is set before notifying, so getItemCount already reflects the change. For
        // example, with 10 data rows the footer is inserted or removed at position 10 and the
        // count moves between 11 and 10.
        mShowFoot = show;
        if (show) {
            notifyItemInserted(getDataItemCount());
        } else {
            notifyItemRemoved(getDataItemCount());
        }
    }

    @Override
    public int getItemCount() {
        return getDataItemCount() + (mShowFoot ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Data rows get the default type from super unless a subclass overrides this method.
        return mShowFoot && position == getDataItemCount() ? TYPE_FOOT : super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOT) {
            View foot = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_foot, parent, false);
            // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(foot) {
            };
        }
        return onCreateDataViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != TYPE_FOOT) {
            // The cast is unchecked; holders of non-footer types come from onCreateDataViewHolder.
            onBindDataViewHolder((VH) holder, position);
        }
    }
}
