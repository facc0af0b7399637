/*
 * Binds each MyMissionItem in a caller-owned list to a row of three texts and forwards row clicks,
 * with the row's current position, to one optional listener. onCreateViewHolder inflates a row and
 * caches its TextViews in a ViewHolder. onBindViewHolder fills them and sets a new click handler
 * on each bind. The start date is formatted in the device's default time zone, so the same
 * timestamp can show different days on different devices.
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
import com.elvono.xiaoqil.wenchuang.bean.MyMissionItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * The user's missions: task name, status and start date (starttime is epoch seconds) per row. The list is
 * kept by reference, so the owner appends to it and notifies.
 */
public class MySchoolDesignAdapter extends RecyclerView.Adapter<MySchoolDesignAdapter.ViewHolder> {

    private Context mContext;
    private List<MyMissionItem> mList;
    /**
     * May stay null; clicks are then ignored.
     */
    private OnItemClickListener mOnItemClickListener;

    public MySchoolDesignAdapter(Context context, List<MyMissionItem> list) {
        mContext = context;
        mList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.my_school_design_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        MyMissionItem item = mList.get(position);
        // The "" prefix shows a null name or status as the text "null".
        holder.name_tv.setText("" + item.getTask_name());
        holder.status_tv.setText("" + item.getStatus_desc());
        // Seconds times 1000 gives the milliseconds Date expects, so "86400" becomes 86400000 ms,
        // one day after the epoch. A null or non-numeric starttime makes Long.parseLong throw
        // NumberFormatException during binding.
        String starttime = new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(item.getStarttime()) * 1000));
        holder.time_tv.setText(starttime);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time because rows can move after binding.
                // NO_POSITION, seen while a row is being removed or before layout catches up,
                // skips the click.
                if (mOnItemClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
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

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name_tv;
        final TextView status_tv;
        final TextView time_tv;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            name_tv = itemView.findViewById(R.id.design_name_tv);
            status_tv = itemView.findViewById(R.id.design_status_tv);
            time_tv = itemView.findViewById(R.id.design_time_tv);
        }
    }

    /**
     * item的点击事件
     */
    public interface OnItemClickListener {
        void OnItemClick(View view, int position);
    }
}
