/*
 * Returns the layout id to use for each item, allowing per-item row layouts.
 */
package com.elvono.xiaoqil.wenchuang.ui.loadimage.widget.rv;

public interface MultiTypeSupport<T> {
    int getLayoutId(T bean);
}
