/*
 * Lists the user's growing-value records and shows their total. On start it asks MoneyPresenter
 * for a list with the arguments "3" and "1". obtainMoneyListSuccess sums each item's num, shows
 * the total in growing_tv and hands the same list to a MoneyAdapter in a vertical RecyclerView. A
 * failure shows the error message in a dialog.
 */
package com.elvono.xiaoqil.wenchuang.ui.my.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvono.xiaoqil.wenchuang.R;
import com.elvono.xiaoqil.wenchuang.adapter.MoneyAdapter;
import com.elvono.xiaoqil.wenchuang.app.App;
import com.elvono.xiaoqil.wenchuang.base.BaseActivity;
import com.elvono.xiaoqil.wenchuang.bean.MoneyItem;
import com.elvono.xiaoqil.wenchuang.bean.MoneyResult;
import com.elvono.xiaoqil.wenchuang.http.HttpException;
import com.elvono.xiaoqil.wenchuang.ui.my.presenter.MoneyContract;
import com.elvono.xiaoqil.wenchuang.ui.my.presenter.MoneyPresenter;
import com.elvono.xiaoqil.wenchuang.util.DialogUtil;

import java.util.List;

/**
 * 成长值列表
 */
public class GrowingActivity extends BaseActivity<MoneyPresenter> implements MoneyContract.View {

    @BindView(R.id.white_left)
    public Button white_left;
    @BindView(R.id.growing_rv)
    public RecyclerView growing_rv;
    @BindView(R.id.growing_tv)
    public TextView growing_tv;//我的成长值数量

    private MoneyAdapter adapter;

    /**
     * Running total of the parsed num values; as a float, its text always carries a decimal part.
     */
    private float count=0.0f;

    @Override
    protected int getLayoutId() {
        return R.layout.growing_list_layout;
    }

    @Override
    protected void initEventAndData() {
        ButterKnife.bind(this);
        App.transparencyBar(this);

        mPresenter.obtainMoneyList("3","1");

        white_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    @Override
    protected void initView() {

    }

    @Override
    protected MoneyPresenter initPresenter() {
        return new MoneyPresenter(mApp.getRetrofitManager());
    }

    @Override
    public void obtainMoneyListSuccess(MoneyResult result) {
        List<MoneyItem> list=result.getResult().getList();
        if (list.size()>0){
            for (int i=0;i<list.size();i++){
                // Each num is parsed as a float, and a non-numeric value makes Float.parseFloat
                // throw NumberFormatException. For example, nums "1" and "2.5" sum to 3.5, while
                // "1" and "2" show as "3.0".
                float increase=Float.parseFloat(list.get(i).getNum());
                count=count+increase;
            }
            growing_tv.setText(""+count);
        }else {
            // An empty list shows "0" rather than the float text "0.0".
            growing_tv.setText("0");
        }


        // The list is attached after the total is shown, with a new layout manager and adapter on
        // every successful response.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        growing_rv.setLayoutManager(mLayoutManager);
        adapter=new MoneyAdapter(this);
        adapter.setDataSource(result.getResult().getList());
        growing_rv.setAdapter(adapter);
    }

    @Override
    public void obtainMoneyListFail(HttpException e) {
        DialogUtil.showAlertDialog(GrowingActivity.this, e.getMessage(), true, new DialogUtil.AlertDialogBtnClickListener() {
            @Override
            public void clickPositive() {

            }
        });
    }
}
