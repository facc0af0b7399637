/*
 * Shows one category's mission overview inside an AllMissionActivity host. initEventAndData asks
 * the AllMissionPresenter for the category named in the "cate_id" argument.
 * obtainAllMissionSuccess then writes the user's name, school, specialty, growth value and avatar
 * into the host's header views and fills the RecyclerView with the returned items. The list field
 * carries those items to onCreateView, which rebuilds the adapter from them when the view is
 * recreated.
 */
package com.elvono.xiaoqil.wenchuang.ui.mission;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.elvono.xiaoqil.wenchuang.R;
import com.elvono.xiaoqil.wenchuang.adapter.MissionAdapter;
import com.elvono.xiaoqil.wenchuang.base.BaseFragment;
import com.elvono.xiaoqil.wenchuang.bean.AllPreviewResult;
import com.elvono.xiaoqil.wenchuang.bean.AllPreviewItem;
import com.elvono.xiaoqil.wenchuang.bean.CateResult;
import com.elvono.xiaoqil.wenchuang.http.HttpException;
import com.elvono.xiaoqil.wenchuang.ui.my.activity.AllMissionActivity;
import com.elvono.xiaoqil.wenchuang.ui.my.presenter.AllMissionContract;
import com.elvono.xiaoqil.wenchuang.ui.my.presenter.AllMissionPresenter;
import com.elvono.xiaoqil.wenchuang.widget.RadiusImageWidget;

import java.util.ArrayList;
import java.util.List;

public class MissionFragment extends BaseFragment<AllMissionPresenter> implements
        AllMissionContract.View {

    @BindView(R.id.rv)
    public RecyclerView rv;

    /**
     * Replaced, not appended to, by each successful load.
     */
    private List<AllPreviewItem> list=new ArrayList<>();

    private MissionAdapter adapter;

    public MissionFragment(){

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view=inflater.inflate(R.layout.mission_fragment_layout,container,false);

        ButterKnife.bind(this,view);

        // On first creation the list is still empty, so no layout manager or adapter is attached
        // until a load succeeds.
        if(list.size()>0) {
            LinearLayoutManager llm = new LinearLayoutManager(getActivity());
            rv.setLayoutManager(llm);
            MissionAdapter adapt=new MissionAdapter(list,getActivity());
            rv.setAdapter(adapt);
        }

        return view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mission_fragment_layout;
    }

    @Override
    protected void initEventAndData() {
        // Requires arguments holding "cate_id"; if no arguments were set, getArguments() returns
        // null and this call throws.
        String cate_id = getArguments().getString("cate_id");
        mPresenter.obtainAllMission(cate_id);

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected AllMissionPresenter initPresenter() {
        // Built on the application's shared Retrofit manager.
        return new AllMissionPresenter(mApp.getRetrofitManager());
    }

    @Override
    public void obtainAllMissionSuccess(AllPreviewResult allPreviewResult) {

        Log.v("shiran","----AAAAA-获取任务总览成功--AAAAAA----");
        // The casts below require the host to be an AllMissionActivity; any other host throws
        // ClassCastException.
        list=allPreviewResult.getResult().getList();
        ((AllMissionActivity)getActivity()).getNickname_tv().setText(allPreviewResult.getResult().getUser().getRealname());
        ((AllMissionActivity)getActivity()).getSchool_tv().setText(allPreviewResult.getResult().getUser().getSchool());
        ((AllMissionActivity)getActivity()).getZhuanye_tv().setText(allPreviewResult.getResult().getUser().getSpecialized());
        ((AllMissionActivity)getActivity()).getGrowup_value().setText(allPreviewResult.getResult().getUser().getGrowing());

        RadiusImageWidget iv=((AllMissionActivity)getActivity()).getIv();
        // If the avatar fails to load, Glide shows R.mipmap.my_header instead.
        Glide.with(getActivity()).load(allPreviewResult.getResult().getUser().getAvatar()).apply(new RequestOptions().error(R.mipmap.my_header)).into(iv);
        // A new layout manager and adapter are set on each success; an empty result leaves
        // whatever adapter the RecyclerView already had.
        if(list.size()>0) {
            LinearLayoutManager llm = new LinearLayoutManager(getActivity());
            rv.setLayoutManager(llm);
            MissionAdapter adapt=new MissionAdapter(list,getActivity());
            rv.setAdapter(adapt);
        }


    }

    /**
     * On failure the list and header keep their previous contents.
     */
    @Override
    public void obtainAllMissionFail(HttpException error) {

    }

    @Override
    public void obtainFirstCateSuccess(CateResult cateResult) {

    }

    @Override
    public void obtainFirstCateFail(HttpException error) {

    }
}
