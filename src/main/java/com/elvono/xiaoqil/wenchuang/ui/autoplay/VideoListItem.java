package com.elvono.xiaoqil.wenchuang.ui.autoplay;

import android.graphics.Rect;
import android.view.View;

import com.volokh.danylo.video_player_manager.manager.VideoPlayerManager;
import com.volokh.danylo.video_player_manager.meta.MetaData;
import com.volokh.danylo.visibility_utils.items.ListItem;

/**
 * One row of the video list: a title and a cover image. The visibility calculator asks how much of
 * the row shows and makes the most visible row active.
 */
public abstract class VideoListItem implements ListItem {

    protected final VideoPlayerManager<MetaData> mVideoPlayerManager;
    private final String mTitle;
    private final String mImageUrl;
    private final Rect mCurrentViewRect = new Rect();

    public VideoListItem(VideoPlayerManager<MetaData> videoPlayerManager, String title, String imageUrl) {
        mVideoPlayerManager = videoPlayerManager;
        mTitle = title;
        mImageUrl = imageUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    /**
     * 100 when the whole row shows, less when its top or bottom is cut off.
     */
    @Override
    public int getVisibilityPercents(View view) {
        int percents = 100;
        view.getLocalVisibleRect(mCurrentViewRect);
        int height = view.getHeight();
        if (height == 0) {
            return 0;
        }
        if (mCurrentViewRect.top > 0) {
            percents = (height - mCurrentViewRect.top) * 100 / height;
        } else if (mCurrentViewRect.bottom > 0 && mCurrentViewRect.bottom < height) {
            percents = mCurrentViewRect.bottom * 100 / height;
        }
        return percents;
    }

    @Override
    public void deactivate(View currentView, int position) {
        mVideoPlayerManager.stopAnyPlayback();
    }
}
