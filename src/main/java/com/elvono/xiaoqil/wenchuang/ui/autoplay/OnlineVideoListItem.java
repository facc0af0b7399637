/*
 * List row that streams its video from a URL. When the visibility calculator makes the row active,
 * it hands its URL and the row's player view to the shared VideoPlayerManager.
 */
package com.elvono.xiaoqil.wenchuang.ui.autoplay;

import android.view.View;

import com.volokh.danylo.video_player_manager.manager.VideoPlayerManager;
import com.volokh.danylo.video_player_manager.meta.CurrentItemMetaData;
import com.volokh.danylo.video_player_manager.meta.MetaData;

/**
 * A row whose video is streamed from a URL; it plays when the row becomes the active one.
 */
public class OnlineVideoListItem extends VideoListItem {

    private final String mVideoUrl;

    public OnlineVideoListItem(VideoPlayerManager<MetaData> videoPlayerManager, String title, String imageUrl, String videoUrl) {
        super(videoPlayerManager, title, imageUrl);
        mVideoUrl = videoUrl;
    }

    @Override
    public void setActive(View newActiveView, int newActiveViewPosition) {
        // The tag is the VideoViewHolder set by VideoWatchAdapter.onCreateViewHolder; a row view
        // from another adapter would fail this cast.
        VideoWatchAdapter.VideoViewHolder holder = (VideoWatchAdapter.VideoViewHolder) newActiveView.getTag();
        mVideoPlayerManager.playNewVideo(new CurrentItemMetaData(newActiveViewPosition, newActiveView), holder.mPlayer, mVideoUrl);
    }
}
