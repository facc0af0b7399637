/*
 * Backs a BaseAdapter with its own ArrayList, and every mutator calls notifyDataSetChanged so the
 * attached list view redraws. Subclasses supply getView and can use the stored inflater, context
 * and click listeners.
 */
package com.garterex.basic.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import androidx.annotation.StringRes;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据适配器,用来与AbsListView组件同布
 */
public abstract class BaseAbsAdapter<T> extends BaseAdapter {
    /**
     * Never null in practice, since the constructor creates it and setDataSource copies into it
     * rather than replacing it.
     */
    protected ArrayList<T> mDataSource;
    protected LayoutInflater mInflater;
    protected Context mContext;
    protected View.OnClickListener mOnClickListener;
    protected View.OnLongClickListener mOnLongClickListener;

    public BaseAbsAdapter(Context context) {
        mDataSource = new ArrayList<>();
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mDataSource == null ? 0 : mDataSource.size();
    }

    @Override
    public T getItem(int position) {
        // A position at or past the end yields null; a negative position still throws
        // IndexOutOfBoundsException.
        if(mDataSource.size() <= position){
            return null;
        }
        return mDataSource.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids are not stable or unique.
        return 0;
    }

    /**
     * Returns the live list; changes made through it skip notifyDataSetChanged.
     */
    public List<T> getDataSource() {
        return mDataSource;
    }

    /**
     * 设置数据源
     */
    public void setDataSource(List<T> list) {
        // Contents are copied, so later changes to the caller's list are not seen. A null list
        // leaves the adapter empty.
        mDataSource.clear();
        if (list != null) {
            mDataSource.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * 添加一条数据
     */
    public void addItem(T t) {
        mDataSource.add(t);
        notifyDataSetChanged();
    }

    /**
     * 添加一条数据到指定位置
     */
    public void addItem(int position, T t) {
        // Positions past the end are clamped. For example, with size 3 and position 7 the item is
        // appended at index 3. A negative position still throws.
        if (position > mDataSource.size()) {
            position = mDataSource.size();
        }
        mDataSource.add(position, t);
        notifyDataSetChanged();
    }

    /**
     * 移除一条数据
     */
    public void removeItem(int position) {
        // With Integer items, an int argument selects this index-based overload, not
        // removeItem(T).
        mDataSource.remove(position);
        notifyDataSetChanged();
    }

    /**
     * 移除一条数据
     */
    public void removeItem(T t) {
        if (t != null) {
            // Removes only the first element equal to t, and notifies even if nothing matched.
            mDataSource.remove(t);
            notifyDataSetChanged();
        }
    }

    public String getString(@StringRes int resId) {
        return mContext.getResources().getString(resId);
    }

    public String getString(@StringRes int resId, Object ... formatArgs) {
        return mContext.getResources().getString(resId, formatArgs);
    }

    public Resources getResources() {
        return mContext.getResources();
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    public void setOnLongClickListener(View.OnLongClickListener onLongClickListener) {
        mOnLongClickListener = onLongClickListener;
    }

}
