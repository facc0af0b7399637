/*
 * Shows a list of strings, held by reference, as single-text rows and passes each click, with the
 * row's adapter position, to one optional listener. The constructor takes the list before the
 * context, unlike the other adapters here.
 */
package com.elvono.xiaoqil.wenchuang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elvono.xiaoqil.wenchuang.R;

import java.util.List;

/**
 * One text row per string of a drop-down list; a click reports the row's position.
 */
public class PopupwindowAdapter extends RecyclerView.Adapter<PopupwindowAdapter.ViewHolder> {

    private List<String> mList;
    private Context mContext;
    /**
     * Null until setOnItemClickListener runs; clicks before that do nothing.
     */
    private OnItemClickListener mOnItemClickListener;

    public PopupwindowAdapter(List<String> list, Context context) {
        mList = list;
        mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.popupwindow_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // setText shows a null entry as empty text.
        holder.text_tv.setText(mList.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position comes from getAdapterPosition at click time, not from the bound
                    // position, so it follows later moves of the row.
                    mOnItemClickListener.OnItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Caches the single TextView lookup so binding does not search the view tree each time.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView text_tv;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            text_tv = itemView.findViewById(R.id.pop_item_tv);
        }
    }

    /**
     * item的点击事件
     */
    public interface OnItemClickListener {
        void OnItemClick(View view, int position);
    }
}
