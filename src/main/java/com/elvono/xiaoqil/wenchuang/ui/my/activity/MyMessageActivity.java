/*
 * Lists the user's messages. On start it binds views, wires the back button and shows a title
 * passed in by the caller, then requests page one of the message list. When the presenter reports
 * success, the list goes into a vertical RecyclerView. Tapping an item opens the detail screen and
 * passes that message's title, description and time as string extras. A failed request shows the
 * error message in an alert.
 */
package com.elvono.xiaoqil.wenchuang.ui.my.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvono.xiaoqil.wenchuang.R;
import com.elvono.xiaoqil.wenchuang.adapter.MessageAdapter;
import com.elvono.xiaoqil.wenchuang.app.App;
import com.elvono.xiaoqil.wenchuang.base.BaseActivity;
import com.elvono.xiaoqil.wenchuang.bean.MessageBean;
import com.elvono.xiaoqil.wenchuang.bean.MessageResult;
import com.elvono.xiaoqil.wenchuang.http.HttpException;
import com.elvono.xiaoqil.wenchuang.ui.my.presenter.MessageContract;
import com.elvono.xiaoqil.wenchuang.ui.my.presenter.MessagePresenter;
import com.elvono.xiaoqil.wenchuang.util.DialogUtil;

/**
 * description：我的消息列表界面
 * */

public class MyMessageActivity extends BaseActivity<MessagePresenter> implements MessageContract.View {

    @BindView(R.id.black_left)
    public Button black_left;
    @BindView(R.id.title_tv)
    public TextView title_tv;
    @BindView(R.id.rv)
    public RecyclerView rv;
    private MessageAdapter messageAdapter;
    /**
     * Sent to the presenter as a string, so the first request is for page "1"; nothing in this
     * class changes it.
     */
    int page = 1;

    @Override
    protected void initView() {
        // Binding happens here, before any field is touched below.
        ButterKnife.bind(this);
        black_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        App.transparencyBar(this);
        Intent intent = getIntent();
        // Comes from the "title" extra of the launching intent; getStringExtra returns null if the
        // caller left it out.
        String title = intent.getStringExtra("title");
        title_tv.setText(title);
    }


    @Override
    protected void initEventAndData() {
        /**
         * 获取我的消息列表
         * @方法名 obtainMessageList
         * page：列表页
         * */
        mPresenter.obtainMessageList("" + page);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.message_layout;
    }

    @Override
    protected MessagePresenter initPresenter() {
        return new MessagePresenter(mApp.getRetrofitManager());
    }


    /**
     * result is final so the anonymous click listener can read it when a tap happens later.
     */
    @Override
    public void obtainMessageListSuccess(final MessageResult result) {
        Log.v("shiran", "------获取消息列表成功------");
        // Each success builds a new layout manager and adapter and replaces the previous ones.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(layoutManager);
        messageAdapter = new MessageAdapter(this);
        messageAdapter.setDataSource(result.getResult());
        rv.setAdapter(messageAdapter);
        //消息列表项的点击事件
        messageAdapter.setOnItemClickListener(new MessageAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View v, int position) {
                // position indexes result.getResult(), the same list handed to the adapter, so a
                // tap on the third row reads element 2. The extra keys "title", "content" and
                // "time" are the ones MyMessageDetailActivity reads.
                Intent intent = new Intent(MyMessageActivity.this, MyMessageDetailActivity.class);
                intent.putExtra("title", ((MessageBean) result.getResult().get(position)).getTitle());
                // Concatenating with "" turns the description into a String, whatever its declared
                // type.
                intent.putExtra("content", ((MessageBean) result.getResult().get(position)).getContent().getDesc() + "");
                intent.putExtra("time", ((MessageBean) result.getResult().get(position)).getCreatetime());
                startActivity(intent);
            }
        });
    }

    @Override
    public void obtainMessageListFail(HttpException exception) {
        // Shows the error text; the positive callback is empty.
        DialogUtil.showAlertDialog(this, exception.getMessage(), true,
                new DialogUtil.AlertDialogBtnClickListener() {
                    @Override
                    public void clickPositive() {
                    }
                });
    }
}
