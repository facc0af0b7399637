/*
 * Runs a keyword search over missions and shows the results in a RecyclerView inside a refresh
 * layout. The category filter and the type string come from the launching intent. Tapping
 * search_tv sends cate_two_id, the page number and the typed keyword to the presenter's
 * obtainMissionList. obtainMissionListSuccess then merges the returned page into wholeList, picks
 * the layout manager from type, attaches an adapter over wholeList, and wires item taps to a
 * detail screen that type also selects.
 */
package com.elvono.xiaoqil.wenchuang.ui.main;

import android.content.Intent;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvono.xiaoqil.wenchuang.R;
import com.elvono.xiaoqil.wenchuang.adapter.MissionListAdapter;
import com.elvono.xiaoqil.wenchuang.app.App;
import com.elvono.xiaoqil.wenchuang.base.BaseActivity;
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
import com.elvono.xiaoqil.wenchuang.util.DialogUtil;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * Keyword search over missions. Results show as a two-column grid when type is "毕业设计" and as a
 * single-column list otherwise. Of the MissionContract callbacks, only obtainMissionListSuccess
 * acts.
 */
public class SearchActivity extends BaseActivity<MissionPresenter> implements MissionContract.View{

    /**
     * Pull-to-refresh container; both its refresh and load-more indicators are finished on every
     * successful result.
     */
    @BindView(R.id.my_mission_rl)
    public RefreshLayout refreshLayout;

    @BindView(R.id.rv)
    public RecyclerView rv;

    @BindView(R.id.search_et)
    public EditText search_et;

    @BindView(R.id.search_tv)
    public TextView search_tv;

    /**
     * Page number sent with each request; the value 1 decides both that wholeList is cleared and
     * that the new adapter is attached.
     */
    private int page = 1;

    /**
     * Holds only the latest page returned, replaced on each success.
     */
    private List<Mission> list = new ArrayList<>();
    /**
     * Accumulates the pages shown so far; the adapter and the item-tap handler both index into it,
     * so a tapped position maps to the Mission that was drawn there.
     */
    private List<Mission> wholeList = new ArrayList<>();

    /**
     * Copied from the "type" intent extra and compared with "毕业设计" and "校企合作" to choose the layout
     * and the detail activity.
     */
    private String type = "";


    /**
     * Copied from the "cate_two_id" intent extra and passed as the first argument of each search
     * request.
     */
    private String cate_two_id = "";

    @Override
    protected int getLayoutId() {
        return R.layout.search_layout;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initEventAndData() {
        App.transparencyBar(this);
        // Binding must come before search_tv is used below, since the view fields stay null until
        // ButterKnife fills them.
        ButterKnife.bind(this);

        String cateId = getIntent().getStringExtra("cate_id");
        type = getIntent().getStringExtra("type");
        cate_two_id = getIntent().getStringExtra("cate_two_id");

        search_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String keyword = search_et.getText().toString();
                // An empty keyword only shows an alert and sends no request; whitespace-only text
                // is not equal to "" and is sent as typed.
                if(keyword.equals("")){
                    DialogUtil.showAlertDialog(SearchActivity.this, "请输入关键词", false, new DialogUtil.AlertDialogBtnClickListener() {
                        @Override
                        public void clickPositive(){

                        }
                    });
                }else {
                    Log.v("ABC", "cate_two_id===" + cate_two_id);
                    Log.v("ABC", "page===" + page);
                    Log.v("ABC", "keyword===" + keyword);
                    // page is joined with "" to match the string parameter, so page 1 goes out as
                    // "1".
                    mPresenter.obtainMissionList(cate_two_id, page + "", keyword);
                }
            }
        });
    }

    @Override
    protected MissionPresenter initPresenter() {
        // Builds the presenter on the app's Retrofit manager.
        return new MissionPresenter(mApp.getRetrofitManager());
    }

    @Override
    public void checkWorkFail(HttpException e) {

    }

    @Override
    public void checkWorkSuccess(CheckWorkResult checkWorkResult) {

    }

    @Override
    public void uploadWorkFail(HttpException e) {

    }

    @Override
    public void uploadWorkSuccess(UploadworkResult uploadworkResult) {

    }

    @Override
    public void cancelApplyFail(HttpException e) {

    }

    @Override
    public void cancelApplySuccess(CancelMissionResult cancelMissionResult) {

    }

    @Override
    public void deleteMemberFail(HttpException e) {

    }

    @Override
    public void deleteMemberSuccess(User user) {

    }

    @Override
    public void uploadSuccess(UploadResult fileBean) {

    }

    @Override
    public void uploadFail(HttpException e) {

    }

    @Override
    public void applySuccess(ApplyResult applyResult) {

    }

    @Override
    public void applyFail(HttpException e) {

    }

    @Override
    public void obtainTeacherSuccess(TeacherResult teacherResult) {

    }

    @Override
    public void obtainTeacherFail(HttpException e) {

    }

    @Override
    public void obtainMissionListFail(HttpException e) {

    }

    @Override
    public void obtainMissionListSuccess(MissionResult missionResult) {
        // Both indicators are finished, whichever gesture started the request, since this callback
        // does not track which one did.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // The result and its list are read without a null check, so a response lacking either
        // throws here.
        list = missionResult.getResult().getList();
        Log.v("ABC", "list.size()=====" + list.size());
        // On page 1 earlier results are dropped, so a new keyword does not append to old matches;
        // e.g. 8 old items and 5 new ones give 5, not 13.
        if(page == 1){
            wholeList.clear();
        }
        wholeList.addAll(list);

        LinearLayoutManager linearLayoutManager;
        GridLayoutManager gridLayoutManager;

        if(type.equals("毕业设计")){
            gridLayoutManager = new GridLayoutManager(this, 2);
            rv.setLayoutManager(gridLayoutManager);


            // only one spacing decoration, otherwise offsets add up on every search
            if (rv.getItemDecorationCount() == 0) {
                rv.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                        super.getItemOffsets(outRect, view, parent, state);

                        // Column from adapter position: even positions, the left column, get 5 px
                        // on the right, and odd ones 5 px on the left, making a 10 px gap; e.g.
                        // position 3 sits in the right column with left 5. A view with no adapter
                        // position yields -1, and -1 % 2 is -1 in Java, so no case matches and
                        // only the bottom offset applies.
                        int position = parent.getChildAdapterPosition(view);
                        switch (position%2){
                            case 0:
                                outRect.right = 5;
                                break;
                            case 1:
                                outRect.left = 5;
                                break;
                        }

                        // Every item gets 12 px below it, spacing the rows.
                        outRect.bottom = 12;


                    }
                });
            }

        }else {
            linearLayoutManager =  new LinearLayoutManager(this);
            rv.setLayoutManager(linearLayoutManager);
        }


        // A new adapter is built over wholeList on each success.
        MissionListAdapter missionListAdapter = new MissionListAdapter(type, wholeList,this);

        if(page == 1){
            // Attaching the adapter makes the RecyclerView draw wholeList from the top.
            rv.setAdapter(missionListAdapter);
        }else {
            missionListAdapter.notifyDataSetChanged();
            // Scrolls to the last accumulated item, e.g. position 24 when wholeList holds 25.
            rv.scrollToPosition(wholeList.size() - 1);
        }


        // The listener is set on the adapter built in this call.
        missionListAdapter.setOnItemClickListener(new MissionListAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position) {
                // Every branch passes the same three extras, "id", "title" (the task name) and
                // "type", and differs only in its target: "毕业设计" and "校企合作" each have their own
                // detail screen, and any other type opens MissionDetailActivity.
                if(type.equals("毕业设计")) {
                    Intent intent = new Intent(SearchActivity.this, MissionBiyeDetailActivity.class);
                    intent.putExtra("id", wholeList.get(position).getId());
                    intent.putExtra("title", wholeList.get(position).getTask_name());
                    intent.putExtra("type", type);
                    startActivity(intent);
                }else if(type.equals("校企合作")){
                    Intent intent = new Intent(SearchActivity.this, MissionXiaoqiDetailActivity.class);
                    intent.putExtra("id", wholeList.get(position).getId());
                    intent.putExtra("title", wholeList.get(position).getTask_name());
                    intent.putExtra("type", type);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(SearchActivity.this, MissionDetailActivity.class);
                    intent.putExtra("id", wholeList.get(position).getId());
                    intent.putExtra("title", wholeList.get(position).getTask_name());
                    intent.putExtra("type", type);
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * The throws clause follows the contract method; nothing in this body throws.
     */
    @Override
    public void obtainMissionDetailSuccess(MissionDetailResult missionDetailResult) throws ParseException {

    }

    @Override
    public void obtainMissionDetailFail(HttpException e) {

    }

    @Override
    public void obtainUploadDetailInfoSuccess(UploadDetailInfoResult uploadDetailInfoResult) {

    }

    @Override
    public void obtainUploadDetailInfoFail(HttpException e) {

    }

    @Override
    public void obtainMyMissionDetailSuccess(MyMissionDetailResult myMissionDetailResult) throws ParseException{

    }

    @Override
    public void obtainMyMissionDetailFail(HttpException e) {

    }

    @Override
    public void obtainSecondLevelSuccess(MissionCateResult missionCateResult) {

    }

    @Override
    public void obtainSecondLevelFail(HttpException e) {

    }

    @Override
    public void inviteFail(HttpException e) {

    }

    @Override
    public void inviteSuccess(InviteResult inviteResult) {

    }
}
