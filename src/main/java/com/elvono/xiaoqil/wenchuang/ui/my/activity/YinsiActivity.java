/*
 * Shows a page whose body is HTML fetched through MyPresenter and rendered in yinsi_tv, loading
 * its images in the background. initEventAndData binds the views, makes the back button finish the
 * activity, sets the title and calls obtainMyService with "3". obtainMyServiceSuccess parses the
 * returned content. For each img tag a LevelListDrawable is returned at once, and a worker thread
 * downloads the picture and hands the drawable and the bitmap to handler. The handler installs the
 * picture on the main thread and sets the text again. Every other MyContract.View callback is left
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

import java.net.URL;

public class YinsiActivity extends BaseActivity<MyPresenter> implements MyContract.View{


    @BindView(R.id.black_left)
    public Button black_left;

    @BindView(R.id.title_tv)
    public TextView title_tv;

    @BindView(R.id.yinsi_tv)
    public TextView yinsi_tv;

    @Override
    protected void initEventAndData() {

        // The fields marked with BindView are null until this runs, so the listener and title
        // lines must come after it.
        ButterKnife.bind(this);
        black_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        App.transparencyBar(YinsiActivity.this);

        title_tv.setText("隐私协议");

        // The request differs from XieyiActivity's only in the argument: this one passes "3" and
        // that one passes "2".
        mPresenter.obtainMyService("3");
    }

    @Override
    protected void initView() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.yinsi_layout;
    }

    @Override
    protected MyPresenter initPresenter() {

        return new MyPresenter(mApp.getRetrofitManager());
    }

    @Override
    public void uploadSuccess(UploadResult uploadResult) {

    }

    @Override
    public void uploadFail(HttpException httpException) {

    }

    @Override
    public void obtainCodeSuccess(Users users) {

    }

    @Override
    public void obtainCodeFail(HttpException httpException) {

    }

    @Override
    public void modifyPwdSuccess(Users users) {

    }

    @Override
    public void modifyPwdFail(HttpException httpException) {

    }

    @Override
    public void modifyUserinfoSuccess(Users users) {

    }

    @Override
    public void modifyUserinfoFail(HttpException httpException) {

    }

    @Override
    public void logoutSuccess(Users users) {

    }

    @Override
    public void logoutFail(HttpException httpException) {

    }

    @Override
    public void obtainUserinfoSuccess(UserinfoResult userinfoResult) {

    }

    @Override
    public void obtainUserinfoFail(HttpException httpException) {

    }

    @Override
    public void obtainMyServiceSuccess(MyServiceResult myServiceResult) {
        // fromHtml calls the ImageGetter for each img tag, and each call hands back a drawable of
        // that image's own.
        yinsi_tv.setText(Html.fromHtml(myServiceResult.getResult().getContent(), Html.FROM_HTML_MODE_COMPACT, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                // The span created by fromHtml holds this exact instance, so levels and bounds set
                // on it later appear after the text is set again.
                final LevelListDrawable image = new LevelListDrawable();
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        // Level 0 is where a LevelListDrawable starts, so the error mipmap at 200
                        // by 200 stays shown whenever no picture arrives.
                        image.addLevel(0, 0,getResources().getDrawable(R.mipmap.error));
                        image.setBounds(0, 0, 200, 200);
                        try {

                            // A stream that cannot be decoded yields a null bitmap, which the
                            // handler ignores. A malformed URL or an I/O error throws, is only
                            // printed, and sends no message, so the placeholder stays in both
                            // cases.
                            Bitmap bitmap = BitmapFactory.decodeStream(new URL(source).openStream());
                            Message message = handler.obtainMessage();
                            // This code must match the value that handleMessage checks for.
                            message.what = 1123;
                            message.obj = new Object[]{image, bitmap};
                            handler.sendMessage(message);


                        } catch (Exception e) {

                            e.printStackTrace();
                        }
                    }
                }).start();
                return image;
            }
        }, null));
    }

    @Override
    public void obtainMyServiceFail(HttpException httpException) {

    }

    @Override
    public void obtainPersonalCenterSuccess(PersonalCenterResult personalCenterResult) {

    }

    @Override
    public void obtainPersonalCenterFail(HttpException httpException) {

    }

    @Override
    public void obtainMyMissionSuccess(MyMissionDetailResult myMissionDetailResult) {

    }

    @Override
    public void obtainMyMissionFail(HttpException httpException) {

    }

    /**
     * The handler is built without a Looper argument while the activity is constructed, so
     * messages are handled on the main thread, where yinsi_tv can be changed.
     */
    private Handler handler = new Handler(){

        public void handleMessage(Message msg) {
            if(msg.what== 1123){
                // obj holds the image's own drawable and its bitmap.
                LevelListDrawable image = (LevelListDrawable) ((Object[]) msg.obj)[0];
                Bitmap bitmap = (Bitmap) ((Object[]) msg.obj)[1];
                if (bitmap == null) {
                    return;
                }
                BitmapDrawable bitmapDrawable = new BitmapDrawable(null,bitmap);
                //将服务端请求的图片以等级1的形式适配到Drawable
                image.addLevel(1,1, bitmapDrawable);
                // Example: for a 300 by 150 bitmap the bounds change from 200 by 200 to 300 by
                // 150, and setLevel(1) makes the picture replace the placeholder.
                image.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                image.setLevel(1);
                // re-set the text so the TextView lays out the new image size
                CharSequence t=yinsi_tv.getText();
                yinsi_tv.setText(t);
                yinsi_tv.invalidate();
            }
        }
    };
}
