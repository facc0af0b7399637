// Stand-in for com.volokh.danylo (danylovolokh VideoPlayerManager / visibility_utils, not served by the registry):
// starting a video stops the one playing before, and the listener hears which item now plays.
package com.volokh.danylo.video_player_manager.manager;

import com.volokh.danylo.video_player_manager.meta.MetaData;
import com.volokh.danylo.video_player_manager.ui.VideoPlayerView;

public class SingleVideoPlayerManager implements VideoPlayerManager<MetaData> {
    private final PlayerItemChangeListener listener;
    private VideoPlayerView current;

    public SingleVideoPlayerManager(PlayerItemChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void playNewVideo(MetaData currentItemMetaData, VideoPlayerView videoPlayerView, String videoUrl) {
        stopAnyPlayback();
        current = videoPlayerView;
        videoPlayerView.setVideoPath(videoUrl);
        videoPlayerView.start();
        listener.onPlayerItemChanged(currentItemMetaData);
    }

    @Override
    public void stopAnyPlayback() {
        if (current != null) {
            current.stopPlayback();
        }
    }

    @Override
    public void resetMediaPlayer() {
        stopAnyPlayback();
        current = null;
    }
}
