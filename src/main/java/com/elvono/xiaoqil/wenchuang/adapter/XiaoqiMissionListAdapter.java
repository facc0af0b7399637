/*
 * Fills one row per Mission through BaseQuickAdapter, which inflates the given layout and calls
 * convert for each item. The layout passed in must contain the four view ids used in convert.
 */
package com.elvono.xiaoqil.wenchuang.adapter;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvono.xiaoqil.wenchuang.R;
import com.elvono.xiaoqil.wenchuang.bean.Mission;
import com.elvono.xiaoqil.wenchuang.widget.RadiusImageWidget;

import java.util.List;

/**
 * 校企合作 rows: the same fields as MissionListAdapter (thumb, task name, date, views).
 */
public class XiaoqiMissionListAdapter extends BaseQuickAdapter<Mission, BaseViewHolder> {

    public XiaoqiMissionListAdapter(@LayoutRes int layoutResId, @Nullable List<Mission> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Mission item) {
        // mContext is inherited from BaseQuickAdapter. The mission_item_iv view must be a
        // RadiusImageWidget or the cast throws.
        Glide.with(mContext)
                .load("" + item.getThumb())
                .into((RadiusImageWidget) helper.getView(R.id.mission_item_iv));
        helper.setText(R.id.mission_item_title, "" + item.getTask_name());
        // Keeps the first ten characters, the yyyy-MM-dd part. A createtime shorter than ten
        // characters throws StringIndexOutOfBoundsException, and a null one throws
        // NullPointerException.
        helper.setText(R.id.mission_item_time, item.getCreatetime().substring(0, 10));
        helper.setText(R.id.mission_item_focus, "" + item.getShow_num());
    }
}
