// Stand-in for com.volokh.danylo (danylovolokh VideoPlayerManager / visibility_utils, not served by the registry):
// plays one video at a time in a VideoPlayerView. Only the members the app calls.
package com.volokh.danylo.video_player_manager.manager;

import com.volokh.danylo.video_player_manager.meta.MetaData;
import com.volokh.danylo.video_player_manager.ui.VideoPlayerView;

public interface VideoPlayerManager<T extends MetaData> {
    void playNewVideo(T currentItemMetaData, VideoPlayerView videoPlayerView, String videoUrl);

    void stopAnyPlayback();

    void resetMediaPlayer();
}
