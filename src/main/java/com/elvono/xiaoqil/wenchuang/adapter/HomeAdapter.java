/*
 * Shows a list of NewsBean items as rows with a thumbnail, a title and a time line, loading the
 * thumbnail through Glide. The list passed to the constructor is held by reference in the public
 * homelist field, so callers who change it must notify the adapter themselves. Row taps are
 * forwarded to an optional OnItemClickListener along with the row's position.
 */
package com.elvono.xiaoqil.wenchuang.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.elvono.xiaoqil.wenchuang.R;
import com.elvono.xiaoqil.wenchuang.bean.NewsBean;
import com.elvono.xiaoqil.wenchuang.widget.RadiusImageWidget;

import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Shared with the caller; getItemCount and every bind read it directly, so it must not be
     * null.
     */
    public List<NewsBean> homelist;


    public HomeAdapter(List<NewsBean> list, Context context) {
        mContext = context;
        homelist = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.home_item_layout, null);
        HomeAdapter.ViewHolder viewHolder = new HomeAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Prefixing with an empty string turns a null thumb into the text "null" rather than
        // passing null to Glide.
        Glide.with(mContext)
                .load("" + homelist.get(position).getThumb())
                .into(viewHolder.mImage);
        viewHolder.title_tv.setText("" + homelist.get(position).getTitle());
        // Whether a time exists is judged from createtime, but the text shown is time_desc; a null
        // createtime shows a fixed label instead.
        if (homelist.get(position).getCreatetime() == null) {
            viewHolder.time_tv.setText("时间" );
        } else {
            viewHolder.time_tv.setText("" + homelist.get(position).getTime_desc());
        }
        // The listener is read when the click happens, so one set after binding still receives
        // taps; the position passed is the one captured when this row was bound.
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
        return homelist.size();
    }

    /**
     * ViewHolder
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        final RadiusImageWidget mImage;
        final TextView title_tv;
        final TextView time_tv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mImage = itemView.findViewById(R.id.home_item_img);
            title_tv = itemView.findViewById(R.id.home_item_title);
            time_tv = itemView.findViewById(R.id.home_item_time);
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
