/*
 * Backs a grid of attachment cells from a list of URL strings held by reference. getCount and
 * getItem read that list directly. getView reuses or inflates a cell and sets only its name text.
 */
package com.elvono.xiaoqil.wenchuang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvono.xiaoqil.wenchuang.R;

import java.util.List;

/**
 * Attachment cells of a mission's detail: a file icon and the file name (the URL's last path
 * segment). Clicks are handled by the grid's owner.
 */
public class ExFileAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mList;

    public ExFileAdapter(Context context, List<String> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.exfile_item_layout, parent, false);
        }
        // Concatenating with "" turns a null entry into the text "null" instead of throwing.
        String url = "" + mList.get(position);
        TextView name_tv = convertView.findViewById(R.id.exfile_name_tv);
        // lastIndexOf gives -1 when there is no '/', so +1 starts at 0 and the whole string shows.
        // For example, "a/b/report.pdf" shows "report.pdf", and a URL ending in '/' shows an empty
        // name.
        name_tv.setText(url.substring(url.lastIndexOf('/') + 1));
        return convertView;
    }
}
