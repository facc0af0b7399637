// Stand-in for com.volokh.danylo (danylovolokh VideoPlayerManager / visibility_utils, not served by the registry):
// told which list item started playing.
package com.volokh.danylo.video_player_manager.manager;

import com.volokh.danylo.video_player_manager.meta.MetaData;

public interface PlayerItemChangeListener {
    void onPlayerItemChanged(MetaData currentItemMetaData);
}
