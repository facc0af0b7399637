/*
 * Shows the child categories returned for the intent's "cate_id" as swipeable tabs, each page a
 * MissionListFragment. initEventAndData binds the views, reads "title" and "cate_id" from the
 * launching intent and asks MissionPresenter for the children. obtainSecondLevelSuccess stores
 * them in list, copies their names into the parallel sort array and installs MyPagerAdapter, which
 * builds pages from both arrays by index. The tab listener records the selected page's id in
 * cate_two_id, and the search button forwards that id to SearchActivity together with the parent
 * id and title.
 */
package com.elvono.xiaoqil.wenchuang.ui.mission.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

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
import com.elvono.xiaoqil.wenchuang.bean.ApplyResult;
import com.elvono.xiaoqil.wenchuang.bean.CancelMissionResult;
import com.elvono.xiaoqil.wenchuang.bean.Cate;
import com.elvono.xiaoqil.wenchuang.bean.CheckWorkResult;
import com.elvono.xiaoqil.wenchuang.bean.InviteResult;
import com.elvono.xiaoqil.wenchuang.bean.MissionCate;
import com.elvono.xiaoqil.wenchuang.bean.MissionCateResult;
import com.elvono.xiaoqil.wenchuang.bean.MissionDetailResult;
import com.elvono.xiaoqil.wenchuang.bean.MissionResult;
import com.elvono.xiaoqil.wenchuang.bean.MyMissionDetailResult;
import com.elvono.xiaoqil.wenchuang.bean.TeacherResult;
import com.elvono.xiaoqil.wenchuang.bean.UploadDetailInfoResult;
import com.elvono.xiaoqil.wenchuang.bean.UploadResult;
import com.elvono.xiaoqil.wenchuang.bean.UploadworkResult;
import com.elvono.xiaoqil.wenchuang.bean.User;
import com.elvono.xiaoqil.wenchuang.http.HttpException;
import com.elvono.xiaoqil.wenchuang.ui.main.SearchActivity;
import com.elvono.xiaoqil.wenchuang.ui.main.fragment.MissionListFragment;
import com.elvono.xiaoqil.wenchuang.ui.mission.presenter.MissionContract;
import com.elvono.xiaoqil.wenchuang.ui.mission.presenter.MissionPresenter;

import java.util.List;

public class MissionActivity extends BaseFragmentActivity<MissionPresenter> implements MissionContract.View{

    @BindView(R.id.title_tv)
    public TextView title_tv;

    @BindView(R.id.black_left)
    public Button black_left;

    @BindView(R.id.mission_tablelayout)
    public TabLayout tabLayout;

    @BindView(R.id.mission_vp)
    public ViewPager mission_vp;

    @BindView(R.id.search_btn)
    public Button search_btn;

    /**
     * Holds the last presenter result; only its child list is read.
     */
    private MissionCate missionCate;

    /**
     * Child categories; index i matches sort[i] and page i of MyPagerAdapter.
     */
    private List<Cate> list;

    private MyPagerAdapter adapter;

    /**
     * Tab titles, rebuilt from list on each successful load; getCount and getPageTitle read it, so
     * it must be filled before the adapter is attached.
     */
    private String[] sort;

    /**
     * Read from the intent in initEventAndData and passed on as "type" to the search screen and to
     * every page.
     */
    private String title="";

    /**
     * Stays "" until a tab is selected; the tab listener writes the selected tab's id.
     */
    private String cate_two_id="";

    public String getCate_two_id() {
        return cate_two_id;
    }

    public void setCate_two_id(String cate_two_id) {
        this.cate_two_id = cate_two_id;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initEventAndData() {
        // The content view is set and bound here, before any view field is used; binding fills
        // title_tv, black_left, tabLayout, mission_vp and search_btn.
        setContentView(R.layout.mission_layout);
        ButterKnife.bind(this);

        App.transparencyBar(this);
        black_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MissionActivity.this.finish();
            }
        });

        title=getIntent().getStringExtra("title");

        title_tv.setText(title);

        // Declared final so the search click listener below can capture it; the same id goes to
        // the presenter and to SearchActivity.
        final String cate_id=getIntent().getStringExtra("cate_id");

        // The reply arrives in obtainSecondLevelSuccess or obtainSecondLevelFail; until a success
        // the pager has no adapter.
        mPresenter.obtainSecondLevel(cate_id);


        //点击跳转到搜索页面
        search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(MissionActivity.this,SearchActivity.class);
                intent.putExtra("cate_id",cate_id);
                intent.putExtra("type",title);
                // Passes whatever cate_two_id holds at click time, which is "" if no tab has been
                // selected yet.
                intent.putExtra("cate_two_id",cate_two_id);
                startActivity(intent);
            }
        });

        // Registered before any tabs exist; it depends on adapter having been assigned in
        // obtainSecondLevelSuccess before the first selection.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // getItem builds a new fragment with fresh arguments on every call, so this reads
                // the id straight from list: selecting the tab at position 2 stores
                // list.get(2).getId().
                Fragment cardFragment = adapter.getItem(tab.getPosition());
                Bundle bundle=cardFragment.getArguments();
                MissionActivity.this.cate_two_id=bundle.getString("cate_two_id");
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
    protected MissionPresenter initPresenter() {
        // Built on the application's shared Retrofit manager.
        return new MissionPresenter(mApp.getRetrofitManager());
    }

    @Override
    public void obtainSecondLevelSuccess(MissionCateResult missionCateResult) {

        Log.v("ABC","-------获取二级分类成功-------");

        missionCate=missionCateResult.getResult();

        // The children come from getClild on the result; the adapter and tab titles are built only
        // from this list.
        list=missionCate.getClild();

        Log.v("ABC","-----二级分类列表打印开始-----");
        // Logs every child id; nothing else depends on this loop.
        for(int i=0;i<list.size();i++){
            Log.v("ABC",""+list.get(i).getId());
        }
        Log.v("ABC","-----二级分类列表打印结束-----");

        // One name per child in the same order, so sort[i] is the title of page i.
        sort=new String[list.size()];

        for(int i=0;i<list.size();i++){
            sort[i]=list.get(i).getName();
        }

        // Four or more tabs scroll horizontally and fewer share the width: 3 children give fixed
        // tabs, 5 give scrollable ones.
        if (sort.length>=4) {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }else{
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        }

        // A new adapter is created on each success, backed by the activity's support fragment
        // manager.
        adapter=new MyPagerAdapter(getSupportFragmentManager());

        mission_vp.setAdapter(adapter);

        // Creates one tab per page, titled by getPageTitle, and keeps tab selection and page
        // selection in step.
        tabLayout.setupWithViewPager(mission_vp);

    }

    @Override
    public void obtainSecondLevelFail(HttpException error) {
        // On failure no tabs are built and cate_two_id keeps its current value.
        Log.v("shiran","-------获取二级分类失败-------");
    }

    @Override
    public void obtainMissionListSuccess(MissionResult missionResult) {
        // This screen only logs list results and does not display them.
        Log.v("shiran","-------获取任务列表成功-------");
    }

    @Override
    public void obtainMissionListFail(HttpException error) {
        Log.v("shiran","-------获取任务列表失败-------");
    }

    /**
     * The remaining contract callbacks, for uploads, applications, details, cancellation, work
     * checks, invitations, teachers and members, do nothing on this screen.
     */
    @Override
    public void uploadSuccess(UploadResult uploadResult) {

    }

    @Override
    public void uploadFail(HttpException error) {

    }

    @Override
    public void applySuccess(ApplyResult applyResult) {

    }

    @Override
    public void applyFail(HttpException error) {

    }

    @Override
    public void obtainMissionDetailSuccess(MissionDetailResult missionDetailResult) {

    }

    @Override
    public void obtainMissionDetailFail(HttpException error) {

    }

    @Override
    public void obtainMyMissionDetailSuccess(MyMissionDetailResult myMissionDetailResult) {

    }

    @Override
    public void obtainMyMissionDetailFail(HttpException error) {

    }

    @Override
    public void cancelApplySuccess(CancelMissionResult cancelMissionResult) {

    }

    @Override
    public void cancelApplyFail(HttpException error) {

    }

    @Override
    public void uploadWorkSuccess(UploadworkResult uploadworkResult) {

    }

    @Override
    public void uploadWorkFail(HttpException error) {

    }

    @Override
    public void checkWorkSuccess(CheckWorkResult checkWorkResult) {

    }

    @Override
    public void checkWorkFail(HttpException error) {

    }

    @Override
    public void inviteSuccess(InviteResult inviteResult) {

    }

    @Override
    public void inviteFail(HttpException error) {

    }

    @Override
    public void obtainTeacherSuccess(TeacherResult teacherResult) {

    }

    @Override
    public void obtainTeacherFail(HttpException error) {

    }

    @Override
    public void obtainUploadDetailInfoSuccess(UploadDetailInfoResult uploadDetailInfoResult) {

    }

    @Override
    public void obtainUploadDetailInfoFail(HttpException error) {

    }

    @Override
    public void deleteMemberSuccess(User user) {

    }

    @Override
    public void deleteMemberFail(HttpException error) {

    }

    /**
     * Reads the outer list and sort at call time, so both must hold the same entries before the
     * pager asks for its count.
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
            // The same child id goes in as both "cate_id" and "cate_two_id"; "type" carries the
            // activity's title and "title" carries the tab name.
            Fragment fragment = new MissionListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("title",sort[position]);
            bundle.putString("cate_id",list.get(position).getId());
            bundle.putString("type",title);
            bundle.putString("cate_two_id",list.get(position).getId());
            fragment.setArguments(bundle);
            return fragment;
        }
        @Override
        public int getCount() {
            // Zero children give zero pages and no tabs.
            return sort.length;
        }
    }

    /**
     * Views are set up in initEventAndData, so this hook and the loading, empty and error hooks
     * below are left empty.
     */
    @Override
    protected void initView() {

    }

    @Override
    public void showLoadingL() {

    }

    @Override
    public void showContentL() {

    }

    @Override
    public void showEmptyL() {

    }

    @Override
    public void showEmptyL(String message) {

    }

    @Override
    public void showEmptyL(int emptyImageResId, String emptyText) {

    }

    @Override
    public void showErrorL() {

    }

    @Override
    public void showErrorL(String message) {

    }

    @Override
    public void showErrorL(int errorImageResId, String errorText) {

    }

    @Override
    public void hideLoadingL() {

    }

    @Override
    public void setRetryListener(View.OnClickListener listener) {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    protected int getLayoutId() {
        // The same layout that initEventAndData installs with setContentView.
        return R.layout.mission_layout;
    }
}
