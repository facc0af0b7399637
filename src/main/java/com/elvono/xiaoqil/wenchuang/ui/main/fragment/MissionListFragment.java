/*
 * Shows a paged list of missions for one category in a RecyclerView inside a pull-to-refresh
 * layout, and acts as the view side of MissionContract. initEventAndData reads cate_id and type
 * from the arguments, asks the presenter for page 1, and wires pull-down refresh (clear
 * everything, back to page 1) and pull-up load (next page). obtainMissionListSuccess appends each
 * returned page to wholeList, picks a linear or two-column grid layout by type, and either
 * attaches a new adapter or refreshes the one already shown. Tapping an item opens one of three
 * detail activities chosen by type, passing id, title and type. Apart from the list success and
 * failure handlers, the contract callbacks have empty bodies.
 */
package com.elvono.xiaoqil.wenchuang.ui.main.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvono.xiaoqil.wenchuang.R;
import com.elvono.xiaoqil.wenchuang.adapter.MissionListAdapter;
import com.elvono.xiaoqil.wenchuang.adapter.XiaoqiMissionListAdapter;
import com.elvono.xiaoqil.wenchuang.base.BaseFragment;
import com.elvono.xiaoqil.wenchuang.bean.ApplyResult;
import com.elvono.xiaoqil.wenchuang.bean.CancelMissionResult;
import com.elvono.xiaoqil.wenchuang.bean.CheckWorkResult;
import com.elvono.xiaoqil.wenchuang.bean.InviteResult;
import com.elvono.xiaoqil.wenchuang.bean.Mission;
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
import com.elvono.xiaoqil.wenchuang.ui.mission.activity.MissionBiyeDetailActivity;
import com.elvono.xiaoqil.wenchuang.ui.mission.activity.MissionDetailActivity;
import com.elvono.xiaoqil.wenchuang.ui.mission.activity.MissionXiaoqiDetailActivity;
import com.elvono.xiaoqil.wenchuang.ui.mission.presenter.MissionContract;
import com.elvono.xiaoqil.wenchuang.ui.mission.presenter.MissionPresenter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MissionListFragment extends BaseFragment<MissionPresenter> implements MissionContract.View{

    @BindView(R.id.rv)
    public RecyclerView rv;
    @BindView(R.id.content_linear)
    public LinearLayout content_linear;
    @BindView(R.id.my_mission_rl)
    public RefreshLayout refreshLayout;

    /**
     * Rebuilt on every successful load, but only attached to rv on page 1 or when rv has no
     * adapter yet.
     */
    private MissionListAdapter adapter;
    /**
     * Category id sent with every list request; read from the "cate_id" argument.
     */
    private String cate_id="";
    /**
     * Holds only the most recently returned page; each success replaces it and refresh clears it.
     */
    private List<Mission> list = new ArrayList<>();
    /**
     * Every page loaded since the last refresh, in order. All adapters and click handlers read
     * from this list, so a clicked position indexes into it.
     */
    private List<Mission> wholeList = new ArrayList<>();
    /**
     * Selects layout, adapter and detail screen; the three handled values are "实习任务", "校企合作" and
     * "毕业设计". Read from the "type" argument, and must be non-null because it is compared with
     * equals.
     */
    private String type="";
    /**
     * The grid spacing decoration most recently added by the success handler; each request removes
     * it first so its offsets are not added on top of a new one.
     */
    RecyclerView.ItemDecoration itemDecoration;
    private String currentOpt="";
    /**
     * One-based page number of the latest request: load-more raises it, refresh resets it to 1,
     * and a failed later page lowers it again.
     */
    private int page=1;
    @Override
    protected int getLayoutId() {
        // Same layout that onCreateView inflates itself.
        return R.layout.content_recycleview_layout;
    }

    @Override
    protected void initViews() {

    }

    /**
     * Inflates and binds the layout, then configures rv for the current type: a layout manager, an
     * adapter over wholeList and a click handler. For a type matching none of the three branches,
     * rv is left without a layout manager until the success handler sets one.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.content_recycleview_layout, container, false);
        // Fills rv, content_linear and refreshLayout through the generated binding; every use of
        // those fields below depends on this running first.
        ButterKnife.bind(this,v);

        if(type.equals("实习任务")){

            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            rv.setLayoutManager(layoutManager);

            adapter = new MissionListAdapter(type,wholeList,getActivity());
            rv.setAdapter(adapter);

            adapter.setOnItemClickListener(new MissionListAdapter.OnItemClickListener() {
                @Override
                public void OnItemClick(View view, int position) {
                    Intent intent = new Intent(getActivity(), MissionDetailActivity.class);
                    intent.putExtra("id",wholeList.get(position).getId());
                    intent.putExtra("title",wholeList.get(position).getTask_name());
                    intent.putExtra("type",type);
                    startActivity(intent);
                }
            });
        }else if(type.equals("校企合作")){

            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            rv.setLayoutManager(layoutManager);

            // This local adapter is a different class from the field, so the adapter field is left
            // unchanged on this path.
            XiaoqiMissionListAdapter adapter = new XiaoqiMissionListAdapter(R.layout.home_xiaoqilist_item_layout,wholeList);
            rv.setAdapter(adapter);

            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(getActivity(), MissionXiaoqiDetailActivity.class);
                    intent.putExtra("id",wholeList.get(position).getId());
                    intent.putExtra("title",wholeList.get(position).getTask_name());
                    intent.putExtra("type",type);
                    startActivity(intent);
                }
            });
        }else if(type.equals("毕业设计")){
            // Two columns, so items alternate between column 0 (even positions) and column 1 (odd
            // positions).
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(),2);
            rv.setLayoutManager(layoutManager);

            content_linear.setBackgroundColor(getResources().getColor(R.color.my_grey));
            rv.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Both cases give 5 px left, right and top, so the column no longer matters.
                    // getChildAdapterPosition can return -1 for a view without a position; -1 % 2
                    // is -1 in Java, so no case matches and only the bottom offset of 12 is set.
                    int itemPosition = parent.getChildAdapterPosition(view);
                    switch (itemPosition%2){
                        case 0:
                            outRect.right=5;
                            outRect.left=5;
                            outRect.top=5;
                            break;
                        case 1:
                            outRect.left=5;
                            outRect.right=5;
                            outRect.top=5;
                            break;
                    }
                    outRect.bottom=12;
                }
            });

            adapter = new MissionListAdapter(type,wholeList,getActivity());
            rv.setAdapter(adapter);

            adapter.setOnItemClickListener(new MissionListAdapter.OnItemClickListener() {
                @Override
                public void OnItemClick(View view, int position) {
                    if(type.equals("毕业设计")){
                        Intent intent = new Intent(getActivity(), MissionBiyeDetailActivity.class);
                        intent.putExtra("id",wholeList.get(position).getId());
                        intent.putExtra("title",wholeList.get(position).getTask_name());
                        intent.putExtra("type",type);
                        startActivity(intent);
                    }
                }
            });
        }


        return v;
    }

    @Override
    protected void initEventAndData() {
        // The arguments must carry both keys; getString returns null for a missing key.
        cate_id = getArguments().getString("cate_id");
        type = getArguments().getString("type");
        // Page is passed as the string "1"; the third argument is always empty in this class.
        mPresenter.obtainMissionList(cate_id, "1","");

        rv.removeItemDecoration(itemDecoration);

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                Log.v("tester","------上拉加载------");
                currentOpt="上拉加载";
                // The page is advanced before the request, so the success handler sees page > 1
                // and appends rather than replacing the adapter; a failure steps it back.
                page++;
                // The page number is sent as a string, e.g. "3" after two load-more pulls.
                mPresenter.obtainMissionList(cate_id, page+"","");
                rv.removeItemDecoration(itemDecoration);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Both lists are emptied and the shown adapter notified before the request, so the
                // old rows disappear at once. Resetting page to 1 makes the success handler attach
                // a fresh adapter instead of appending.
                list.clear();
                wholeList.clear();
                if (rv.getAdapter() != null) {
                    rv.getAdapter().notifyDataSetChanged();
                }
                currentOpt="下拉刷新";
                page=1;
                Log.v("tester","------下拉刷新------");
                mPresenter.obtainMissionList(cate_id, "1","");
                rv.removeItemDecoration(itemDecoration);
            }
        });
    }

    @Override
    protected MissionPresenter initPresenter() {
        // The presenter uses the application's Retrofit manager for its requests.
        return new MissionPresenter(mApp.getRetrofitManager());
    }

    @Override
    public void obtainMissionListSuccess(MissionResult result) {

        Log.v("tester","-------获取任务列表成功------");
        // Stops both indicators, since the same handler serves refresh and load-more.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

        // Example: page 1 returns 10 missions and page 2 returns 10 more, so list holds the 10
        // from page 2 and wholeList holds all 20.
        list = result.getResult().getList();
        wholeList.addAll(list);

        // Any type other than the two linear ones gets the grid, including "毕业设计" and unrecognised
        // values.
        if(!type.equals("实习任务")&&!type.equals("校企合作")){
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(),2);
            rv.setLayoutManager(layoutManager);

            content_linear.setBackgroundColor(getResources().getColor(R.color.my_grey));
            // Column 0 gets 5 px on its right and column 1 gets 5 px on its left, giving a 10 px
            // gap between the columns and no extra space at the outer edges. Each item also gets
            // 12 px below it.
            itemDecoration = new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    int itemPosition = parent.getChildAdapterPosition(view);
                    switch (itemPosition%2){
                        case 0:
                            outRect.right=5;
                            break;
                        case 1:
                            outRect.left=5;
                            break;
                    }
                    outRect.bottom=12;
                }
            };
            // Kept in the itemDecoration field so the next refresh or load-more can remove it.
            rv.addItemDecoration(itemDecoration);
        }else {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            rv.setLayoutManager(layoutManager);
        }

        // Built over wholeList itself rather than a copy, so it and any adapter already shown
        // present the same items.
        adapter = new MissionListAdapter(type,wholeList,getActivity());
        // On page 1, or while no list is shown yet, the adapter is attached; on later pages the
        // shown adapter is told and the view is scrolled to the last item, e.g. position 19 when
        // wholeList holds 20.
        if(page==1 || rv.getAdapter() == null){
            rv.setAdapter(adapter);
        }else {
            rv.getAdapter().notifyDataSetChanged();
            rv.scrollToPosition(wholeList.size() - 1);
        }
        // Detail screen by type: "毕业设计" opens MissionBiyeDetailActivity, "校企合作" opens
        // MissionXiaoqiDetailActivity, and anything else opens MissionDetailActivity. Each gets
        // the item's id, task name as title, and the type.
        adapter.setOnItemClickListener(new MissionListAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position) {
                if(type.equals("毕业设计")){
                    Intent intent = new Intent(getActivity(), MissionBiyeDetailActivity.class);
                    intent.putExtra("id",wholeList.get(position).getId());
                    intent.putExtra("title",wholeList.get(position).getTask_name());
                    intent.putExtra("type",type);
                    startActivity(intent);
                }else if(type.equals("校企合作")){
                    Intent intent = new Intent(getActivity(), MissionXiaoqiDetailActivity.class);
                    intent.putExtra("id",wholeList.get(position).getId());
                    intent.putExtra("title",wholeList.get(position).getTask_name());
                    intent.putExtra("type",type);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(getActivity(), MissionDetailActivity.class);
                    intent.putExtra("id",wholeList.get(position).getId());
                    intent.putExtra("title",wholeList.get(position).getTask_name());
                    intent.putExtra("type",type);
                    startActivity(intent);
                }
                }
            });

    }

    /**
     * This screen only lists missions; the apply, detail, upload, invite, member, teacher and
     * check-work callbacks of the contract have empty bodies here.
     */
    @Override
    public void applySuccess(ApplyResult result) {

    }

    @Override
    public void cancelApplySuccess(CancelMissionResult result) {

    }

    @Override
    public void obtainMissionDetailFail(HttpException e) {

    }

    @Override
    public void obtainMissionDetailSuccess(MissionDetailResult result) {

    }

    @Override
    public void applyFail(HttpException e) {

    }

    @Override
    public void cancelApplyFail(HttpException e) {

    }

    @Override
    public void obtainSecondLevelFail(HttpException e) {

    }

    @Override
    public void obtainSecondLevelSuccess(MissionCateResult result) {

    }

    @Override
    public void obtainMyMissionDetailFail(HttpException e) {

    }

    @Override
    public void obtainMyMissionDetailSuccess(MyMissionDetailResult result) {

    }

    @Override
    public void uploadSuccess(UploadResult result) {

    }

    @Override
    public void uploadFail(HttpException e) {

    }

    @Override
    public void inviteSuccess(InviteResult result) {

    }

    @Override
    public void inviteFail(HttpException e) {

    }

    @Override
    public void uploadWorkSuccess(UploadworkResult result) {

    }

    @Override
    public void uploadWorkFail(HttpException e) {

    }

    @Override
    public void obtainUploadDetailInfoSuccess(UploadDetailInfoResult result) {

    }

    @Override
    public void obtainUploadDetailInfoFail(HttpException e) {

    }

    @Override
    public void deleteMemberSuccess(User result) {

    }

    @Override
    public void deleteMemberFail(HttpException e) {

    }

    @Override
    public void obtainTeacherSuccess(TeacherResult result) {

    }

    @Override
    public void obtainTeacherFail(HttpException e) {

    }

    @Override
    public void obtainMissionListFail(HttpException e) {
        // Stops whichever indicator is spinning so a failed request does not leave the refresh or
        // load-more state active. A failed later page is asked for again by the next pull.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (page > 1) {
            page--;
        }
    }

    @Override
    public void checkWorkSuccess(CheckWorkResult result) {

    }

    @Override
    public void checkWorkFail(HttpException e) {

    }

    /**
     * The state callbacks have empty bodies; the refresh layout's own indicators are the only
     * progress this screen shows.
     */
    @Override
    public void showLoadingL() {

    }

    @Override
    public void showContentL() {

    }

    @Override
    public void showErrorL() {

    }

    @Override
    public void showEmptyL() {

    }

    @Override
    public void showErrorL(int errorCode, String errorMsg) {

    }

    @Override
    public void showEmptyL(int errorCode, String errorMsg) {

    }

    @Override
    public void showErrorL(String msg) {

    }

    @Override
    public void showEmptyL(String msg) {

    }



    @Override
    public void hideLoadingL() {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void setRetryListener(View.OnClickListener listener) {

    }
}
