/*
 * Serves a fixed list of views as ViewPager pages. Each view is also the page's key object, so
 * instantiateItem adds the view to the pager and returns it, and destroyItem removes it again.
 * Titles are optional and matched to pages by index.
 */
package com.garterex.basic.adapter;

import android.os.Parcelable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
    private List<View> viewSource;
    private List<String> mTitle = new ArrayList<>();

    /**
     * Keeps the caller's list itself, so later changes to it change the pages.
     */
    public ViewPagerAdapter(List<View> viewSource) {
        this.viewSource = viewSource;
    }

    /**
     * Copies the varargs into a new list the adapter owns.
     */
    public ViewPagerAdapter(View... sources) {
        this.viewSource = new ArrayList<>();
        this.viewSource.addAll(Arrays.asList(sources));
    }

    /**
     * Appends to any existing titles, so repeated calls accumulate instead of replacing.
     */
    public void setTitle(String... titles) {
        this.mTitle.addAll(Arrays.asList(titles));
    }

    @Override
    public int getCount() {
        return viewSource.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public void destroyItem(@NonNull View container, int position, @NonNull Object object) {
        ((ViewPager) container).removeView(viewSource.get(position));
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull View container, int position) {
        ((ViewPager) container).addView(viewSource.get(position));
        return viewSource.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Pages without a title fall back to the superclass result.
        return mTitle.size() > position ? mTitle.get(position) : super.getPageTitle(position);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, Object o) {
        // Identity comparison works because instantiateItem returns the page view itself as its
        // key.
        return view == o;
    }

    @Override
    public void startUpdate(@NonNull View container) {

    }

    @Override
    public void finishUpdate(@NonNull View container) {

    }

    @Override
    public Parcelable saveState() {
        // Returns no saved state, so nothing about the pages is kept across a restore.
        return null;
    }

    @Override
    public void restoreState(Parcelable parcelable, ClassLoader classLoader) {

    }
}
