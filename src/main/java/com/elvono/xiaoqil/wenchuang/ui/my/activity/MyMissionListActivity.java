/*
 * Shows the user's missions for one category as tabs. title and cate_id come from the launching
 * Intent. MyPagerAdapter backs the ViewPager with one MyMissionListFragment per label in sort, and
 * the TabLayout follows the pages. Each fragment's arguments carry the category, the screen title
 * and a status code chosen by its tab position. The contract's callbacks are either empty or only
 * log, so presenter results change nothing on this screen. It also takes sticky BroadCastEvent
 * messages on the main thread and shows a dialog for those whose type is not "login".
 */
package com.elvono.xiaoqil.wenchuang.ui.my.activity;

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
import com.google.gson.Gson;
import com.elvono.xiaoqil.wenchuang.R;
import com.elvono.xiaoqil.wenchuang.app.App;
import com.elvono.xiaoqil.wenchuang.base.BaseFragmentActivity;
import com.elvono.xiaoqil.wenchuang.bean.AppliedResult;
import com.elvono.xiaoqil.wenchuang.bean.CateResult;
import com.elvono.xiaoqil.wenchuang.bean.EmailResult;
import com.elvono.xiaoqil.wenchuang.bean.MissionCateResult;
import com.elvono.xiaoqil.wenchuang.bean.MyMissionResult;
import com.elvono.xiaoqil.wenchuang.bean.PDFResult;
import com.elvono.xiaoqil.wenchuang.event.BroadCastEvent;
import com.elvono.xiaoqil.wenchuang.http.HttpException;
import com.elvono.xiaoqil.wenchuang.ui.my.fragment.MyMissionListFragment;
import com.elvono.xiaoqil.wenchuang.ui.my.presenter.MyMissionContract;
import com.elvono.xiaoqil.wenchuang.ui.my.presenter.MyMissionPresenter;
import com.elvono.xiaoqil.wenchuang.util.DialogUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyMissionListActivity extends BaseFragmentActivity<MyMissionPresenter> implements MyMissionContract.View {

    @BindView(R.id.my_mission_tab)
    public TabLayout tabLayout;
    @BindView(R.id.my_mission_vp)
    public ViewPager vp;
    @BindView(R.id.black_left)
    public Button black_left;
    @BindView(R.id.title_tv)
    public TextView title_tv;
    private MyPagerAdapter adapter;
    /**
     * Both fields start as "", but the Intent values overwrite them, and getStringExtra returns
     * null for a missing extra. getItem then turns a null into the text "null" through + "".
     */
    private String title = "";
    private String cate_id = "";
    /**
     * Tab labels. Their order fixes the status code each page gets in getItem, and their count
     * sets the number of pages.
     */
    private String[] sort = new String[]{"全部任务", "进行中", "审核中", "已结束"};

    @Override
    protected void initView() {


    }

    @Override
    protected void initEventAndData() {
        // Fills the @BindView fields. It must run before black_left, title_tv, vp or tabLayout are
        // touched below.
        ButterKnife.bind(this);
        black_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        App.transparencyBar(this);
        title = getIntent().getStringExtra("title");
        cate_id = getIntent().getStringExtra("cate_id");
        title_tv.setText(title);

        // FragmentPagerAdapter keeps the fragments it has created in this activity's fragment
        // manager. It calls getItem for a position only when no fragment for that position exists
        // yet.
        adapter = new MyPagerAdapter(getSupportFragmentManager());
        vp.setAdapter(adapter);

        // setupWithViewPager builds one tab per page from getPageTitle and keeps tab and page
        // selection in step. The adapter must already be set so that the tabs can be created.
        tabLayout.setupWithViewPager(vp);
        // Places the indicator on the first tab at offset 0 without changing the selection.
        tabLayout.setScrollPosition(0, 0f, false);
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tab.getPosition();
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
        return R.layout.my_school_mission_layout;
    }

    @Override
    protected MyMissionPresenter initPresenter() {
        // The presenter shares the application's RetrofitManager, read from mApp in the base
        // class.
        return new MyMissionPresenter(mApp.getRetrofitManager());
    }

    /**
     * The loading, error and empty-state callbacks are deliberately empty, so no state view is
     * ever shown here.
     */
    @Override
    public void showLoadingL(){}
    @Override
    public void hideLoadingL(){}
    @Override
    public void showContentL(){}
    @Override
    public void showErrorL(){}
    @Override
    public void showErrorL(String message){}
    @Override
    public void showErrorL(int code, String message){}
    @Override
    public void showEmptyL(){}
    @Override
    public void showEmptyL(String message){}
    @Override
    public void showEmptyL(int code, String message){}
    @Override
    public void setRetryListener(View.OnClickListener l){}
    @Override
    public void showError(String message){}


    /**
     * Mission, category, email and PDF results are ignored, except that the two category callbacks
     * below write a log line.
     */
    @Override
    public void obtainMyMissionListSuccess(MyMissionResult result){}
    @Override
    public void obtainMyMissionListFail(HttpException error){}
    @Override
    public void obtainFirstCateSuccess(CateResult result){}
    @Override
    public void obtainFirstCateFail(HttpException error){}

    @Override
    public void obtainFirstSecondCateSuccess(MissionCateResult result){
        Log.v("shiran", "------获取一二级分类成功------");
    }
    @Override
    public void obtainFirstSecondCateFail(HttpException error){
        Log.v("shiran", "------获取一二级分类失败------");
    }

    @Override
    public void sendEmailSuccess(EmailResult emailResult){}
    @Override
    public void sendEmailFail(HttpException error){}
    @Override
    public void makePDFFileSuccess(PDFResult result){}
    @Override
    public void makePDFFileFail(HttpException error){}


    class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * position runs from 0 to getCount() - 1, so it indexes sort directly.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return sort[position];
        }

        @Override
        public Fragment getItem(int position) {
            // Each call builds a new fragment and configures it only through its argument Bundle.
            Fragment fragment = new MyMissionListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("title", sort[position]);
            // Appending "" turns a null cate_id or title into the string "null" rather than
            // passing null.
            bundle.putString("cate_id", cate_id + "");
            bundle.putString("main_title", title + "");
            // Positions 1, 2 and 3 give status "1", "2" and "3", and every other position gives
            // "0". For example, the third tab (position 2) gets "2" and the first tab gets "0".
            if (position == 1) {
                bundle.putString("status", "1");
            } else if (position == 2) {
                bundle.putString("status", "2");
            } else if (position == 3) {
                bundle.putString("status", "3");
            } else {
                bundle.putString("status", "0");
            }
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return sort.length;
        }
    }

    /**
     * sticky = true delivers the latest BroadCastEvent posted before this subscriber registered.
     * MAIN runs the handler on the UI thread, which the dialog needs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void WebSocketEvent(BroadCastEvent broadCastEvent) {
        Log.v("ABC", "------广播收到了--2------" + broadCastEvent.getMessage());
        // The message must be JSON for AppliedResult with a non-null type. A null message or null
        // type throws at getType().equals.
        AppliedResult appliedResult = new Gson().fromJson(broadCastEvent.getMessage(), AppliedResult.class);
        // Messages whose type is "login" are dropped. For all others the dialog shows getMsg, and
        // its positive button adds no action of its own.
        if (!appliedResult.getType().equals("login")) {
            DialogUtil.showApplyAlertDialog(this, "", "", appliedResult.getMsg(), true, new DialogUtil.AlertDialogBtnClickListener() {
                @Override
                public void clickPositive() {
                }
            });
        }
    }
}
