/*
 * Shows the user's credit and a list of money entries. Once the screen starts it asks its
 * presenter for the money list and wires the back button to close the screen. On success it writes
 * the credit into a text view and fills a vertical list with the returned entries. On failure it
 * shows the error message in an alert.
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
import com.elvono.xiaoqil.wenchuang.adapter.MoneyAdapter;
import com.elvono.xiaoqil.wenchuang.app.App;
import com.elvono.xiaoqil.wenchuang.base.BaseActivity;
import com.elvono.xiaoqil.wenchuang.bean.MoneyResult;
import com.elvono.xiaoqil.wenchuang.http.HttpException;
import com.elvono.xiaoqil.wenchuang.ui.my.presenter.MoneyContract;
import com.elvono.xiaoqil.wenchuang.ui.my.presenter.MoneyPresenter;
import com.elvono.xiaoqil.wenchuang.util.DialogUtil;

/**
 * description：余额界面
 */

public class MoneyActivity extends BaseActivity<MoneyPresenter> implements MoneyContract.View{

    @BindView(R.id.white_left)
    public Button white_left;
    @BindView(R.id.money_tv)
    public TextView score_tv;
    @BindView(R.id.money_rv)
    public RecyclerView money_rv;
    /**
     * Created afresh on every successful load, not during setup.
     */
    private MoneyAdapter adapter;


    @Override
    protected void initView() {

    }

    @Override
    protected void initEventAndData() {
        // Binding must come first, because white_left is used just below and stays null until
        // ButterKnife fills it.
        ButterKnife.bind(this);
        App.transparencyBar(this);
        // The outcome comes back through obtainMoneyListSuccess or obtainMoneyListFail.
        mPresenter.obtainMoneyList("2","0");
        white_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.money_list_layout;
    }

    @Override
    protected MoneyPresenter initPresenter() {
        return new MoneyPresenter(mApp.getRetrofitManager());
    }

    @Override
    public void obtainMoneyListSuccess(final MoneyResult moneyResult) {
        Log.v("shiran","---------获取余额列表成功--------");
        // A credit of exactly 0 is shown as "0.00". Any other value goes through string
        // concatenation, so it prints in its plain form and is not padded to two decimals.
        if (moneyResult.getResult().getCredit() == 0){
            score_tv.setText("0.00");
        }else {
            score_tv.setText(moneyResult.getResult().getCredit()+"");
        }

        // Each success installs a new layout manager and adapter, replacing any earlier ones
        // rather than updating them.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        money_rv.setLayoutManager(layoutManager);
        adapter = new MoneyAdapter(this);
        adapter.setDataSource(moneyResult.getResult().getList());
        money_rv.setAdapter(adapter);
    }

    @Override
    public void obtainMoneyListFail(HttpException exception) {
        // Shows the failure's message in a dialog; the positive callback is empty, so pressing it
        // adds nothing beyond the dialog's own behaviour.
        DialogUtil.showAlertDialog(this, exception.getMessage(), true,
                new DialogUtil.AlertDialogBtnClickListener() {
                    @Override
                    public void clickPositive() {
                    }
                });
    }
}
