/*
 * Shows mission categories as tabs over a ViewPager, one MissionFragment per first-level category,
 * and opens MakeFileActivity for the chosen category. initEventAndData asks the presenter for the
 * categories. obtainFirstCateSuccess stores them in list and their names in sort, then builds the
 * pager adapter and links the tabs to the pager. The tab listener added in onCreate copies the
 * selected category's id into cate_id, which the make-file button passes on as "pcate". list and
 * sort must stay in step, because the adapter reads titles from sort and ids from list by the same
 * position.
 */
package com.elvono.xiaoqil.wenchuang.ui.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.elvono.xiaoqil.wenchuang.R;
import com.elvono.xiaoqil.wenchuang.app.App;
import com.elvono.xiaoqil.wenchuang.base.BaseFragmentActivity;
import com.elvono.xiaoqil.wenchuang.bean.AllPreviewResult;
import com.elvono.xiaoqil.wenchuang.bean.Cate;
import com.elvono.xiaoqil.wenchuang.bean.CateResult;
import com.elvono.xiaoqil.wenchuang.http.HttpException;
import com.elvono.xiaoqil.wenchuang.ui.mission.MissionFragment;
import com.elvono.xiaoqil.wenchuang.ui.my.presenter.AllMissionContract;
import com.elvono.xiaoqil.wenchuang.ui.my.presenter.AllMissionPresenter;
import com.elvono.xiaoqil.wenchuang.widget.RadiusImageWidget;

import java.util.List;

public class AllMissionActivity extends BaseFragmentActivity<AllMissionPresenter> implements AllMissionContract.View {
    @BindView(R.id.allmission_tl)
    public TabLayout allmission_tl;
    @BindView(R.id.allmission_vp)
    public ViewPager allmission_vp;
    @BindView(R.id.nickname_tv)
    public TextView nickname_tv;
    @BindView(R.id.school_tv)
    public TextView school_tv;
    @BindView(R.id.zhuanye_tv)
    public TextView zhuanye_tv;
    @BindView(R.id.year_tv)
    public TextView year_tv;
    @BindView(R.id.black_left)
    public Button black_left;
    @BindView(R.id.growup_value)
    public TextView growup_value;
    @BindView(R.id.header_img)
    public RadiusImageWidget iv;
    @BindView(R.id.make_file_tv)
    public TextView make_file_tv;
    private MyPagerAdapter adapter;

    /**
     * These accessors only read or replace the header view fields. Nothing in this class fills
     * those views with data.
     */
    public TextView getNickname_tv() {
        return nickname_tv;
    }

    public void setNickname_tv(TextView nickname_tv) {
        this.nickname_tv = nickname_tv;
    }

    public TextView getSchool_tv() {
        return school_tv;
    }

    public void setSchool_tv(TextView school_tv) {
        this.school_tv = school_tv;
    }

    public TextView getZhuanye_tv() {
        return zhuanye_tv;
    }

    public void setZhuanye_tv(TextView zhuanye_tv) {
        this.zhuanye_tv = zhuanye_tv;
    }

    public TextView getYear_tv() {
        return year_tv;
    }

    public void setYear_tv(TextView year_tv) {
        this.year_tv = year_tv;
    }

    public TextView getGrowup_value() {
        return growup_value;
    }

    public void setGrowup_value(TextView growup_value) {
        this.growup_value = growup_value;
    }

    public RadiusImageWidget getIv() {
        return iv;
    }

    public void setIv(RadiusImageWidget iv) {
        this.iv = iv;
    }

    /**
     * list and sort are null until the categories load. After that, sort[i] is the name of
     * list.get(i).
     */
    private List<Cate> list;
    public String[] sort;
    /**
     * cate_id stays empty until the tab listener sets it. Until then the button sends "" as pcate.
     */
    private String cate_id = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        App.transparencyBar(this);
        allmission_tl.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // list is always set by the time this runs, because tabs exist only after
                // obtainFirstCateSuccess assigns list and calls setupWithViewPager.
                cate_id = list.get(tab.getPosition()).getId();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.allmission_layout;
    }

    @Override
    protected void initEventAndData() {
        black_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The result comes back through obtainFirstCateSuccess or obtainFirstCateFail.
        mPresenter.obtainFirstCate();
        make_file_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AllMissionActivity.this,MakeFileActivity.class);
                intent.putExtra("pcate",cate_id);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void initView() {

    }

    @Override
    public void showLoadingL() {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showErrorL() {

    }

    @Override
    public void showErrorL(String msg) {

    }

    @Override
    public void showErrorL(int errorCode, String msg) {

    }

    @Override
    public void showEmptyL() {

    }

    @Override
    public void showEmptyL(String msg) {

    }

    @Override
    public void showEmptyL(int emptyLayoutId, String msg) {

    }

    @Override
    public void showContentL() {

    }

    @Override
    public void setRetryListener(View.OnClickListener listener) {

    }

    @Override
    public void hideLoadingL() {

    }

    @Override
    public void obtainFirstCateSuccess(CateResult data) {
        Log.v("shiran", "-------获取一级分类成功------");
        list = data.getResult();
        // Three categories, for example, give a sort array of length 3, and so three tabs and
        // three pages.
        sort = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            sort[i] = list.get(i).getName().toString();
        }
        adapter = new MyPagerAdapter(getSupportFragmentManager());

        allmission_vp.setAdapter(adapter);
        // setupWithViewPager builds the tabs from the adapter's getCount and getPageTitle, so the
        // adapter must be set first.
        allmission_tl.setupWithViewPager(allmission_vp);
        // Moves only the indicator, under the first tab. false leaves the tabs' selected-text state
        // unchanged.
        allmission_tl.setScrollPosition(0, 0, false);
        // This listener only logs the position. cate_id is kept by the listener added in onCreate.
        allmission_tl.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tabLayout) {
                Log.v("shiran", "position====" + tabLayout.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    @Override
    public void obtainFirstCateFail(HttpException exception) {
        // On failure no adapter is set, so the pager and the tabs stay empty.
        Log.v("shiran", "-------获取一级分类失败-----");
    }

    /**
     * Pages are indexed like sort and list: position n shows category list.get(n) under the title
     * sort[n].
     */
    class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public CharSequence getPageTitle(int position) {
            return sort[position];
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when its fragment manager has no fragment
            // yet for that position. That is why a new fragment and its arguments are made here on
            // each call.
            Fragment fragment = new MissionFragment();
            Bundle bundle = new Bundle();
            bundle.putString("title", sort[position]);
            bundle.putString("cate_id", list.get(position).getId());
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            // The count comes from sort, whose length matches list.
            return sort.length;
        }
    }

    @Override
    protected AllMissionPresenter initPresenter() {
        return new AllMissionPresenter(mApp.getRetrofitManager());
    }

    @Override
    public void obtainAllMissionSuccess(AllPreviewResult data) {
        // Nothing in this class asks for the overview. Success and failure only log.
        Log.v("shiran", "-------获取任务总览成功-----");
    }

    @Override
    public void obtainAllMissionFail(HttpException exception) {
        Log.v("shiran", "-------获取任务总览失败-----");
    }

}
