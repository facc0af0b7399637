/*
 * Shows a paged, pull-to-refresh news list for one category id and auto-plays the inline video of
 * the first fully visible row when scrolling stops. initEventAndData asks the presenter for page 1
 * and wires refresh and load-more listeners that move the shared page counter. Replies come back
 * through obtainNewsListSuccess or obtainNewsListFail: success appends to wholelist, the adapter's
 * backing list, and then either rebuilds or notifies the adapter. A child-detach listener releases
 * the current video when its row leaves the list, and a scroll listener pauses the video while
 * scrolling and plays it when idle. onPause releases every video, and the version check result is
 * only logged.
 */
package com.elvono.xiaoqil.wenchuang.ui.main.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.Jzvd;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvono.xiaoqil.wenchuang.R;
import com.elvono.xiaoqil.wenchuang.adapter.HomeBaseAdapter;
import com.elvono.xiaoqil.wenchuang.base.BaseFragment;
import com.elvono.xiaoqil.wenchuang.bean.HomeResult;
import com.elvono.xiaoqil.wenchuang.bean.NewsBean;
import com.elvono.xiaoqil.wenchuang.bean.NewsBeanResult;
import com.elvono.xiaoqil.wenchuang.bean.VersionResult;
import com.elvono.xiaoqil.wenchuang.http.HttpException;
import com.elvono.xiaoqil.wenchuang.ui.main.presenter.HomeContract;
import com.elvono.xiaoqil.wenchuang.ui.main.presenter.HomePresenter;
import com.elvono.xiaoqil.wenchuang.ui.news.activity.NewsDetailActivity;
import com.elvono.xiaoqil.wenchuang.widget.MyJzvdStd;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class OriginalHomeCateFragment extends BaseFragment<HomePresenter> implements HomeContract.View {

    @BindView(R.id.home_cate_rv)
    public RecyclerView home_cate_rv;
    @BindView(R.id.home_rl)
    public RefreshLayout refreshLayout;

    /**
     * Replaced on every page-1 reply, so its click listener is set again in obtainNewsListSuccess.
     */
    private HomeBaseAdapter adapter;
    /**
     * One-based page number shared by the load-more, refresh and failure handlers; it is sent to
     * the presenter as a string.
     */
    private int page = 1;
    /**
     * After each successful reply it holds only that reply's page, and its size gives the range of
     * newly inserted rows.
     */
    private List<NewsBean> list = new ArrayList<>();//新闻列表

    /**
     * Every loaded page joined in order, and the adapter's backing list, so each clear or append
     * must be followed by an adapter notification or a new adapter.
     */
    private List<NewsBean> wholelist = new ArrayList<>();
    private String current_opr = "refrash";//当前是上拉加载，还是下拉刷新,默认是下拉刷新

    private LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());

    private AlertDialog yinsi_dialog;

    private String title = "";//标题

    private String content = "";//内容

    /**
     * Set to a Chinese label by the load-more and refresh listeners; the success handler scrolls
     * to the end only for the load-more label and stays put for the refresh label or the initial
     * empty value.
     */
    private String currentOpt = "";//当前操作是上拉加载还是下拉刷新

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_cate_layout, container, false);
        ButterKnife.bind(this, view);

        // Lets the content lay out behind the status bar for the whole activity window, not just
        // this fragment.
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        home_cate_rv.setLayoutManager(linearLayoutManager);

        // Built over wholelist, the same list instance that later replies append to.
        adapter = new HomeBaseAdapter(R.layout.home_item_layout, wholelist);
        home_cate_rv.setAdapter(adapter);

        //条目移出时释放正在播放且未全屏的视频
        home_cate_rv.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                // Returns null for rows that have no player, and such rows are ignored.
                Jzvd playerJzvdStd = view.findViewById(R.id.videoplayer);

                if (playerJzvdStd != null && playerJzvdStd.jzDataSource != null) {
                    // Releases only when the detached row's player holds the URL of the currently
                    // playing video and that player's screen value is not 1, so other rows
                    // scrolling away leave playback alone.
                    if (Jzvd.CURRENT_JZVD != null && playerJzvdStd.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
                        if (Jzvd.CURRENT_JZVD != null &&
                                Jzvd.CURRENT_JZVD.screen != 1) {
                            Jzvd.releaseAllVideos();
                        }
                    }
                }

            }
        });

        // Drives auto-play and pause from scroll state; see AutoPlayScrollListener.
        home_cate_rv.addOnScrollListener(new AutoPlayScrollListener(getActivity()));

        // The position indexes wholelist, and the id and type are passed to the detail screen as
        // strings.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Log.v("ABC", "左右滑动后的-----> id===" + wholelist.get(position).getNews_id());
                Log.v("ABC", "左右滑动后的-----> type===" + wholelist.get(position).getType());

                Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
                intent.putExtra("id", wholelist.get(position).getNews_id() + "");
                intent.putExtra("type", wholelist.get(position).getType() + "");
                startActivity(intent);
            }
        });

        return view;
    }

    /**
     * 自定义ScrollListener，继承于RecyclerView.OnScrollListener，实现相关逻辑
     *
     */
    private static class AutoPlayScrollListener extends RecyclerView.OnScrollListener {
        /**
         * Only onScrolled sets these fields. Before the first scroll visibleCount is 0, so
         * autoPlayVideo does nothing. With first 3 and last 6, visibleCount is 4.
         */
        private int firstVisibleItem = 0, lastVisibleItem = 0, visibleCount = 0;
        private Context context;

        public AutoPlayScrollListener(Context context) {
            this.context = context;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Idle plays; any other state (dragging, settling) pauses.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                Log.v("ABC", "----停止滚动-开始播放----");
                autoPlayVideo(recyclerView, VideoTagEnum.TAG_AUTO_PLAY_VIDEO);
            } else {
                Log.v("ABC", "----滑动时暂停视频 需要可以加上----");
                autoPlayVideo(recyclerView, VideoTagEnum.TAG_PAUSE_VIDEO);
            }
        }
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                // These are adapter positions, but autoPlayVideo uses only their difference as a
                // bound on child indexes counted from 0.
                firstVisibleItem = linearManager.findFirstVisibleItemPosition();
                lastVisibleItem = linearManager.findLastVisibleItemPosition();
                visibleCount = lastVisibleItem - firstVisibleItem + 1;
            }
        }


        /**
         * 根据VideoTag Enum判断播放视频逻辑
         */
        private void autoPlayVideo( RecyclerView recyclerView, VideoTagEnum tag) {
            // Stops at the first child whose player is fully shown, so at most one video is played
            // or paused per scroll-state change.
            for (int i = 0; i < visibleCount; i++) {
                if (recyclerView == null || recyclerView.getChildAt(i) == null) {
                    continue;
                }
                // 第一步获取条目里面的视频组件
                if ((recyclerView.getChildAt(i).findViewById(R.id.videoplayer) == null)) {
                    //此条目视频为空，执行下一条
                    continue;
                }
                // 第二步获取条目视频
                MyJzvdStd jzvd = recyclerView.getChildAt(i).findViewById(R.id.videoplayer);
                // 第三步获取视频上下边缘位置信息
                Rect rect = new Rect();

                // Fills rect with the visible part in the player's own coordinates. For a 300px
                // player clipped by 40px at the top, rect.top is 40, so it is skipped.
                jzvd.getLocalVisibleRect(rect);

                int videoheight = jzvd.getHeight();

                Log.v("ABC", "rect.top===" + rect.top);
                Log.v("ABC", "rect.bottom===" + rect.bottom);
                Log.v("ABC", "videoheight===" + videoheight);

                // 第四步判断其上下边缘都在屏幕内
                if (rect.top != 0 || rect.bottom != videoheight) {
                    Log.v("ABC", "-----不是顶部的视频-------");
                    continue;
                }
                // 第五步进行播放和暂停操作
                handleVideo(tag, jzvd);
                return;
            }
        }

        /**
         * 操作视频是播放还是暂停
         */
        private void handleVideo(VideoTagEnum tag, MyJzvdStd jzvdStd) {
            // Only the two enum values exist, and each is chosen in onScrollStateChanged.
            switch (tag) {
                case TAG_PAUSE_VIDEO: {
                    // Pausing goes through a start button click, which starts a player that is not
                    // playing. It is skipped for a GONE player or one that is not playing.
                    if (jzvdStd.getVisibility() == View.GONE || jzvdStd.state != Jzvd.STATE_PLAYING) {
                        return;
                    }
                    jzvdStd.startButton.performClick();
                    break;
                }
                case TAG_AUTO_PLAY_VIDEO: {
                    // Skipped for a GONE player or one already playing.
                    if (jzvdStd.getVisibility() == View.GONE || jzvdStd.state == Jzvd.STATE_PLAYING) {
                        return;
                    }
                    jzvdStd.startVideo();

                    break;
                }
            }
        }

        /**
         * 滚动视频帖子状态枚举
         *
         */
        private enum VideoTagEnum {
            /**
             * Chosen only in onScrollStateChanged: idle plays and any other state pauses.
             */
            TAG_AUTO_PLAY_VIDEO, TAG_PAUSE_VIDEO;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any playback when the fragment leaves the foreground, so no video runs unseen.
        Jzvd.releaseAllVideos();
    }


    @Override
    protected void initViews() {

    }

    @Override
    protected void initEventAndData() {
        // Assumes the fragment was created with an arguments Bundle; a missing Bundle would throw
        // on the next line, and the "id" read below is the category sent with every page request.
        Bundle arguments = getArguments();
        arguments.getString("title");
        String id = arguments.getString("id");
        // First page request; the same id is captured by both refresh listeners below.
        mPresenter.obtainNewsList("" + page, id);

        // The outcome only reaches the logging callbacks at the end of the class.
        mPresenter.checkVersion();

        //上拉加载
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {//上拉加载
                currentOpt = "上拉加载";
                // Advances the page before requesting it; a failure steps it back. The number is
                // sent as a string.
                page++;
                mPresenter.obtainNewsList("" + page, id);
            }
        });

        //下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {//下拉刷新
                currentOpt = "下拉刷新";
                // Resets to page 1 and empties both lists before the request, so the reply
                // replaces the content instead of appending; the shown adapter is told.
                page = 1;
                list.clear();
                wholelist.clear();
                adapter.notifyDataSetChanged();
                mPresenter.obtainNewsList("" + page, id);
            }
        });


    }

    @Override
    protected HomePresenter initPresenter() {
        // The presenter gets the application's Retrofit manager, which it uses for its requests.
        return new HomePresenter(mApp.getRetrofitManager());
    }

    @Override
    protected int getLayoutId() {
        // Same layout that onCreateView inflates.
        return R.layout.home_cate_layout;
    }


    @Override
    public void obtainHomeSuccess(HomeResult bean) {

    }

    @Override
    public void obtainHomeFail(HttpException e) {

    }

    @Override
    public void obtainNewsListSuccess(NewsBeanResult bean) {
        Log.v("ABC", "------获取资讯列表成功-----");
        // Both spinners are finished whatever started the request, since only one of them is
        // active.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        list = bean.getResult();

        wholelist.addAll(list);

        // On page 1, a new layout manager and adapter reset the scroll position; because refresh
        // already cleared wholelist, only the new page is shown.
        if (page == 1) {//第一页返回
            LinearLayoutManager manager = new LinearLayoutManager(getActivity());
            home_cate_rv.setLayoutManager(manager);
            adapter = new HomeBaseAdapter(R.layout.home_item_layout, wholelist);
            home_cate_rv.setAdapter(adapter);
        } else {
            // Notifies just the appended tail. For example, page 3 with 10 items leaves wholelist
            // at 30, so it inserts 10 rows starting at position 20.
            adapter.notifyItemRangeInserted(wholelist.size() - list.size(), list.size());

            if (currentOpt.equals("上拉加载")) {//只有上拉加载才需要列表滚动

                // Jumps to the last row of the page just appended.
                home_cate_rv.scrollToPosition(wholelist.size() - 1);
            }
        }
        //条目移出时释放正在播放且未全屏的视频
        // These replace the list's listeners, so each load leaves one of each.
        home_cate_rv.clearOnChildAttachStateChangeListeners();
        home_cate_rv.clearOnScrollListeners();
        // Unlike the listener set in onCreateView, this one requires the player to be VISIBLE
        // instead of checking for a non-null data source.
        home_cate_rv.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                Jzvd playerJzvdStd = view.findViewById(R.id.videoplayer);
                if (playerJzvdStd != null && playerJzvdStd.getVisibility() == View.VISIBLE) {
                    if (Jzvd.CURRENT_JZVD != null && playerJzvdStd.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
                        if (Jzvd.CURRENT_JZVD != null &&
                                Jzvd.CURRENT_JZVD.screen != 1) {
                            Jzvd.releaseAllVideos();
                        }
                    }
                }
            }
        });
        // Fresh listener whose visible count is 0 until the next scroll, so nothing auto-plays
        // before the user scrolls.
        home_cate_rv.addOnScrollListener(new AutoPlayScrollListener(getActivity()));
        // Needed because a page-1 reply replaces the adapter and would otherwise lose the listener
        // set in onCreateView.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
                intent.putExtra("id", wholelist.get(position).getNews_id() + "");
                intent.putExtra("type", wholelist.get(position).getType() + "");
                startActivity(intent);
            }
        });

    }

    @Override
    public void obtainNewsListFail(HttpException e) {
        // Stops the spinners and steps back a page that failed to load, so the next pull asks for
        // it again. The loaded items stay as they were.
        Log.v("ABC", "------获取资讯列表失败-----");
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Page 1 is never decremented, so the counter stays at least 1.
        if (page > 1) {
            page--;
        }
    }

    @Override
    public void checkVersionSuccess(VersionResult bean) {

        Log.v("ABC", "---------检查版本成功---------");
    }

    @Override
    public void checkVersionFail(HttpException e) {
        Log.v("ABC", "---------检查版本失败---------");
    }


}
