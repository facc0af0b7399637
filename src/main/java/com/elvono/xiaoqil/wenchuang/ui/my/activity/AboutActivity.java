/*
 * Shows an "about us" page whose body is HTML fetched through the presenter. initEventAndData
 * binds the views, makes the back button finish the screen, sets the title and requests service
 * content with the argument "1". obtainMyServiceSuccess parses that content with Html.fromHtml.
 * Each img tag gets a LevelListDrawable at once and a background thread that downloads the
 * picture. The thread posts the bitmap to the handler, which puts it into that drawable on the
 * main thread and re-sets the text so the TextView shows it. Every other MyContract callback is
 * empty.
 */
package com.elvono.xiaoqil.wenchuang.ui.my.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvono.xiaoqil.wenchuang.R;
import com.elvono.xiaoqil.wenchuang.app.App;
import com.elvono.xiaoqil.wenchuang.base.BaseActivity;
import com.elvono.xiaoqil.wenchuang.bean.MyMissionDetailResult;
import com.elvono.xiaoqil.wenchuang.bean.MyServiceResult;
import com.elvono.xiaoqil.wenchuang.bean.PersonalCenterResult;
import com.elvono.xiaoqil.wenchuang.bean.UploadResult;
import com.elvono.xiaoqil.wenchuang.bean.UserinfoResult;
import com.elvono.xiaoqil.wenchuang.bean.Users;
import com.elvono.xiaoqil.wenchuang.http.HttpException;
import com.elvono.xiaoqil.wenchuang.ui.main.presenter.MyContract;
import com.elvono.xiaoqil.wenchuang.ui.main.presenter.MyPresenter;

import java.io.InputStream;
import java.net.URL;

public class AboutActivity extends BaseActivity<MyPresenter> implements MyContract.View{
    @BindView(R.id.title_tv)
    public TextView title_tv;
    @BindView(R.id.black_left)
    public Button black_left;
    @BindView(R.id.about_tv)
    public TextView about_tv;
    @Override
    protected int getLayoutId() {
        return R.layout.about_layout;
    }

    @Override
    protected void initEventAndData() {
        ButterKnife.bind(this);
        black_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title_tv.setText("关于我们");
        App.transparencyBar(this);
        // The answer arrives in obtainMyServiceSuccess. On failure obtainMyServiceFail does
        // nothing, so about_tv keeps whatever text it had.
        mPresenter.obtainMyService("1");
    }
    /**
     * The no-argument Handler constructor ties it to the looper of the thread that builds the
     * activity, so handleMessage runs there. It is the only place a downloaded bitmap reaches a
     * view.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only code 1123 is handled. The download threads send that same code, with obj as a
            // two-element array of drawable and bitmap.
            if(msg.what == 1123){
                // obj holds the image's own drawable and its bitmap.
                LevelListDrawable image = (LevelListDrawable) ((Object[]) msg.obj)[0];
                Bitmap bitmap = (Bitmap) ((Object[]) msg.obj)[1];
                Drawable drawable = new BitmapDrawable(null, bitmap);
                // Level 1 holds the bitmap. Setting the bounds to the bitmap's pixel size replaces
                // the 200x200 placeholder bounds, so a 640x480 image is laid out at 640x480 once
                // level 1 is selected.
                image.addLevel(1, 1, drawable);
                image.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                image.setLevel(1);
                //刷新
                CharSequence t = about_tv.getText();
                // Setting the same text again makes the TextView lay out its spans again, so the
                // image span's new bounds are used for the line.
                about_tv.setText(t);
                about_tv.invalidate();
            }
        }
    };

    @Override
    protected void initView() {

    }

    @Override
    protected MyPresenter initPresenter() {
        return new MyPresenter(mApp.getRetrofitManager());
    }

    @Override
    public void obtainMyServiceSuccess(MyServiceResult data) {
        Log.v("shiran","------获取我的服务 成功-----------");
        // FROM_HTML_MODE_COMPACT parses the content. The null tag handler means tags Html does not
        // know are skipped.
        about_tv.setText(Html.fromHtml(data.getResult().getContent(),Html.FROM_HTML_MODE_COMPACT,new Html.ImageGetter() {
            // Called synchronously during parsing, once per img tag. It has to return at once, so
            // it hands back a drawable of this image's own and starts one thread per image. Level 0
            // holds the error placeholder and level 1 the downloaded bitmap.
            public Drawable getDrawable(final String source) {
                final LevelListDrawable image = new LevelListDrawable();
                new Thread(new Runnable() {
                    public void run() {
                        //处理图片加载错误时候的处理,默认处理(占位图片)
                        image.addLevel(0, 0, getResources().getDrawable(R.mipmap.error));
                        image.setBounds(0, 0, 200, 200);
                        InputStream inputstream;
                        try {
                            // A malformed source or any failure while opening or reading the
                            // stream falls into the catch, and the placeholder stays.
                            inputstream = new URL(source).openStream();
                            final Bitmap bitmap = BitmapFactory.decodeStream(inputstream);
                            // keep the placeholder when the data could not be decoded
                            if (bitmap == null) {
                                return;
                            }
                            //下载完成后回调刷新,必须的在主线程进行,不然会出现拒绝执行
                            Message msg = handler.obtainMessage();
                            msg.what = 1123;
                            msg.obj = new Object[]{image, bitmap};
                            handler.sendMessage(msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();//开启一个子线程
                return image;
            }
        }, null));

    }

    @Override
    public void obtainMyServiceFail(HttpException exception) {

    }

    @Override
    public void uploadSuccess(UploadResult data) {

    }

    @Override
    public void uploadFail(HttpException exception) {

    }

    @Override
    public void obtainPersonalCenterSuccess(PersonalCenterResult data) {

    }

    @Override
    public void obtainPersonalCenterFail(HttpException exception) {

    }

    @Override
    public void obtainCodeSuccess(Users data) {

    }

    @Override
    public void obtainCodeFail(HttpException exception) {

    }

    @Override
    public void modifyPwdSuccess(Users data) {

    }

    @Override
    public void modifyPwdFail(HttpException exception) {

    }

    @Override
    public void modifyUserinfoSuccess(Users data) {

    }

    @Override
    public void modifyUserinfoFail(HttpException exception) {

    }

    @Override
    public void logoutSuccess(Users data) {

    }

    @Override
    public void logoutFail(HttpException exception) {

    }


    @Override
    public void obtainMyMissionSuccess(MyMissionDetailResult data) {

    }

    @Override
    public void obtainMyMissionFail(HttpException exception) {

    }

    @Override
    public void obtainUserinfoSuccess(UserinfoResult data) {

    }

    @Override
    public void obtainUserinfoFail(HttpException exception) {

    }
}
