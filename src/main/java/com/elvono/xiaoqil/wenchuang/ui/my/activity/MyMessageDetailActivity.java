/*
 * Shows one message. It sets a fixed heading, then copies the "title", "content" and "time" string
 * extras from the launching intent into three text views. It makes no request and uses no
 * presenter, and the back button closes the screen.
 */
package com.elvono.xiaoqil.wenchuang.ui.my.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvono.xiaoqil.wenchuang.R;
import com.elvono.xiaoqil.wenchuang.base.BaseActivity;
import com.elvono.xiaoqil.wenchuang.presenter.IPresenter;

/**
 * description：我的消息详情界面
 */

public class MyMessageDetailActivity extends BaseActivity {
    @BindView(R.id.black_left)
    public Button black_left;
    @BindView(R.id.title_tv)
    public TextView title_tv;
    @BindView(R.id.message_detail_title)
    public TextView message_detail_title;
    @BindView(R.id.message_detail_content)
    public TextView message_detail_content;
    @BindView(R.id.message_detail_time)
    public TextView message_detail_time;

    @Override
    protected void initView() {

    }

    @Override
    protected void initEventAndData() {
        // Binding must run before the setText calls, since the fields stay null until then. Any
        // extra the caller did not supply comes back from getStringExtra as null.
        ButterKnife.bind(this);
        title_tv.setText("消息详情");
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        String content = intent.getStringExtra("content");
        String time = intent.getStringExtra("time");
        message_detail_title.setText(title);
        message_detail_content.setText(content);
        message_detail_time.setText(time);
        black_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.message_detail_layout;
    }

    /**
     * Returns null, so this screen has no presenter to call.
     */
    @Override
    protected IPresenter initPresenter() {
        return null;
    }
}
