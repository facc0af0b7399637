/*
 * Fills a user profile screen and routes taps on its rows and labels to other activities.
 * MyPresenter is asked for the personal-center data during setup and again on every resume, and
 * answers through the MyContract.View callbacks. Only the personal-center pair of callbacks does
 * any work: it fills the name, school, major and three value labels, loads the avatar, and
 * dismisses the blocking progress dialog. That dialog is the one piece of state shared between
 * setup and the callbacks, so it has to exist before the first response arrives.
 */
package com.elvono.xiaoqil.wenchuang.ui.main.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.elvono.xiaoqil.wenchuang.R;
import com.elvono.xiaoqil.wenchuang.app.App;
import com.elvono.xiaoqil.wenchuang.base.BaseFragment;
import com.elvono.xiaoqil.wenchuang.bean.MyMissionDetailResult;
import com.elvono.xiaoqil.wenchuang.bean.MyServiceResult;
import com.elvono.xiaoqil.wenchuang.bean.PersonalCenterResult;
import com.elvono.xiaoqil.wenchuang.bean.UploadResult;
import com.elvono.xiaoqil.wenchuang.bean.User;
import com.elvono.xiaoqil.wenchuang.bean.UserinfoResult;
import com.elvono.xiaoqil.wenchuang.bean.Users;
import com.elvono.xiaoqil.wenchuang.http.HttpException;
import com.elvono.xiaoqil.wenchuang.ui.main.presenter.MyContract;
import com.elvono.xiaoqil.wenchuang.ui.main.presenter.MyPresenter;
import com.elvono.xiaoqil.wenchuang.ui.my.activity.AboutActivity;
import com.elvono.xiaoqil.wenchuang.ui.my.activity.AllMissionActivity;
import com.elvono.xiaoqil.wenchuang.ui.my.activity.GrowingActivity;
import com.elvono.xiaoqil.wenchuang.ui.my.activity.ModifyUserinfoActivity;
import com.elvono.xiaoqil.wenchuang.ui.my.activity.MoneyActivity;
import com.elvono.xiaoqil.wenchuang.ui.my.activity.MyMessageActivity;
import com.elvono.xiaoqil.wenchuang.ui.my.activity.MyMissionListActivity;
import com.elvono.xiaoqil.wenchuang.ui.my.activity.ScoreActivity;
import com.elvono.xiaoqil.wenchuang.ui.my.activity.XieyiActivity;
import com.elvono.xiaoqil.wenchuang.ui.my.activity.YinsiActivity;
import com.elvono.xiaoqil.wenchuang.widget.RadiusImageWidget;

public class MyFragment extends BaseFragment<MyPresenter> implements MyContract.View {

    @BindView(R.id.my_bg)
    public RelativeLayout my_bg;

    @BindView(R.id.header_img)
    public RadiusImageWidget header_img;

    @BindView(R.id.message_rel)
    public RelativeLayout message_rel;

    @BindView(R.id.about_rel)
    public RelativeLayout about_rel;

    @BindView(R.id.money_rel)
    public RelativeLayout money_rel;

    @BindView(R.id.score_rel)
    public RelativeLayout score_rel;

    @BindView(R.id.growing_rel)
    public RelativeLayout growing_rel;

    @BindView(R.id.xieyi_rel)
    public RelativeLayout xieyi_rel;

    @BindView(R.id.shixi)
    public TextView shixi_tv;

    @BindView(R.id.biye)
    public TextView biye_tv;

    @BindView(R.id.shcoolDesign_tv)
    public TextView shcoolDesign_tv;

    @BindView(R.id.allmission_tv)
    public TextView allmission_tv;

    @BindView(R.id.nickname_tv)
    public TextView nickname_tv;

    @BindView(R.id.school_tv)
    public TextView school_tv;

    @BindView(R.id.major_tv)
    public TextView major_tv;

    @BindView(R.id.score_value_tv)
    public TextView score_value_tv;

    @BindView(R.id.yue_value_tv)
    public TextView yue_value_tv;

    @BindView(R.id.nengli_value_tv)
    public TextView nengli_value_tv;

    @BindView(R.id.yinsi_rel)
    public RelativeLayout yinsi_rel;

    @BindView(R.id.version_tv)
    public TextView version_tv;
    /**
     * Created and shown in initEventAndData. It is not cancelable, so only the two personal-center
     * callbacks ever close it.
     */
    private ProgressDialog progressDialog;
    private boolean mUseVisible = false;

    /**
     * Every MyContract.View callback except the personal-center pair is empty in this class, so
     * any result MyPresenter delivers through them is dropped.
     */
    @Override
    public void obtainMyMissionSuccess(MyMissionDetailResult missionDetailResult) {

    }

    @Override
    public void obtainMyMissionFail(HttpException exception) {

    }

    @Override
    public void obtainPersonalCenterSuccess(PersonalCenterResult personalCenterResult) {
        Log.v("shiran", "-----获取个人中心成功---");
        User user = personalCenterResult.getResult().getUser();

        // Appending "" turns each value into a String, so setText(CharSequence) is used. A null
        // getter result shows as the text "null", and a numeric value shows as digits rather than
        // being taken as a string resource id.
        nickname_tv.setText(user.getRealname() + "");
        // These two values are passed unchanged, unlike their neighbours, so a null value leaves
        // the label empty instead of showing "null".
        school_tv.setText(user.getSchool_name());
        major_tv.setText(user.getSpecialized_name());
        score_value_tv.setText(user.getCredit1() + "");
        yue_value_tv.setText(user.getCredit2() + "");

        nengli_value_tv.setText(user.getGrowing() + "");

        // Loads the avatar URL into the rounded header image; if the load fails,
        // R.mipmap.my_header is shown instead.
        Glide.with(getActivity()).load(personalCenterResult.getResult().getUser().getAvatar()).apply(new RequestOptions().error(R.mipmap.my_header)).into(header_img);

        // Dismissed only after every view is filled, so the dialog covers the screen until the
        // data is in place.
        progressDialog.dismiss();
    }

    @Override
    public void obtainPersonalCenterFail(HttpException e) {
        Log.v("shiran", "-----获取个人中心失败-----");
        // On failure the labels keep whatever they showed before, either the layout defaults or an
        // earlier response, and only the screen is unblocked.
        progressDialog.dismiss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_fragment;
    }

    @Override
    protected void initViews() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the same layout that getLayoutId returns and binds the @BindView fields to it
        // through ButterKnife. Passing false leaves attaching the view to container to the
        // fragment manager.
        View view = inflater.inflate(R.layout.my_fragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initEventAndData() {
        App.transparencyBar(getActivity());
        version_tv.setText("V 2.0");

        header_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ModifyUserinfoActivity.class);
                startActivity(intent);
            }
        });

        // The request goes out before progressDialog is created. Both personal-center callbacks
        // call dismiss on it, so they depend on the field being assigned by the time a response
        // arrives.
        mPresenter.obtainPersonalCenter();

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle("请稍等");
        progressDialog.setIcon(R.mipmap.around_logo);
        progressDialog.setMessage("");
        // Because the dialog is not cancelable, the back key cannot close it, and the screen stays
        // blocked until a personal-center response arrives, whether it succeeds or fails.
        progressDialog.setCancelable(false);
        // 0 is ProgressDialog.STYLE_SPINNER, an indeterminate spinner with no progress bar.
        progressDialog.setProgressStyle(0);
        progressDialog.show();

        message_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), MyMessageActivity.class);
                // Only this row and the three mission-category labels pass extras; every other row
                // opens its activity with a bare Intent.
                intent.putExtra("title", "我的消息");
                startActivity(intent);
            }
        });
        money_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), MoneyActivity.class);
                startActivity(intent);
            }
        });
        growing_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), GrowingActivity.class);
                startActivity(intent);
            }
        });
        score_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ScoreActivity.class);
                startActivity(intent);
            }
        });
        // The three mission-category labels open the same MyMissionListActivity and differ only in
        // their title and cate_id extras. cate_id is put as a String, so the receiving side must
        // read it back as a String extra, not as an int.
        shixi_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), MyMissionListActivity.class);
                intent.putExtra("title", "实习任务");
                intent.putExtra("cate_id", "1455");
                startActivity(intent);
            }
        });
        biye_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), MyMissionListActivity.class);
                intent.putExtra("title", "毕业设计");
                intent.putExtra("cate_id", "1456");
                startActivity(intent);
            }
        });
        shcoolDesign_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), MyMissionListActivity.class);
                intent.putExtra("title", "校企合作");
                intent.putExtra("cate_id", "1457");
                startActivity(intent);
            }
        });

        allmission_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), AllMissionActivity.class);
                startActivity(intent);
            }
        });

        about_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), AboutActivity.class);
                startActivity(intent);
            }
        });

        xieyi_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), XieyiActivity.class);
                startActivity(intent);
            }
        });

        yinsi_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), YinsiActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected MyPresenter initPresenter() {
        // Hands MyPresenter the Retrofit manager obtained from mApp.
        return new MyPresenter(mApp.getRetrofitManager());
    }

    @Override
    public void obtainMyServiceSuccess(MyServiceResult myServiceResult) {

    }

    @Override
    public void obtainMyServiceFail(HttpException exception) {

    }

    @Override
    public void uploadSuccess(UploadResult uploadResult) {

    }

    @Override
    public void uploadFail(HttpException exception) {

    }

    @Override
    public void modifyUserinfoSuccess(Users users) {

    }

    @Override
    public void modifyUserinfoFail(HttpException exception) {

    }

    @Override
    public void modifyPwdSuccess(Users users) {

    }

    @Override
    public void modifyPwdFail(HttpException exception) {

    }

    @Override
    public void logoutSuccess(Users users) {

    }

    @Override
    public void logoutFail(HttpException exception) {

    }

    @Override
    public void obtainUserinfoSuccess(UserinfoResult userinfoResult) {

    }

    @Override
    public void obtainUserinfoFail(HttpException exception) {

    }

    @Override
    public void obtainCodeSuccess(Users users) {

    }

    @Override
    public void obtainCodeFail(HttpException exception) {

    }

    /**
     * Refetches on every resume, so the header reflects changes made in screens opened from here.
     * Each response dismisses progressDialog again.
     */
    @Override
    public void onResume() {
        super.onResume();
        mPresenter.obtainPersonalCenter();
    }

    public void setUseVisible(boolean use) {
    }
}
