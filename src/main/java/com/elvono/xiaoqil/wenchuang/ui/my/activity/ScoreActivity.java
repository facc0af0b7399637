/*
 * Shows the user's credit total and its history. Setup asks MoneyPresenter for the list with the
 * arguments "1" and "0". On success the callback builds a vertical RecyclerView backed by a
 * ScoreAdapter over the returned list and writes the credit total into score_tv. On failure it
 * shows an alert with the error message.
 */
package com.elvono.xiaoqil.wenchuang.ui.my.activity;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvono.xiaoqil.wenchuang.R;
import com.elvono.xiaoqil.wenchuang.adapter.ScoreAdapter;
import com.elvono.xiaoqil.wenchuang.app.App;
import com.elvono.xiaoqil.wenchuang.base.BaseActivity;
import com.elvono.xiaoqil.wenchuang.bean.MoneyResult;
import com.elvono.xiaoqil.wenchuang.http.HttpException;
import com.elvono.xiaoqil.wenchuang.ui.my.presenter.MoneyContract;
import com.elvono.xiaoqil.wenchuang.ui.my.presenter.MoneyPresenter;
import com.elvono.xiaoqil.wenchuang.util.DialogUtil;

public class ScoreActivity extends BaseActivity<MoneyPresenter> implements MoneyContract.View {

    @BindView(R.id.score_rv)
    public RecyclerView score_rv;
    @BindView(R.id.white_left)
    public Button white_left;
    @BindView(R.id.score_tv)
    public TextView score_tv;
    private ScoreAdapter adapter;

    @Override
    protected void initView() {
    }

    @Override
    protected void initEventAndData() {
        // Binding must happen before the request, because both callbacks write to bound views.
        ButterKnife.bind(this);
        App.transparencyBar(this);
        mPresenter.obtainMoneyList("1", "0");
        white_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.score_list_layout;
    }

    @Override
    protected MoneyPresenter initPresenter() {
        return new MoneyPresenter(mApp.getRetrofitManager());
    }

    @Override
    public void obtainMoneyListSuccess(MoneyResult result) {
        Log.v("shiran", "------获取积分列表成功-------");
        // A new layout manager and adapter are made on every successful result, replacing any
        // earlier ones.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        score_rv.setLayoutManager(manager);
        adapter = new ScoreAdapter(this);
        adapter.setDataSource(result.getResult().getList());
        score_rv.setAdapter(adapter);

        // Both branches produce the same text for zero: "0" directly, or "" + 0. Any other value
        // is printed as is; a credit of 35 gives "35".
        if (result.getResult().getCredit() == 0) {
            score_tv.setText("0");
        } else {
            score_tv.setText("" + result.getResult().getCredit());
        }

    }

    @Override
    public void obtainMoneyListFail(HttpException error) {
        Log.v("shiran", "------获取积分列表失败-------");
        // Shows the request's error message. The positive button adds no action of its own.
        DialogUtil.showAlertDialog(this, error.getMessage(), true, new DialogUtil.AlertDialogBtnClickListener() {
            @Override
            public void clickPositive() {

            }
        });
    }
}
