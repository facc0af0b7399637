/*
 * Binds NewsBean items for BaseQuickAdapter, choosing per row between a Jzvd video player and a
 * rounded image. A thumb URL containing "mp4" is played as video; any other is shown as an image.
 * Title and time_desc fill the text views in both cases.
 */
package com.elvono.xiaoqil.wenchuang.adapter;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvono.xiaoqil.wenchuang.R;
import com.elvono.xiaoqil.wenchuang.bean.NewsBean;
import com.elvono.xiaoqil.wenchuang.provider.TextureVideoViewOutlineProvider;
import com.elvono.xiaoqil.wenchuang.widget.RadiusImageWidget;

import java.util.List;

public class HomeBaseAdapter extends BaseQuickAdapter<NewsBean, BaseViewHolder> {
    private List<NewsBean> result;

    @Override
    protected void convert(BaseViewHolder helper, NewsBean item) {
        helper.setText(R.id.home_item_title, item.getTitle());
        helper.setText(R.id.home_item_time, item.getTime_desc());
        // Both views are set visible or gone in each branch below, because a recycled row may
        // still carry the other mode's visibility.
        RadiusImageWidget iv = helper.getView(R.id.home_item_img);
        iv.setVisibility(View.GONE);
        Jzvd jzvdStd = helper.getView(R.id.videoplayer);
        jzvdStd.setVisibility(View.VISIBLE);

        // getThumb must not be null here; the match is a plain substring test, so "mp4" anywhere
        // in the URL selects video.
        if (item.getThumb().contains("mp4")) {
            iv.setVisibility(View.GONE);
            jzvdStd.setVisibility(View.VISIBLE);
            // A static Jzvd setting, so it applies to every player, not only this row.
            Jzvd.setVideoImageDisplayType(Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_FILL_PARENT);
            jzvdStd.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            jzvdStd.widthRatio = 16;
            jzvdStd.heightRatio = 9;
            jzvdStd.setUp(item.getThumb(), "", Jzvd.SCREEN_NORMAL);
            jzvdStd.setOutlineProvider(new TextureVideoViewOutlineProvider(0.5f));
            jzvdStd.setClipToOutline(true);
            jzvdStd.fullscreenButton.setVisibility(View.GONE);


        } else {
            iv.setVisibility(View.VISIBLE);
            jzvdStd.setVisibility(View.GONE);

        }
        helper.setText(R.id.home_item_title, item.getTitle());
        Glide.with(mContext)
                .load("" + item.getThumb())
                .into(iv);
    }

    public HomeBaseAdapter(@LayoutRes int layoutResId, @Nullable List<NewsBean> data) {
        super(layoutResId, data);
        this.result = data;
    }
}
