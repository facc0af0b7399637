/*
 * Detail screen driven by NewsPresenter. The views are looked up in initView and used from
 * initEventAndData onward, where the screen styles the status bar, wires the back button and asks
 * the presenter for the item named by the intent extras. The presenter answers through either the
 * success callback or the fail callback.
 */
package com.elvono.xiaoqil.wenchuang.ui.news.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.elvono.xiaoqil.wenchuang.R;
import com.elvono.xiaoqil.wenchuang.app.App;
import com.elvono.xiaoqil.wenchuang.base.BaseActivity;
import com.elvono.xiaoqil.wenchuang.bean.NewsDetailResult;
import com.elvono.xiaoqil.wenchuang.http.HttpException;
import com.elvono.xiaoqil.wenchuang.ui.news.presenter.NewsContract;
import com.elvono.xiaoqil.wenchuang.ui.news.presenter.NewsPresenter;

/**
 * One news item (extras "id" and "type" from the news list): title, time and the HTML body.
 */
public class NewsDetailActivity extends BaseActivity<NewsPresenter> implements NewsContract.View {
    private TextView title_tv;
    private Button black_left;
    private TextView news_title_tv;
    private TextView news_time_tv;
    private WebView news_wv;

    @Override
    protected int getLayoutId() {
        return R.layout.news_detail_layout;
    }

    @Override
    protected void initView() {
        title_tv = findViewById(R.id.title_tv);
        black_left = findViewById(R.id.black_left);
        news_title_tv = findViewById(R.id.news_title_tv);
        news_time_tv = findViewById(R.id.news_time_tv);
        news_wv = findViewById(R.id.news_wv);
    }

    @Override
    protected void initEventAndData() {
        App.transparencyBar(this);
        title_tv.setText("详情");
        black_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A missing extra reaches the presenter as null.
        mPresenter.obtainNewsDetail(getIntent().getStringExtra("id"), getIntent().getStringExtra("type"));
    }

    @Override
    protected NewsPresenter initPresenter() {
        return new NewsPresenter(mApp.getRetrofitManager());
    }

    @Override
    public void obtainNewsDetailSuccess(NewsDetailResult result) {
        // Concatenating with an empty string turns a null title or time into the text "null"
        // instead of passing null to setText.
        news_title_tv.setText("" + result.getResult().getTitle());
        news_time_tv.setText("" + result.getResult().getTime_desc());
        // Loads the body as HTML with a null base URL, so relative links and images in it have
        // nothing to resolve against; a null body shows as the text "null".
        news_wv.loadDataWithBaseURL(null, "" + result.getResult().getContent(), "text/html", "UTF-8", null);
    }

    @Override
    public void obtainNewsDetailFail(HttpException e) {
        // Shows the message carried by the presenter's HttpException.
        Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
