/*
 * Binds VideoListItem rows into a RecyclerView. Each row is inflated once with its holder stored
 * as the view tag, then rebound per position with the title text and a Glide-loaded cover.
 * Playback does not start here: the list items reach each holder's player view later, when they
 * become active.
 */
package com.elvono.xiaoqil.wenchuang.ui.autoplay;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.elvono.xiaoqil.wenchuang.R;
import com.volokh.danylo.video_player_manager.ui.VideoPlayerView;

import java.util.List;

/**
 * Rows of the video list: the cover under the player view, and the title. The list is kept by
 * reference.
 */
public class VideoWatchAdapter extends RecyclerView.Adapter<VideoWatchAdapter.VideoViewHolder> {

    /**
     * Adding or removing rows in the caller's list needs a matching notify call on this adapter,
     * or the positions and getItemCount fall out of step.
     */
    private final List<VideoListItem> mList;

    public VideoWatchAdapter(List<VideoListItem> list) {
        mList = list;
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_item_layout, parent, false);
        VideoViewHolder holder = new VideoViewHolder(view);
        // The list item reaches the player view through the row's tag when it becomes active.
        view.setTag(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {
        VideoListItem item = mList.get(position);
        holder.mTitle.setText(item.getTitle());
        // Glide ties the request to the view, so a recycled row's older load is replaced rather
        // than showing the wrong cover.
        Glide.with(holder.itemView.getContext()).load(item.getImageUrl()).into(holder.mCover);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        final VideoPlayerView mPlayer;
        final ImageView mCover;
        final TextView mTitle;

        /**
         * Looks up the three children once per inflated row, so binding does not repeat
         * findViewById.
         */
        VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            mPlayer = itemView.findViewById(R.id.video_player);
            mCover = itemView.findViewById(R.id.video_cover);
            mTitle = itemView.findViewById(R.id.video_title);
        }
    }
}
