/*
 * Shows the entries of the shared static list Config.workBeanList as full-screen, swipeable
 * images, with a position counter and the current entry's description. init() hides the action
 * bar, sets the full-screen window flag, attaches the adapter and registers the activity as its
 * page-change listener. From then on the adapter builds one image view per page and fills in the
 * description when a page becomes primary. The adapter holds no copy of the list and reads it on
 * every call. A sticky EventBus handler parses broadcast messages and shows an alert for any
 * message type other than login.
 */
package com.elvono.xiaoqil.wenchuang.ui.mission.activity;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.elvono.xiaoqil.wenchuang.R;
import com.elvono.xiaoqil.wenchuang.bean.AppliedResult;
import com.elvono.xiaoqil.wenchuang.config.Config;
import com.elvono.xiaoqil.wenchuang.event.BroadCastEvent;
import com.elvono.xiaoqil.wenchuang.ui.loadimage.modle.Image;
import com.elvono.xiaoqil.wenchuang.ui.loadimage.view.LoadImageBaseActivity;
import com.elvono.xiaoqil.wenchuang.ui.loadimage.widget.PreViewImageView;
import com.elvono.xiaoqil.wenchuang.util.DialogUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述： 预览图片
 * 类名： PreviewActivity.java
 *
 */
public class PreviewActivity extends LoadImageBaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    @BindView(R.id.tv_count)
    TextView mCount;

    @BindView(R.id.desc_tv)
    TextView desc_tv;

    /**
     * Adapter positions map straight onto indexes of Config.workBeanList. Each instantiated page
     * is a fresh PreViewImageView, and that view itself serves as the page's key object.
     */
    private PagerAdapter mViewPagerAdapter = new PagerAdapter() {

        @Override
        public int getCount() {
            // Read live, so the page count follows the list's current size; an empty list gives
            // zero pages.
            return Config.workBeanList.size();
        }

        @Override
        @NonNull
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            PreViewImageView view = new PreViewImageView(container.getContext());
            // Glide.with(this activity) ties the image load to the activity's lifecycle. The
            // entry's URL object is turned into a string before loading.
            Glide.with(PreviewActivity.this).load(Config.workBeanList.get(position).getUrl().toString()).into(view);
            container.addView(view);
            return view;
        }

        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // ViewPager calls this for the current page, possibly more than once, so the
            // description matches the page on screen.
            desc_tv.setText(Config.workBeanList.get(position).getDesc());
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the same view that instantiateItem added, because that view was returned as
            // the key object.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Identity comparison is enough here because the key object is the page view itself.
            return view == object;
        }
    };

    private List<Image> mSelectedImages;

    @Override
    protected void init() {
        getSupportActionBar().hide();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mViewPager.setAdapter(mViewPagerAdapter);
        mViewPager.addOnPageChangeListener(this);
        // The counter is 1-based and set here by hand, since onPageSelected only reports later
        // page changes; with 5 entries it starts at 1/5.
        mCount.setText(String.format("%s/%s", 1, Config.workBeanList.size()));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_preview_image;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // position is 0-based, so selecting the third of 5 pages shows 3/5.
        mCount.setText(String.format("%s/%s", position + 1, Config.workBeanList.size()));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * With sticky = true, the latest sticky BroadCastEvent is delivered as soon as the activity is
     * registered, and it runs on the main thread. The message is parsed as an AppliedResult JSON
     * object. Any type other than login opens an alert with its msg, and the alert's positive
     * button does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    public void WebSocketEvent(BroadCastEvent event) {
        Log.v("ABC","------广播收到了--2------"+event.getMessage());
        Gson gson = new Gson();
        AppliedResult appliedResult = gson.fromJson(event.getMessage(),AppliedResult.class);
        if(!appliedResult.getType().equals("login")){
            DialogUtil.showApplyAlertDialog(this, "", "", appliedResult.getMsg(), true, new DialogUtil.AlertDialogBtnClickListener() {
                @Override
                public void clickPositive() {
                }
            });
        }

    }

}
