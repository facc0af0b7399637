/*
 * Shows a paged list of mission items for one category and status, read from the fragment
 * arguments, and opens a detail screen when a row is tapped. Requests go through
 * MyMissionPresenter, which answers on obtainMyMissionListSuccess or obtainMyMissionListFail.
 * Every page that arrives is appended to wholeList, the list the adapter draws from.
 * Pull-to-refresh clears that list and restarts at page 1, while load-more moves page forward
 * before asking. currentOpt records which gesture started the request, so a failed load-more can
 * step page back. initEventAndData needs refreshLayout already bound, which onCreateView does.
 */
package com.elvono.xiaoqil.wenchuang.ui.my.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvono.xiaoqil.wenchuang.R;
import com.elvono.xiaoqil.wenchuang.adapter.MySchoolDesignAdapter;
import com.elvono.xiaoqil.wenchuang.base.BaseFragment;
import com.elvono.xiaoqil.wenchuang.bean.CateResult;
import com.elvono.xiaoqil.wenchuang.bean.EmailResult;
import com.elvono.xiaoqil.wenchuang.bean.MissionCateResult;
import com.elvono.xiaoqil.wenchuang.bean.MyMissionItem;
import com.elvono.xiaoqil.wenchuang.bean.MyMissionResult;
import com.elvono.xiaoqil.wenchuang.bean.PDFResult;
import com.elvono.xiaoqil.wenchuang.http.HttpException;
import com.elvono.xiaoqil.wenchuang.ui.my.activity.MyMissionDetailActivity;
import com.elvono.xiaoqil.wenchuang.ui.my.presenter.MyMissionContract;
import com.elvono.xiaoqil.wenchuang.ui.my.presenter.MyMissionPresenter;
import com.elvono.xiaoqil.wenchuang.util.DialogUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the View for MyMissionPresenter. Besides the list callbacks it must implement the
 * category, PDF and email callbacks of MyMissionContract.View, which it leaves empty.
 */
public class MyMissionListFragment extends BaseFragment<MyMissionPresenter> implements MyMissionContract.View {


    @BindView(R.id.rv)
    public RecyclerView rv;
    @BindView(R.id.my_mission_rl)
    public SmartRefreshLayout refreshLayout;
    /**
     * 被点击条目的 id
     */
    private  String id="";
    /**
     * 传入的分类 ID
     */
    private String cate_id = "";

    /**
     * Read from the arguments and only forwarded to the detail screen as the main_title extra.
     */
    private String main_title = "";
    /**
     * Status filter sent unchanged with every list request, together with cate_id.
     */
    private String status = "";
    /**
     * Page number starting at 1 and sent as a string, e.g. 3 becomes "3". onLoadMore raises it
     * before requesting, onRefresh resets it to 1, and a failed load-more lowers it again.
     */
    private int page = 1;
    /**
     * 所有数据，经过几次上拉加载最终汇总到这里
     */
    private List<MyMissionItem> wholeList = new ArrayList<>();
    /**
     * 每次获取的数据
     */
    private List<MyMissionItem> list = new ArrayList<>();
    /**
     * 当前 的操作
     */
    private String currentOpt = "";

    /**
     * Rebuilt by obtainMyMissionListSuccess whenever page 1 arrives, so a listener set on an older
     * instance no longer applies.
     */
    private MySchoolDesignAdapter adapter;


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

    }


    /**
     * Builds the list with an adapter over wholeList itself, so later appends show once the
     * adapter is notified.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.v("ABC", "---------onCreateView()-----------");

        View view = inflater.inflate(R.layout.content_recycleview_layout, container, false);

        // Binding must come first: rv and refreshLayout stay null until ButterKnife fills them
        // from this view.
        ButterKnife.bind(this, view);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        rv.setLayoutManager(manager);
        adapter = new MySchoolDesignAdapter(getActivity(), wholeList);
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new MySchoolDesignAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position) {
                // position indexes wholeList, the same list the adapter shows, so the tapped row
                // and the item match; the id is also kept in the field.
                id = wholeList.get(position).getId();
                // The detail screen gets the item id, its status_desc as apply_status, its
                // starttime and this fragment's main_title.
                Intent intent = new Intent(getActivity(), MyMissionDetailActivity.class);
                intent.putExtra("id",id);
                intent.putExtra("main_title",main_title);
                intent.putExtra("apply_status",wholeList.get(position).getStatus_desc());
                intent.putExtra("starttime",wholeList.get(position).getStarttime());
                startActivity(intent);

                Log.v("ABC","MyMissionListFragment starttime===="+wholeList.get(position).getStarttime());
            }
        });

        return view;
    }

    @Override
    protected void initViews() {

    }

    /**
     * Reads the filters from the arguments, asks for the current page and then wires the two
     * refresh gestures; the answers arrive later in the presenter callbacks.
     */
    @Override
    protected void initEventAndData() {
        Log.v("ABC", "---------initEventAndData()-----------");

        // getArguments() must not be null here; a key that is absent gives a null string, which is
        // passed on to the request as is.
        cate_id = getArguments().getString("cate_id");
        main_title = getArguments().getString("main_title");
        status = getArguments().getString("status");
        // page is still 1 on a first call, so this loads the first page.
        mPresenter.obtainMyMissionList("" + page, status, cate_id);

        // currentOpt starts empty and only onRefresh sets it to this label, so on a first call
        // this branch is skipped.
        if (currentOpt.equals("下拉刷新")) {
            Log.v("ABC", "-------下来刷新 清了---------");

            mPresenter.obtainMyMissionList("" + page, status, cate_id);

        }
        /*上拉加载更多*/
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                Log.v("shiran", "------上拉加载------");
                // Marked so obtainMyMissionListFail knows to undo the increment below.
                currentOpt = "上拉加载";
                // Increment before the request: after pages 1 and 2 are shown, page becomes 3 and
                // "3" is asked for.
                page += 1;
                mPresenter.obtainMyMissionList("" + page, status, cate_id);
            }
        });
        /*下拉刷新*/
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //必须清除wholeList
                Log.v("ABC", "-------下拉刷新 触发 清了---------");
                wholeList.clear();
                // Notified at once so the RecyclerView stops showing rows that are gone from
                // wholeList while the request is pending.
                adapter.notifyDataSetChanged();
                currentOpt = "下拉刷新";
                // Resetting to 1 makes the success callback take its first-page branch and build a
                // new adapter.
                page = 1;
                mPresenter.obtainMyMissionList("" + page, status, cate_id);
            }
        });

    }



    @Override
    protected MyMissionPresenter initPresenter() {
        // Built on the RetrofitManager held by mApp.
        return new MyMissionPresenter(mApp.getRetrofitManager());
    }

    /**
     * The category, PDF and email callbacks are part of the contract, but this fragment never
     * requests them, so they stay empty.
     */
    @Override
    public void obtainFirstCateSuccess(CateResult cateResult) {

    }

    @Override
    public void obtainFirstCateFail(HttpException e) {

    }

    @Override
    public void obtainFirstSecondCateSuccess(MissionCateResult missionCateResult) {

    }

    @Override
    public void obtainFirstSecondCateFail(HttpException e) {

    }

    /**
     * Appends the new page to wholeList and shows it. Page 1 gets a fresh adapter; later pages
     * notify the existing one and scroll to the end.
     */
    @Override
    public void obtainMyMissionListSuccess(MyMissionResult myMissionResult) {
        Log.v("ABC", "-------获取我的任务列表成功------");

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        rv.setLayoutManager(manager);
        // getResult() must be non-null, since addAll throws on null; an empty page simply adds
        // nothing.
        list = myMissionResult.getResult();
        wholeList.addAll(list);

        Log.v("ABC", ">_< wholeList.size()====="+wholeList.size());

        // After a refresh wholeList was cleared, so page 1 shows only the new items; on the very
        // first load it starts from the empty list.
        if (page == 1) {
            //第一页时 new 一个新的 adapter
            adapter = new MySchoolDesignAdapter(getActivity(), wholeList);
            rv.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
            // Jumps to the last appended row: with 10 earlier items and 10 new ones, wholeList has
            // 20 and the view scrolls to index 19.
            rv.scrollToPosition(wholeList.size() - 1);
        }
        //必须结束加载
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

        // Set again on every success because page 1 may have just replaced the adapter, dropping
        // the listener attached in onCreateView.
        adapter.setOnItemClickListener(new MySchoolDesignAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position) {
                id = wholeList.get(position).getId();
                Intent intent = new Intent(getActivity(), MyMissionDetailActivity.class);
                intent.putExtra("id",id);
                intent.putExtra("main_title",main_title);
                intent.putExtra("apply_status",wholeList.get(position).getStatus_desc());
                intent.putExtra("starttime",wholeList.get(position).getStarttime());
                startActivity(intent);

                Log.v("ABC","MyMissionListFragment starttime===="+wholeList.get(position).getStarttime());
            }
        });

    }

    /**
     * Shows the error message in a dialog whose positive button does nothing, then applies the
     * rollback below.
     */
    @Override
    public void obtainMyMissionListFail(HttpException e) {
        Log.v("ABC", "-------获取我的任务列表失败------" + e.getMessage());
        DialogUtil.showAlertDialog(getActivity(), e.getMessage(), true, new DialogUtil.AlertDialogBtnClickListener() {
            @Override
            public void clickPositive() {

            }
        });
        // Indicators are ended on failure too. A failed load-more takes page back, so the next one
        // asks for the same page again.
        if (currentOpt.equals("上拉加载")) {
            // Example: load-more moved page from 2 to 3 and the request failed, so page returns to
            // 2 and the next pull asks for "3" again.
            page -= 1;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void makePDFFileSuccess(PDFResult pdfResult) {

    }

    @Override
    public void makePDFFileFail(HttpException e) {

    }

    @Override
    public void sendEmailSuccess(EmailResult emailResult) {

    }

    @Override
    public void sendEmailFail(HttpException e) {

    }


    /**
     * Names the same layout that onCreateView inflates.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.content_recycleview_layout;
    }
}
