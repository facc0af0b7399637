/*
 * Shows Mission items in one of three row layouts chosen by the type string given at construction,
 * filling a thumbnail, task name, date and view count. The same four view ids are looked up in
 * whichever layout is used, so each layout must contain all of them. Row taps are passed to an
 * optional OnItemClickListener with the position captured at bind time.
 */
package com.elvono.xiaoqil.wenchuang.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.elvono.xiaoqil.wenchuang.R;
import com.elvono.xiaoqil.wenchuang.bean.Mission;
import com.elvono.xiaoqil.wenchuang.widget.RadiusImageWidget;

import java.util.List;

public class MissionListAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Held by reference; getItemCount and binding read it directly.
     */
    public List<Mission> missionlist;
    private Bitmap bitmap = null;
    /**
     * Fixed for the adapter's life; it decides the layout of every row it creates.
     */
    private String mType;


    public MissionListAdapter(String type, List<Mission> list, Context context) {
        mContext = context;
        missionlist = list;
        mType = type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Each of the three type strings inflates its own layout; a type matching none leaves view
        // null and constructing the holder then throws, so mType must be one of them and not null.
        View view = null;

        if (mType.equals("实习任务")) {
            view = LayoutInflater.from(mContext).inflate(R.layout.mission_item_layout, null);
        }

        if (mType.equals("毕业设计")) {
            view = LayoutInflater.from(mContext).inflate(R.layout.home_biyelist_item_layout, null);
        }

        if (mType.equals("校企合作")) {
            view = LayoutInflater.from(mContext).inflate(R.layout.home_xiaoqilist_item_layout, null);
        }

        ViewHolder viewHolder = new ViewHolder(mType, view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // A null thumb is passed to Glide as the text "null".
        Glide.with(mContext)
                .load("" + missionlist.get(position).getThumb())
                .into(viewHolder.mImage);

        viewHolder.title_tv.setText("" + missionlist.get(position).getTask_name());
        // Keeps only the first ten characters, the date part of a yyyy-MM-dd-prefixed string;
        // createtime must be non-null and at least ten characters long, or substring throws.
        String s = missionlist.get(position).getCreatetime().substring(0, 10);
        viewHolder.time_tv.setText(s);
        // show_num is shown as plain text; a null value shows as "null".
        viewHolder.focus_tv.setText("" + missionlist.get(position).getShow_num());

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.OnItemClick(v, position);
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return missionlist.size();
    }

    /**
     * ViewHolder
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        final RadiusImageWidget mImage;
        final TextView title_tv;
        final TextView time_tv;
        final TextView focus_tv;

        public ViewHolder(String type, @NonNull View itemView) {
            super(itemView);

            mImage = itemView.findViewById(R.id.mission_item_iv);
            title_tv = itemView.findViewById(R.id.mission_item_title);
            time_tv = itemView.findViewById(R.id.mission_item_time);
            focus_tv = itemView.findViewById(R.id.mission_item_focus);

        }

    }

    /**
     * item的点击事件
     */
    public interface OnItemClickListener {
        /**
         * item的点击事件
         *
         * @param view     view
         * @param position position
         */
        void OnItemClick(View view, int position);
    }
}
