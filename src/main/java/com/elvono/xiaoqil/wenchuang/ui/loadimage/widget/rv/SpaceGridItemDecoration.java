/*
 * Insets every item by space on all four sides, so adjacent cells sit 2 × space apart and the
 * outer edges get 1 × space; for space 3, that is 6 px and 3 px.
 */
package com.elvono.xiaoqil.wenchuang.ui.loadimage.widget.rv;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格每个格子四周留出相同的间距
 */
public class SpaceGridItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public SpaceGridItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(space, space, space, space);
    }
}
