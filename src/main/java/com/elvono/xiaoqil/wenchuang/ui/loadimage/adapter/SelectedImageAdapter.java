/*
 * Displays already chosen Image objects in a RecyclerView, inflating a layout the caller gives,
 * which must contain an ImageView with id selected_iv. Each cell loads its picture from the
 * image's file path with Glide and reports clicks to an optional listener.
 */
package com.elvono.xiaoqil.wenchuang.ui.loadimage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.elvono.xiaoqil.wenchuang.R;
import com.elvono.xiaoqil.wenchuang.ui.loadimage.modle.Image;
import com.elvono.xiaoqil.wenchuang.ui.loadimage.widget.rv.CommonViewHolder;
import com.elvono.xiaoqil.wenchuang.ui.loadimage.widget.rv.OnItemClickListener;

import java.util.List;

/**
 * 已选图片的网格，点击某张把它的位置交给监听
 */
public class SelectedImageAdapter extends RecyclerView.Adapter<CommonViewHolder> {
    private Context mContext;
    private List<Image> mData;
    private int mLayoutId;
    private OnItemClickListener mItemClickListener;

    public SelectedImageAdapter(Context context, List<Image> data, int layoutId) {
        this.mContext = context;
        this.mData = data;
        this.mLayoutId = layoutId;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        return new CommonViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CommonViewHolder holder, int position) {
        ImageView iv = holder.getView(R.id.selected_iv);
        Glide.with(mContext).load(mData.get(position).getPath()).into(iv);
        // A new listener is set on every bind. It reads the position at click time through
        // getAdapterPosition(), so a row that moved since binding still reports its current index.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks made before setItemClickListener, or after the listener is set to null,
                // are ignored.
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
