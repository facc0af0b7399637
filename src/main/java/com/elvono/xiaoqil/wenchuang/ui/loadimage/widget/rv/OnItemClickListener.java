/*
 * Callback that receives the position of a clicked list item.
 */
package com.elvono.xiaoqil.wenchuang.ui.loadimage.widget.rv;

public interface OnItemClickListener {
    void onItemClick(int position);
}
