/*
 * Holds a RecyclerView row and caches its child views in a SparseArray keyed by id, so repeated
 * lookups skip findViewById. Each setter fetches a view through that cache and returns the holder,
 * so calls can be chained. Image loading goes to a HolderImageLoader subclass, which is passed its
 * own stored path.
 */
package com.elvono.xiaoqil.wenchuang.ui.loadimage.widget.rv;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class CommonViewHolder extends RecyclerView.ViewHolder {
    private SparseArray<View> mView;

    public CommonViewHolder(View itemView) {
        super(itemView);
        mView = new SparseArray<>();
    }

    /**
     * The cast is unchecked: asking for the wrong view type fails with ClassCastException where
     * the caller assigns the result. An id that is not found caches null, so it is searched for
     * again on the next call.
     */
    public <T extends View> T getView(int viewId) {
        View view = mView.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mView.put(viewId, view);
        }
        return (T) view;
    }

    public CommonViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public CommonViewHolder setImageResource(int viewId, int resId) {
        ImageView imageView = getView(viewId);
        imageView.setImageResource(resId);
        return this;
    }

    public CommonViewHolder setImagePath(int viewId, HolderImageLoader loader) {
        ImageView imageView = getView(viewId);
        loader.loadImage(imageView, loader.getPath());
        return this;
    }

    abstract static class HolderImageLoader {
        private String path;

        public HolderImageLoader(String path) {
            this.path = path;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        abstract void loadImage(ImageView imageView, String path);
    }
}
