/*
 * Shows a page whose body is HTML fetched through MyPresenter and rendered in xieyi_tv, with the
 * images loading in the background. initEventAndData binds the views, makes the back button finish
 * the activity, sets the title and calls obtainMyService with "2". obtainMyServiceSuccess turns
 * the returned content into styled text. For each img tag the ImageGetter returns a
 * LevelListDrawable at once and starts a thread that downloads the image and posts the drawable
 * and the bitmap to handler. The handler then swaps the image in on the main thread and sets the
 * text again. Every other MyContract.View callback is empty.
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

public class XieyiActivity extends BaseActivity<MyPresenter> implements MyContract.View {


    @BindView(R.id.black_left)
    public Button black_left;
    @BindView(R.id.title_tv)
    public TextView title_tv;
    @BindView(R.id.xieyi_tv)
    public TextView xieyi_tv;

    @Override
    protected void initEventAndData() {

        // Fields marked with BindView are null until this call, so it must come before the
        // listener and title lines.
        ButterKnife.bind(this);
        black_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        App.transparencyBar(XieyiActivity.this);

        title_tv.setText("服务协议");

        // The request differs from YinsiActivity's only in the argument: this one passes "2" and
        // that one passes "3".
        mPresenter.obtainMyService("2");
    }

    @Override
    protected void initView() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.xieyi_layout;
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
        // fromHtml asks the ImageGetter once per img tag, and each call returns a drawable of that
        // image's own.
        xieyi_tv.setText(Html.fromHtml(myServiceResult.getResult().getContent(), Html.FROM_HTML_MODE_COMPACT, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                // This instance is returned at once and filled in later. The span keeps this
                // reference, so changes to its levels and bounds appear once the text is set
                // again.
                final LevelListDrawable image = new LevelListDrawable();
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        // The error mipmap goes at level 0, which is the drawable's starting
                        // level. The 200 by 200 bounds give it room, so it stays visible whenever
                        // the download or the decode fails.
                        image.addLevel(0, 0,getResources().getDrawable(R.mipmap.error));
                        image.setBounds(0, 0, 200, 200);
                        try {

                            // decodeStream returns null for data it cannot decode, and the handler
                            // treats that as no image. A bad URL or a failed connection throws
                            // instead and is only logged, so no message is sent and the
                            // placeholder stays.
                            Bitmap bitmap = BitmapFactory.decodeStream(new URL(source).openStream());
                            Message message = handler.obtainMessage();
                            // handleMessage checks for this same code, so the two values must stay
                            // equal.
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
     * The handler is made with no Looper argument while the activity is being constructed, so
     * handleMessage runs on the main thread, where the TextView may be changed.
     */
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            if (msg.what == 1123) {
                // obj holds the image's own drawable and its bitmap.
                LevelListDrawable image = (LevelListDrawable) ((Object[]) msg.obj)[0];
                Bitmap bitmap = (Bitmap) ((Object[]) msg.obj)[1];
                if (bitmap == null) {
                    return;
                }
                BitmapDrawable bitmapDrawable = new BitmapDrawable(null, bitmap);
                // Example: a 640 by 480 bitmap is added at level 1, the bounds grow from 200 by
                // 200 to 640 by 480, and setLevel(1) switches the drawable from the placeholder to
                // the picture.
                image.addLevel(1, 1, bitmapDrawable);
                image.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                image.setLevel(1);
                // re-set the text so the TextView lays out the new image size
                CharSequence t = xieyi_tv.getText();
                xieyi_tv.setText(t);
                xieyi_tv.invalidate();
            }
        }
    };

}
