/*
 * Opens the address given in the intent extra url in a WebView with JavaScript, zoom and
 * cache-first settings. It shows an alert for broadcast events the same way PreviewActivity does.
 * initView registers the activity with EventBus. initEventAndData then binds the view, starts the
 * page load and applies the settings.
 */
package com.elvono.xiaoqil.wenchuang.ui.mission.activity;

import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.elvono.xiaoqil.wenchuang.R;
import com.elvono.xiaoqil.wenchuang.base.BaseActivity;
import com.elvono.xiaoqil.wenchuang.bean.AppliedResult;
import com.elvono.xiaoqil.wenchuang.event.BroadCastEvent;
import com.elvono.xiaoqil.wenchuang.presenter.IPresenter;
import com.elvono.xiaoqil.wenchuang.util.DialogUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebViewActivity extends BaseActivity {
    @BindView(R.id.exfile_wv)
    WebView wv;
    @Override
    protected int getLayoutId() {
        return R.layout.webview_layout;
    }

    @Override
    protected void initView() {
        // Once the activity is registered, any sticky BroadCastEvent already posted reaches
        // WebSocketEvent straight away.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initEventAndData() {
        // This must run before wv is used below, because it is what fills that field.
        ButterKnife.bind(this);
        String url = getIntent().getStringExtra("url");
        // The load starts before the settings that follow are applied. If the extra is missing,
        // url is null.
        wv.loadUrl(url);
        WebSettings webSettings = wv.getSettings();
        //设置支持javascript脚本
        webSettings.setJavaScriptEnabled(true);
        // A wide viewport combined with overview mode fits the page to the screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        //支持缩放
        webSettings.setBuiltInZoomControls(true);
        // Pinch zoom stays available while the on-screen zoom buttons are hidden.
        webSettings.setDisplayZoomControls(false);
        //设置对网页内容的缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        //设置允许访问文件数据
        webSettings.setAllowFileAccess(true);
        //设置支持javascript打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置网页图片是否自动加载
        webSettings.setLoadsImagesAutomatically(true);
        //设置默认的编码格式
        webSettings.setDefaultTextEncodingName("utf-8");
    }

    @Override
    protected IPresenter initPresenter() {
        // Returns null because this screen makes no presenter requests.
        return null;
    }
    /**
     * Same handler as in PreviewActivity: it runs on the main thread, parses the message as
     * AppliedResult and shows an alert for any type other than login.
     */
    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    public void WebSocketEvent(BroadCastEvent event) {
        Log.v("ABC","------广播收到了--2------"+event.getMessage());
        Gson gson = new Gson();
        AppliedResult appliedResult = gson.fromJson(event.getMessage(),AppliedResult.class);
        if(!appliedResult.getType().equals("login")){
            DialogUtil.showApplyAlertDialog(this, "", "", appliedResult.getMsg(), true, new DialogUtil.AlertDialogBtnClickListener() {
                @Override
                public void clickPositive() {
                }
            });
        }
    }
}
