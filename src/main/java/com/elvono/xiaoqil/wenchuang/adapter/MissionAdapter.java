/*
 * Renders AllPreviewItem records into cards holding task text, work text, a submit date and a
 * creation date split into day and year-month. Both timestamps arrive as strings of whole seconds
 * since the epoch and are formatted again on every bind. The list is held by reference in the
 * public mList field and is read both when binding and later when a link is tapped, so it should
 * change only together with adapter notifications.
 */
package com.elvono.xiaoqil.wenchuang.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elvono.xiaoqil.wenchuang.R;
import com.elvono.xiaoqil.wenchuang.bean.AllPreviewItem;
import com.elvono.xiaoqil.wenchuang.ui.mission.activity.OnlineDraftPreviewActivity;
import com.elvono.xiaoqil.wenchuang.ui.my.activity.MyMissionDetailActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Each row shows one AllPreviewItem; its two buttons start the detail and draft preview screens
 * directly.
 */
public class MissionAdapter extends RecyclerView.Adapter {
    /**
     * Read at click time as well as at bind time, so its contents must stay in step with what the
     * RecyclerView was told.
     */
    public List<AllPreviewItem> mList;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;

    public MissionAdapter(List<AllPreviewItem> list, Context context) {
        mContext = context;
        mList = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.allpreview_item_layout, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.task_title_tv.setText(mList.get(position).getTask_name());
        // Shown with a leading plus, e.g. growing 20 becomes "+20".
        viewHolder.growing_tv.setText("+" + mList.get(position).getGrowing());
        // The subtitle repeats the task name, the same value as the title line.
        viewHolder.subtitle_tv.setText(mList.get(position).getTask_name());
        viewHolder.task_content.setText(mList.get(position).getContent());
        viewHolder.work_title_tv.setText(mList.get(position).getTitle());
        viewHolder.auth_tv.setText(mList.get(position).getAuthor());
        viewHolder.teacher_tv.setText(mList.get(position).getTeacher());

        // The string must hold a whole number of seconds; null or non-numeric text makes
        // Long.parseLong throw NumberFormatException and the bind fails.
        String submit_time = mList.get(position).getSubmit_time();
        // Uses the device's default locale and time zone, so the same timestamp can show a
        // different day on devices set to different zones.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Seconds times 1000 gives the milliseconds Date expects; e.g. "86400" becomes 86,400,000
        // ms, exactly one day after the epoch.
        String submitDate = simpleDateFormat.format(new Date(Long.parseLong(submit_time) * 1000));
        Log.v("ABC", "sd=====" + submitDate);
        viewHolder.submit_time_tv.setText(submitDate);
        viewHolder.work_content.setText(mList.get(position).getSubmit_content());

        String createtime = mList.get(position).getCreatetime();
        String createDate = simpleDateFormat.format(new Date(Long.parseLong(createtime) * 1000));
        Log.v("ABC", "sd=====" + createDate);
        // The yyyy-MM-dd text splits on '-' into three parts: ss[0] year, ss[1] month, ss[2] day;
        // the day goes to date_tv and year-month to createtime_tv.
        String[] ss = createDate.split("-");
        viewHolder.date_tv.setText(ss[2]);
        viewHolder.createtime_tv.setText(ss[0]+"-"+ss[1]);

        viewHolder.missionMore_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, not when the row was bound; a row
                // being updated or removed has none, and the tap is ignored. Every extra is a
                // string, so a null field is sent as "null".
                if (viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                // Keys id, title, main_title and apply_status carry apply_id, task_name, title and
                // status_desc; renaming a key here changes what the detail screen gets.
                Intent intent = new Intent(mContext, MyMissionDetailActivity.class);
                intent.putExtra("id", "" + mList.get(viewHolder.getAdapterPosition()).getApply_id());
                intent.putExtra("title", "" + mList.get(viewHolder.getAdapterPosition()).getTask_name());
                intent.putExtra("main_title", "" + mList.get(viewHolder.getAdapterPosition()).getTitle());
                intent.putExtra("apply_status", "" + mList.get(viewHolder.getAdapterPosition()).getStatus_desc());
                // Starting from the adapter's Context assumes it can launch an activity without
                // FLAG_ACTIVITY_NEW_TASK, e.g. an Activity context.
                mContext.startActivity(intent);
            }
        });


        viewHolder.more_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same position guard as the detail link; only apply_id is sent, under the key
                // apply_id.
                if (viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                Intent intent = new Intent(mContext, OnlineDraftPreviewActivity.class);
                intent.putExtra("apply_id", "" + mList.get(viewHolder.getAdapterPosition()).getApply_id());
                mContext.startActivity(intent);
            }
        });

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * ViewHolder
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView task_title_tv;
        TextView growing_tv;
        TextView subtitle_tv;
        TextView task_content;
        TextView work_title_tv;
        TextView auth_tv;
        TextView teacher_tv;
        TextView school_tv;
        TextView submit_time_tv;
        TextView work_content;
        TextView more_tv;
        TextView date_tv;
        TextView createtime_tv;
        TextView missionMore_tv;

        /**
         * Every id below must exist in allpreview_item_layout, or findViewById returns null and
         * the matching setText in onBindViewHolder throws.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            task_title_tv = itemView.findViewById(R.id.preview_taskname_tv);
            growing_tv = itemView.findViewById(R.id.growing_tv);
            subtitle_tv = itemView.findViewById(R.id.preview_subtitle);
            task_content = itemView.findViewById(R.id.preview_content);
            work_title_tv = itemView.findViewById(R.id.work_title);
            auth_tv = itemView.findViewById(R.id.auth_value);
            teacher_tv = itemView.findViewById(R.id.teacher_value);
            school_tv = itemView.findViewById(R.id.preview_school_value);
            submit_time_tv = itemView.findViewById(R.id.preview_submit_time_value);
            work_content = itemView.findViewById(R.id.work_content);
            date_tv = itemView.findViewById(R.id.date_tv);
            createtime_tv = itemView.findViewById(R.id.createtime_tv);
            more_tv = itemView.findViewById(R.id.more);
            missionMore_tv = itemView.findViewById(R.id.mission_more);
        }

    }

    /**
     * item的点击事件
     */
    public interface OnItemClickListener {
        /**
         * item的点击事件
         *
         * @param view     view
         * @param position position
         */
        void OnItemClick(View view, int position);
    }
}
