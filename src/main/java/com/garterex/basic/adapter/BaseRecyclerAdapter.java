/*
 * Wraps RecyclerView.Adapter around its own ArrayList and routes row clicks and long clicks to
 * position-based listeners. On each bind it stores the row position in the item view's tag and
 * attaches a shared handler that reads the tag back at click time. It then delegates the rest of
 * the binding to onBindViewHolderEx. Insert and remove notify the changed item plus every row
 * after it, so the stored tags stay current.
 */
package com.garterex.basic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView.Adapter的二次封装
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected ArrayList<T> mDataSource;
    protected LayoutInflater mInflater;
    protected Context mContext;
    private ItemClickListener mItemClickListener;
    private ItemLongClickListener mItemLongClickListener;
    /**
     * Created lazily on the first bind that needs it, then shared by every row; the row is told
     * apart only by its tag.
     */
    private View.OnClickListener mOnClickListener;
    private View.OnLongClickListener mOnLongClickListener;

    public BaseRecyclerAdapter(Context context) {
        mDataSource = new ArrayList<>();
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * 设置数据源
     */
    public void setDataSource(List<T> list) {
        mDataSource.clear();
        if (list != null) {
            mDataSource.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * 增加一个数据项, 通知数据发生变化
     */
    public void addItem(T item, int position) {
        // The position must be between 0 and the current size, or the list throws
        // IndexOutOfBoundsException.
        mDataSource.add(position, item);
        notifyItemInserted(position);
        // rows after it shift, so their positions are bound again
        notifyItemRangeChanged(position, mDataSource.size() - position);
    }

    /**
     * 移除一个数据项, 通知数据发生变化
     */
    public void removeItem(int position) {
        mDataSource.remove(position);
        notifyItemRemoved(position);
        // For example, removing index 1 from 5 items leaves 4, so rows 1 to 3 (count 3) are bound
        // again and get fresh position tags.
        notifyItemRangeChanged(position, mDataSource.size() - position);
    }

    public T getItem(int position) {
        // Unlike BaseAbsAdapter.getItem, there is no bounds check, so a bad position throws.
        return mDataSource.get(position);
    }

    @Override
    public int getItemCount() {
        return mDataSource == null ? 0 : mDataSource.size();
    }

    @Override
    public void onBindViewHolder(final VH holder, final int position) {
        if (mItemClickListener != null) {
            if (mOnClickListener == null) {
                mOnClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tag holds the position from the last bind; casting unboxes the
                        // stored Integer.
                        int pos = (int) v.getTag();
                        mItemClickListener.onItemClickListener(pos);
                    }
                };
            }
            // Both branches store the same position in the same tag, so either listener can be
            // enabled on its own.
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(mOnClickListener);
        } else {
            // Clearing the listener stops a recycled view from keeping a handler after the item
            // listener is removed.
            holder.itemView.setOnClickListener(null);
        }

        if (mItemLongClickListener != null) {
            if (mOnLongClickListener == null) {
                mOnLongClickListener = new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        int pos = (int) v.getTag();
                        return mItemLongClickListener.onItemLongClickListener(pos);
                    }
                };
            }
            holder.itemView.setTag(position);
            holder.itemView.setOnLongClickListener(mOnLongClickListener);
        } else {
            holder.itemView.setOnLongClickListener(null);
        }
        // A ParseException from the subclass is printed and swallowed, so the row stays partly
        // bound while its listeners are already attached.
        try {
            onBindViewHolderEx(holder, position);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Subclasses do the actual view binding here, after click wiring; they may throw
     * ParseException.
     */
    public abstract void onBindViewHolderEx(VH holder, int position) throws ParseException;

    /**
     * Rows bound earlier pick this up only when bound again, unless a listener was already set:
     * the shared handler reads this field at click time.
     */
    public void setOnItemClickListener(final ItemClickListener onItemClickListener) {
        this.mItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(ItemLongClickListener onLongClickListener) {
        this.mItemLongClickListener = onLongClickListener;
    }

    public interface ItemClickListener {
        void onItemClickListener(int position);
    }

    public interface ItemLongClickListener {
        boolean onItemLongClickListener(int position);
    }
}
