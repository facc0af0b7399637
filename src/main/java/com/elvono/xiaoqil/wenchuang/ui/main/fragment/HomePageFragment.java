/*
 * Shows the campus home screen: it asks the presenter for home data and keeps a non-cancelable
 * spinner up until the presenter reports success or failure. On success, the advert list drives an
 * auto-scrolling image banner. The news list becomes one tab and one OriginalHomeCateFragment page
 * per category. Three fixed image buttons open MissionActivity with a title and a category id, and
 * tapping a banner slide opens that slide's link in WebViewActivity.
 */
package com.elvono.xiaoqil.wenchuang.ui.main.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.elvono.xiaoqil.wenchuang.R;
import com.elvono.xiaoqil.wenchuang.adapter.MyFragmentPagerAdapter;
import com.elvono.xiaoqil.wenchuang.app.App;
import com.elvono.xiaoqil.wenchuang.base.BaseFragment;
import com.elvono.xiaoqil.wenchuang.bean.BannerPicItem;
import com.elvono.xiaoqil.wenchuang.bean.HomeResult;
import com.elvono.xiaoqil.wenchuang.bean.NewItem;
import com.elvono.xiaoqil.wenchuang.bean.NewsBeanResult;
import com.elvono.xiaoqil.wenchuang.bean.VersionResult;
import com.elvono.xiaoqil.wenchuang.http.HttpException;
import com.elvono.xiaoqil.wenchuang.ui.main.presenter.HomeContract;
import com.elvono.xiaoqil.wenchuang.ui.main.presenter.HomePresenter;
import com.elvono.xiaoqil.wenchuang.ui.mission.activity.MissionActivity;
import com.elvono.xiaoqil.wenchuang.ui.mission.activity.WebViewActivity;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

//我的校园首页界面
public class HomePageFragment extends BaseFragment<HomePresenter> implements HomeContract.View, OnBannerListener {
    @BindView(R.id.mBanner)
    public Banner mBanner;
    @BindView(R.id.home_tab)
    public TabLayout home_tab;
    @BindView(R.id.home_vp)
    public ViewPager home_vp;
    @BindView(R.id.shixi_iv)
    public ImageView shixi_iv;
    @BindView(R.id.biye_iv)
    public ImageView biye_iv;
    @BindView(R.id.xiaoqi_iv)
    public ImageView xiaoqi_iv;



    /**
     * Category names from the news data, in server order; index i here matches fragment i, tab i
     * and the i-th NewItem.
     */
    private String[] sort;
    private List<Fragment> fragments;
    /**
     * Kept from the last lunbo call so OnBannerClick can map a slide position back to its link;
     * null until the first successful load.
     */
    private List<BannerPicItem> banners;

    /**
     * Not cancelable, so only obtainHomeSuccess or obtainHomeFail close it; any new result path
     * has to dismiss it as well.
     */
    private ProgressDialog progressDialog;


    @Override
    protected int getLayoutId() {
        return R.layout.home_fragment;
    }

    @Override
    protected void initViews() {


    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_fragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initEventAndData() {
        App.transparencyBar(getActivity());
        // The result arrives later through obtainHomeSuccess or obtainHomeFail, and each of those
        // dismisses the dialog shown below.
        mPresenter.obtainHome();

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle("请稍等");
        progressDialog.setIcon(R.mipmap.around_logo);
        progressDialog.setMessage("加载中");
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        // The three buttons all open MissionActivity; only the title and cate_id extras differ,
        // and both are passed as strings.
        shixi_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MissionActivity.class);
                intent.putExtra("title", "实习任务");
                intent.putExtra("cate_id", "1455");
                startActivity(intent);
            }
        });

        biye_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MissionActivity.class);
                intent.putExtra("title", "毕业设计");
                intent.putExtra("cate_id", "1456");
                startActivity(intent);
            }
        });
        xiaoqi_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MissionActivity.class);
                intent.putExtra("title", "校企合作");
                intent.putExtra("cate_id", "1457");
                startActivity(intent);
            }
        });
    }

    /**
     * Turns the advert items into banner image paths and numbered titles, then configures and
     * starts mBanner; with an empty list, the loop body never runs and the banner is neither
     * configured nor started.
     */
    private void lunbo(List<BannerPicItem> thumbList) {
        banners = thumbList;
        List<String> list = new ArrayList<>();
        for (int i = 0; i < thumbList.size(); i++) {
            // Concatenating with an empty string turns a null thumb into the text "null" rather
            // than a null entry.
            list.add(thumbList.get(i).getThumb() + "");
        }
        //轮播图中标题和图片对应显示
        List<String> listTitle=new ArrayList<String>();
        //直接向List集合中添加对应的标题
        for (int i = 0; i < list.size(); i++) {
            // Image i + 1 is titled "图片" + (i + 1), however many images there are.
            listTitle.add("图片" + (i + 1));
            //轮播图
            //设置图片加载器，不设置不能加载图片
            mBanner.setImageLoader(new ImageLoader() {
                @Override
                public void displayImage(Context context, Object path, ImageView imageView) {
                    // Glide loads whatever path the banner passes in, here one of the thumb
                    // strings collected above, into that slide's ImageView.
                    Glide.with(getActivity()).load(path).into(imageView);
                }
            });
            //设置banner动画效果
            mBanner.setBannerAnimation(Transformer.Default);
            //设置图片网址
            mBanner.setImages(list);
            //设置banner样式
            mBanner.setBannerStyle(0);
            //设置标题集合
            mBanner.setBannerTitles(listTitle);
            //设置指示器位置（当banner模式中有指示器时）
            mBanner.setIndicatorGravity(6);
            //设置轮播图之间的时间间隔
            mBanner.setDelayTime(2000);
            //  注：以上所有设置必须在start()之前设置
            //设置图片点击监听（监听器的回调方法中返回点击的图片position）
            mBanner.setOnBannerListener(this);
            //start()开启Banner的轮播功能
            mBanner.start();//开启轮播效果
        }
    }


    @Override
    protected HomePresenter initPresenter() {
        // The presenter is built on the app-wide Retrofit manager taken from mApp.
        return new HomePresenter(mApp.getRetrofitManager());
    }
    @Override
    public void obtainHomeFail(HttpException t) {
        // On failure only the dialog is closed; the banner and tabs stay empty and no retry is
        // made.
        progressDialog.dismiss();
    }

    @Override
    public void obtainHomeSuccess(HomeResult homeResult) {
        Log.v("HomePage","获取首页成功");
        // The advert list from the home response feeds the banner first; the news list from the
        // same response feeds the tabs below.
        lunbo(homeResult.getResult().getAdv().getData());


        List<NewItem> NewItem = homeResult.getResult().getNews().getData();
        sort = new String[NewItem.size()];
        for (int i = 0; i < NewItem.size(); i++) {
            sort[i] = NewItem.get(i).getName();
        }
        // Three or more categories scroll horizontally, and fewer are laid out fixed across the
        // width; for example, 2 names give MODE_FIXED with two tabs.
        if (sort.length >= 3) {
            home_tab.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            home_tab.setTabMode(TabLayout.MODE_FIXED);
        }

        fragments = new ArrayList<>();
        for (int j = 0; j < sort.length; j++) {

            OriginalHomeCateFragment originalHomeCateFragment = new OriginalHomeCateFragment();
            Bundle bundle = new Bundle();
            bundle.putString("title", sort[j]);
            // The id is turned into a string the same way as the thumbs, so each page receives its
            // category name and id through its arguments.
            bundle.putString("id", NewItem.get(j).getId() + "");
            originalHomeCateFragment.setArguments(bundle);
            fragments.add(originalHomeCateFragment);
            TabLayout.Tab tab = home_tab.newTab();
            home_tab.addTab(tab);
        }
        // Linking the tabs to the pager makes tab selection and page swipes follow each other; the
        // pager adapter is attached right after.
        home_tab.setupWithViewPager(home_vp, false);
        MyFragmentPagerAdapter my = new
                MyFragmentPagerAdapter(getChildFragmentManager(), fragments);
        // The adapter is given the child fragment manager, so the category pages are managed as
        // children of this fragment.
        home_vp.setAdapter(my);

        // Tab labels are written after the pager is attached, using the same index as the
        // fragments, so tab i is named after page i.
        for (int i = 0; i < sort.length; i++) {
            home_tab.getTabAt(i).setText(sort[i]);
        }

        // Dismissing last keeps the spinner over the whole rebuild of the banner and tabs.
        progressDialog.dismiss();
    }


    //获取首页-大学新闻
    @Override
    public void obtainNewsListSuccess(NewsBeanResult newsBeanResult) {
       // The news-list and version-check callbacks below only log or do nothing; the home tabs get
       // their content from obtainHomeSuccess instead.
       Log.v("ABC","------主页获取资讯信息成功------");

    }

    @Override
    public void obtainNewsListFail(HttpException t) {

    }


    @Override
    public void OnBannerClick(int position) {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        // position indexes banners in the same order the image paths were added, so the tapped
        // slide's own link is opened.
        intent.putExtra("url", banners.get(position).getLink());
        startActivity(intent);
    }

    @Override
    public void checkVersionSuccess(VersionResult versionResult) {

    }

    @Override
    public void checkVersionFail(HttpException t) {

    }
}
