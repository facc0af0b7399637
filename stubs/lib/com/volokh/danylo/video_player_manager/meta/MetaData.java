// Stand-in for com.volokh.danylo (danylovolokh VideoPlayerManager / visibility_utils, not served by the registry):
// what identifies the list item that plays.
package com.volokh.danylo.video_player_manager.meta;

public interface MetaData {
}
