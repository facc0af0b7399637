/*
 * Shows a vertical RecyclerView of video items backed by mList, with a single-item visibility
 * calculator over the same list that is given the visible rows as the user scrolls. onCreateView
 * binds the view, attaches the layout manager, a VideoWatchAdapter and a scroll listener, and
 * creates the position getter. onResume fills an empty list with placeholder items and, after
 * layout, runs the calculator once. A successful news response replaces mList's items with one
 * item per entry and rebuilds the adapter, listener and position getter. All items share one
 * player manager, which onPause, onStop and onDestroy each reset.
 */
package com.elvono.xiaoqil.wenchuang.ui.main.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvono.xiaoqil.wenchuang.R;
import com.elvono.xiaoqil.wenchuang.adapter.HomeBaseAdapter;
import com.elvono.xiaoqil.wenchuang.base.BaseFragment;
import com.elvono.xiaoqil.wenchuang.bean.HomeResult;
import com.elvono.xiaoqil.wenchuang.bean.NewsBean;
import com.elvono.xiaoqil.wenchuang.bean.NewsBeanResult;
import com.elvono.xiaoqil.wenchuang.bean.VersionResult;
import com.elvono.xiaoqil.wenchuang.http.HttpException;
import com.elvono.xiaoqil.wenchuang.ui.autoplay.OnlineVideoListItem;
import com.elvono.xiaoqil.wenchuang.ui.autoplay.VideoListItem;
import com.elvono.xiaoqil.wenchuang.ui.autoplay.VideoWatchAdapter;
import com.elvono.xiaoqil.wenchuang.ui.main.presenter.HomeContract;
import com.elvono.xiaoqil.wenchuang.ui.main.presenter.HomePresenter;
import com.elvono.xiaoqil.wenchuang.util.DialogUtil;
import com.volokh.danylo.video_player_manager.manager.PlayerItemChangeListener;
import com.volokh.danylo.video_player_manager.manager.SingleVideoPlayerManager;
import com.volokh.danylo.video_player_manager.manager.VideoPlayerManager;
import com.volokh.danylo.video_player_manager.meta.MetaData;
import com.volokh.danylo.visibility_utils.calculator.DefaultSingleItemCalculatorCallback;
import com.volokh.danylo.visibility_utils.calculator.ListItemsVisibilityCalculator;
import com.volokh.danylo.visibility_utils.calculator.SingleListViewItemActiveCalculator;
import com.volokh.danylo.visibility_utils.scroll_utils.RecyclerViewItemPositionGetter;

import java.util.ArrayList;
import java.util.List;

public class HomeCateFragment extends BaseFragment<HomePresenter>  implements HomeContract.View {

    @BindView(R.id.home_cate_rv)
    public RecyclerView home_cate_rv;

    private int page = 1;
    private List<NewsBean> list = new ArrayList<>();
    private List<NewsBean> homelist = new ArrayList<>();
    private String current_opr = "refrash";

    private HomeBaseAdapter adapter;

    /**
     * Shared by onCreateView, obtainNewsListSuccess, every scroll listener and the position
     * getter, so the visible positions they read come from the manager that lays out home_cate_rv.
     */
    private LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());




    /**
     * Only cleared and added to, never reassigned, so it stays the same object that was handed to
     * the calculator below and to each adapter.
     */
    private List<VideoListItem> mList = new ArrayList<>();


    /**
     * One manager is passed to every OnlineVideoListItem; its item-change callback does nothing.
     */
    private final VideoPlayerManager<MetaData> mVideoPlayerManager = new SingleVideoPlayerManager(new PlayerItemChangeListener() {
        @Override
        public void onPlayerItemChanged(MetaData metaData) {

        } 
        
    });
    /**
     * Built over mList at field initialisation, before the list has any items.
     */
    private ListItemsVisibilityCalculator mVideoVisibilityCalculator = new SingleListViewItemActiveCalculator(new DefaultSingleItemCalculatorCallback(), mList);

    /**
     * Last state reported by onScrollStateChanged, handed to the calculator's onScroll on each
     * scroll event.
     */
    private int  mScrollState;


    /**
     * Null until onCreateView creates it; the idle and scroll calls pass it to the calculator.
     */
    private RecyclerViewItemPositionGetter mItemsPositionGetter;



    @Override
    public void onStart() {
        super.onStart();
        Log.v("ABC", "---ABCC--------onStart()--------");






    }

    @Override
    public void onResume() {
        super.onResume();
        Log.v("ABC", "--ABCC---------onResume()--------");

        // Only an empty list gets the 10 placeholder items, so mList holds 10 after the first
        // resume and still 10 after the second; the shown adapter is told.
        if (mList.isEmpty()) {
            for (int i = 0; i < 10; i++) {
                mList.add(new OnlineVideoListItem(mVideoPlayerManager, "当您使用与位置有关的服务时我们" , "http://oss.media.example/images/9/2021/07/sC2z8xx8mj42c143112xMQfk1Zf42J.jpg", "http://oss.media.example/videos/9/2021/08/iE12hA4Z44hH4hqAh41cjuUHH4spT4.mp4"));
            }
            // getAdapter() returns the VideoWatchAdapter set in onCreateView, which runs before
            // onResume, so it is non-null here.
            home_cate_rv.getAdapter().notifyDataSetChanged();
        }




        if (!mList.isEmpty()) {
            // Posting defers the calculation until home_cate_rv has laid out its rows; before
            // layout, LinearLayoutManager reports no visible position (-1).
            home_cate_rv.post(new Runnable() {
                @Override
                public void run() {
                    mVideoVisibilityCalculator.onScrollStateIdle(
                            mItemsPositionGetter,
                            linearLayoutManager.findFirstVisibleItemPosition(),
                            linearLayoutManager.findLastVisibleItemPosition());
                }
            });
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        Log.v("ABC", "--ABCC---------onStop()--------");
        // Resets the one player that every item shares whenever the fragment stops.
        mVideoPlayerManager.resetMediaPlayer();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        Log.v("ABC", "--ABCC---------onCreateView()---请求资讯数据----");
        View view = inflater.inflate(R.layout.home_cate_layout, container, false);
        // Must run before home_cate_rv is touched, since the field stays null until bound.
        ButterKnife.bind(this, view);

        home_cate_rv.setHasFixedSize(true);
        home_cate_rv.setLayoutManager(linearLayoutManager);
        final VideoWatchAdapter adapter = new VideoWatchAdapter(mList);
        home_cate_rv.setAdapter(adapter);



        // When scrolling goes idle, the listener hands the first and last visible positions to the
        // calculator; while scrolling it passes the first visible position and the visible count,
        // e.g. first 2 and last 4 give 3. Both calls are skipped while the list is empty.
        home_cate_rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                mScrollState = newState;
                if(newState == RecyclerView.SCROLL_STATE_IDLE && !mList.isEmpty()){
                    mVideoVisibilityCalculator.onScrollStateIdle(
                            mItemsPositionGetter,
                            linearLayoutManager.findFirstVisibleItemPosition(),
                            linearLayoutManager.findLastVisibleItemPosition());
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (!mList.isEmpty()) {
                    mVideoVisibilityCalculator.onScroll(
                            mItemsPositionGetter,
                            linearLayoutManager.findFirstVisibleItemPosition(),
                            linearLayoutManager.findLastVisibleItemPosition() - linearLayoutManager.findFirstVisibleItemPosition() + 1,
                            mScrollState);
                }
            }
        });

        // Created before the view is returned, so it exists before any scroll callback can run.
        mItemsPositionGetter = new RecyclerViewItemPositionGetter(linearLayoutManager, home_cate_rv);

        return view;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.home_cate_layout;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initEventAndData() {
        Bundle bundle = getArguments();
        String title = bundle.getString("title");
        String id = bundle.getString("id");




    }

    @Override
    protected HomePresenter initPresenter() {
        // Builds the presenter on the app's Retrofit manager.
        return new HomePresenter(mApp.getRetrofitManager());
    }

    @Override
    public void obtainNewsListSuccess(NewsBeanResult newsBeanResult) {

        Log.v("ABC","------获取资讯列表成功-----");

        // list keeps only the entries of the latest response.
        list = newsBeanResult.getResult();

        Log.v("ABCC", "list.size()===" + list.size());






        // Clearing in place, rather than assigning a new list, keeps mList the object the
        // calculator was built with.
        mList.clear();
        for (int i = 0; i < list.size(); i++) {
                // One item per news entry, titled from the entry, its thumb (a video's URL for a
                // video entry) as image and video; they replace the items present before.
                mList.add(new OnlineVideoListItem(mVideoPlayerManager, list.get(i).getTitle(), list.get(i).getThumb(), list.get(i).getThumb()));
        }



        // Each success sets a new adapter over mList and a scroll listener in place of those
        // added earlier.
        home_cate_rv.setHasFixedSize(true);
        home_cate_rv.setLayoutManager(linearLayoutManager);
        final VideoWatchAdapter adapter = new VideoWatchAdapter(mList);
        home_cate_rv.setAdapter(adapter);



        home_cate_rv.clearOnScrollListeners();
        home_cate_rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                mScrollState = newState;
                if(newState == RecyclerView.SCROLL_STATE_IDLE && !mList.isEmpty()){
                    mVideoVisibilityCalculator.onScrollStateIdle(
                            mItemsPositionGetter,
                            linearLayoutManager.findFirstVisibleItemPosition(),
                            linearLayoutManager.findLastVisibleItemPosition());
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (!mList.isEmpty()) {
                    mVideoVisibilityCalculator.onScroll(
                            mItemsPositionGetter,
                            linearLayoutManager.findFirstVisibleItemPosition(),
                            linearLayoutManager.findLastVisibleItemPosition() - linearLayoutManager.findFirstVisibleItemPosition() + 1,
                            mScrollState);
                }
            }
        });

        mItemsPositionGetter = new RecyclerViewItemPositionGetter(linearLayoutManager, home_cate_rv);





    }

    @Override
    public void obtainNewsListFail(HttpException e) {
        Log.v("ABC","------获取资讯列表失败-----");
        // Shows the failure's message in an alert; its positive button does nothing more.
        DialogUtil.showAlertDialog(getActivity(), e.getMessage(), true, new DialogUtil.AlertDialogBtnClickListener() {
            @Override
            public void clickPositive(){

            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();
        Log.v("ABC", "--ABCC---------onPause()--------");
        mVideoPlayerManager.resetMediaPlayer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mVideoPlayerManager.resetMediaPlayer();
    }

    @Override
    public void obtainHomeSuccess(HomeResult homeResult) {

    }

    @Override
    public void obtainHomeFail(HttpException e) {

    }

    @Override
    public void checkVersionSuccess(VersionResult versionResult) {

    }

    @Override
    public void checkVersionFail(HttpException e) {

    }
}
