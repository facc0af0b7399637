/*
 * Builds a three-column grid of every image path in the device's media store and lets the user
 * toggle selection per cell. The selection lives in mSelected, seeded from the incoming extra so
 * that earlier picks and their descriptions survive. Each toggle adds a new Image with only a path
 * or removes the matching entry, and cells are checked by looking up their path. Only the confirm
 * button sends mSelected back.
 */
package com.elvono.xiaoqil.wenchuang.ui.loadimage.view;

import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.elvono.xiaoqil.wenchuang.R;
import com.elvono.xiaoqil.wenchuang.ui.loadimage.modle.Image;
import com.elvono.xiaoqil.wenchuang.ui.loadimage.util.TDevice;
import com.elvono.xiaoqil.wenchuang.ui.loadimage.widget.rv.CommonViewHolder;
import com.elvono.xiaoqil.wenchuang.ui.loadimage.widget.rv.SpaceGridItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 从相册里选多张图片。传入 "selected_images"（已选的，带描述），
 * 点确定后把选中的列表放在 "EXTRA_RESULT" 里返回；取消或返回键不带数据结束。
 */
public class SelectImageActivity extends LoadImageBaseActivity {
    public static final String EXTRA_SELECTED = "selected_images";
    public static final String EXTRA_RESULT = "EXTRA_RESULT";

    /**
     * Filled once before the adapter is set and never changed afterwards, so grid positions stay
     * stable for the life of the page.
     */
    private List<String> mPaths = new ArrayList<>();
    /**
     * Kept in the order of toggling, not grid order. Entries seeded from the extra keep their
     * Image objects and descriptions; new ones start with a null description.
     */
    private ArrayList<Image> mSelected = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.select_image_layout;
    }

    @Override
    protected void init() {
        setTitle("选择图片");
        ArrayList<Image> selected = getIntent().getParcelableArrayListExtra(EXTRA_SELECTED);
        if (selected != null) {
            mSelected.addAll(selected);
        }
        // Runs before the adapter is set, so getItemCount already sees every path.
        loadImages();

        RecyclerView rv = findViewById(R.id.select_rv);
        rv.setLayoutManager(new GridLayoutManager(this, 3));
        // Adds a one-dp gap converted to pixels. The decoration puts it on all four sides, so on a
        // density-3 screen each cell gets 3 px per side and neighbouring cells sit 6 px apart.
        rv.addItemDecoration(new SpaceGridItemDecoration((int) TDevice.dipToPx(getResources(), 1)));
        rv.setAdapter(new ImageGridAdapter());

        findViewById(R.id.select_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.select_sure_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                // Returns the whole list, including seeded images whose paths are not in the grid,
                // since nothing removes them except a tap on their cell.
                data.putParcelableArrayListExtra(EXTRA_RESULT, mSelected);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    /**
     * 相册里的图片，最新的在前
     */
    private void loadImages() {
        // Asks only for the DATA column, sorted by DATE_ADDED descending; a null cursor leaves
        // mPaths, and so the grid, empty.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            // Column 0 is DATA, the only column in the projection.
            mPaths.add(cursor.getString(0));
        }
        cursor.close();
    }

    /**
     * Linear scan by path string, run on every bind and click, so its cost grows with the number
     * of selected images; -1 means not selected.
     */
    private int indexOfSelected(String path) {
        for (int i = 0; i < mSelected.size(); i++) {
            if (mSelected.get(i).getPath().equals(path)) {
                return i;
            }
        }
        return -1;
    }

    private class ImageGridAdapter extends RecyclerView.Adapter<CommonViewHolder> {

        @Override
        public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CommonViewHolder(LayoutInflater.from(SelectImageActivity.this)
                    .inflate(R.layout.select_image_item, parent, false));
        }

        @Override
        public void onBindViewHolder(final CommonViewHolder holder, int position) {
            String path = mPaths.get(position);
            ImageView iv = holder.getView(R.id.select_item_iv);
            Glide.with(SelectImageActivity.this).load(path).into(iv);
            CheckBox cb = holder.getView(R.id.select_item_cb);
            // The checkbox is set on each bind because holders are recycled and would otherwise
            // keep a previous cell's check.
            cb.setChecked(indexOfSelected(path) >= 0);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position at click time, so the toggled path matches the cell
                    // actually tapped.
                    int pos = holder.getAdapterPosition();
                    String p = mPaths.get(pos);
                    int index = indexOfSelected(p);
                    if (index >= 0) {
                        // Removing an entry drops any description stored on that Image; tapping
                        // again adds a fresh one without it.
                        mSelected.remove(index);
                    } else {
                        mSelected.add(new Image(p));
                    }
                    // Rebinds only this cell, which recomputes its checkbox from mSelected.
                    notifyItemChanged(pos);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mPaths.size();
        }
    }
}
