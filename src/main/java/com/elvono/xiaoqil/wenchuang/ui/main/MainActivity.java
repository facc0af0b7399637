/*
 * Runs the app's main screen: a two-tab bottom navigation bar that swaps a home fragment and a
 * "my" fragment in one container, plus an in-app update flow. The tab bar is styled after it is
 * built by reaching into the library's private tab container through reflection. After startup a
 * version check result arrives in checkVersionSuccess; if the server version is higher, a dialog
 * offers the update, and accepting starts a worker thread that downloads the APK. The thread
 * reports progress, completion or failure as Handler messages shown on the UI thread, then
 * launches the system installer. EventBus broadcasts carrying JSON are parsed and shown as dialogs
 * unless their type is "login".
 */
package com.elvono.xiaoqil.wenchuang.ui.main;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.Jzvd;

import com.ashokvarma.bottomnavigation.TextBadgeItem;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.google.gson.Gson;
import com.elvono.xiaoqil.wenchuang.R;
import com.elvono.xiaoqil.wenchuang.base.BaseFragmentActivity;
import com.elvono.xiaoqil.wenchuang.bean.AppliedResult;
import com.elvono.xiaoqil.wenchuang.bean.HomeResult;
import com.elvono.xiaoqil.wenchuang.bean.NewsBeanResult;
import com.elvono.xiaoqil.wenchuang.bean.VersionResult;
import com.elvono.xiaoqil.wenchuang.event.BroadCastEvent;
import com.elvono.xiaoqil.wenchuang.http.HttpException;
import com.elvono.xiaoqil.wenchuang.ui.main.fragment.HomePageFragment;
import com.elvono.xiaoqil.wenchuang.ui.main.fragment.MyFragment;
import com.elvono.xiaoqil.wenchuang.ui.main.presenter.HomeContract;
import com.elvono.xiaoqil.wenchuang.ui.main.presenter.HomePresenter;
import com.elvono.xiaoqil.wenchuang.util.DialogUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLConnection;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseFragmentActivity<HomePresenter> implements HomeContract.View {

    /**
     * These indices equal the positions of the items added to the bar (home first, then my),
     * because onTabSelected passes its position straight to replaceView.
     */
    public static final int TAB_HOME = 0;
    public static final int TAB_MY = 1;

    private int mCurrentItem;
    /**
     * mFragment is the fragment currently shown; the two tab fragments are created once on first
     * use and then only hidden and shown, so their state survives tab switches.
     */
    private Fragment mFragment;
    private Fragment homePageFragment;
    private Fragment myFragment;

    @BindView(R.id.bottom_navigation_bar)
    public BottomNavigationBar mBottomNavigationBar;

    private BottomNavigationItem homeItem;
    private BottomNavigationItem myItem;

    /**
     * Request code passed with the permission request so the result callback can tell it apart.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};


    /**
     * 申请临时 SD卡权限， 7.0中使用Provider读取SD卡文件
     */
    public static void verifyStoragePermissions(Activity activity) {
        int permission;
        // Below API 24 nothing is checked or requested here.
        if (Build.VERSION.SDK_INT >= 24) {
            try {
                permission = ActivityCompat.checkSelfPermission(activity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // Only the write permission is checked, but when it is missing both read and write
                // are requested together.
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    // 没有写的权限，去申请写的权限，会弹出对话框
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
                }
            } catch (Exception e) {
                // Any failure in the check or request is printed and otherwise ignored.
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                // Double-press exit: keyPress true means this is the first press, so it shows a
                // toast, clears the flag and schedules a timer to set it back after 2000 ms. For
                // example, presses at 0 s and 1.5 s exit the app, while presses at 0 s and 2.5 s
                // each only show the toast.
                if (keyPress) {
                    Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
                    keyPress = false;
                    new Timer().schedule(new TimerTask() {
                        @Override
                        public void run() {
                            keyPress = true;
                        }
                    }, 2000);
                } else {
                    // The process is killed outright, so nothing after this line, including
                    // finish(), can be relied on to run.
                    android.os.Process.killProcess(android.os.Process.myPid());
                    this.finish();
                }
                // The back key never reaches super.onKeyDown, so the logic above stands in for the
                // default back handling.
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Flipped to false on the first back press and restored by the timer thread after two seconds.
     */
    private boolean keyPress = true;

    /**
     * The previous fragment is hidden and the target fragment is added on its first use, then
     * shown, all in one transaction. An index other than the two tabs leaves mFragment unchanged,
     * so that fragment is hidden and shown again in the same transaction.
     */
    public synchronized void replaceView(int currentItem) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        if (mFragment != null) {
            transaction.hide(mFragment);
        }
        switch (currentItem) {
            case TAB_HOME:
                if (homePageFragment == null) {
                    homePageFragment = new HomePageFragment();
                    transaction.add(R.id.frameLayout, homePageFragment);
                }
                mFragment = homePageFragment;
                break;
            case TAB_MY:
                if (myFragment == null) {
                    myFragment = new MyFragment();
                    transaction.add(R.id.frameLayout, myFragment);
                } else {
                    ((MyFragment) myFragment).setUseVisible(true);
                }
                mFragment = myFragment;
                // Any Jzvd video playing is released each time the my tab is selected.
                Jzvd.releaseAllVideos();
                break;
        }

        // show() comes after add() so a fragment added in this transaction is also made visible.
        // commit() schedules the transaction rather than running it at once.
        transaction.show(mFragment);
        transaction.commit();

        mCurrentItem = currentItem;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void initEventAndData() {
        mApp.transparencyBar(this);

        // Only a grant is acted on, and only by logging it; a denial is ignored here.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    Log.v("mainlog", "-----读取本地权限被授予-------");

                }
            }
        });
        // Binding must happen before mBottomNavigationBar is used below, otherwise the field is
        // still null.
        ButterKnife.bind(this);
        replaceView(MainActivity.TAB_HOME);

        mBottomNavigationBar.setMode(BottomNavigationBar.MODE_FIXED);
        mBottomNavigationBar.setBackgroundStyle(BottomNavigationBar.BACKGROUND_STYLE_STATIC);
        mBottomNavigationBar.setBarBackgroundColor(R.color.my_white);
        mBottomNavigationBar.setActiveColor(R.color.main_color);
        mBottomNavigationBar.setInActiveColor(R.color.word_grey);
        // A duration of 0 makes tab changes switch without animation.
        mBottomNavigationBar.setAnimationDuration(0);
        homeItem = new BottomNavigationItem(R.mipmap.home_red, "首页");
        myItem = new BottomNavigationItem(R.mipmap.my_red, "我的");
        homeItem.setInactiveIconResource(R.drawable.navbar_home_selector);
        myItem.setInactiveIconResource(R.drawable.navbar_my_selector);

        new TextBadgeItem().setHideOnSelect(false).setBorderWidth(0);
        // The order of addItem calls fixes the positions matched by TAB_HOME and TAB_MY.
        // setFirstSelectedPosition has to be called before initialise() to take effect.
        mBottomNavigationBar.addItem(homeItem)
                .addItem(myItem)
                .setFirstSelectedPosition(TAB_HOME)
                .initialise();
        // The home fragment was already shown by replaceView(TAB_HOME) above, so the listener only
        // handles later taps.
        mBottomNavigationBar.setTabSelectedListener(new BottomNavigationBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                replaceView(position);
            }

            @Override
            public void onTabUnselected(int position) {

            }

            @Override
            public void onTabReselected(int position) {

            }
        });
        // Runs after initialise(), when the tab container already holds the item views this method
        // edits.
        setBottomNavigationItem(mBottomNavigationBar, 5, 40, 12);

        mPresenter.checkVersion();
    }

    /**
     * getDeclaredFields returns only fields declared on the bar's own class. If no field is named
     * mTabContainer, nothing changes. Each tab gets a fixed 56 dp container height and 12 dp side
     * padding.
     */
    public void setBottomNavigationItem(BottomNavigationBar bottomNavigationBar, int drawableTopMargin, final int itemHeightInDp,
                                        int itemTextSize) {
        Field[] fields = bottomNavigationBar.getClass().getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {
            final Field field = fields[i];
            field.setAccessible(true);
            if (field.getName().equals("mTabContainer")) {
                try {
                    final LinearLayout mTabContainer = (LinearLayout) field.get(bottomNavigationBar);
                    for (int j = 0; j < mTabContainer.getChildCount(); j++) {
                        View view = mTabContainer.getChildAt(j);

                        //set item height
                        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip2px(56));
                        FrameLayout frameLayout = view.findViewById(R.id.fixed_bottom_navigation_container);
                        frameLayout.setLayoutParams(flp);
                        frameLayout.setPadding(dip2px(12), dip2px(0), dip2px(12), dip2px(0));

                        //set label text size and bottom padding
                        TextView labelView = view.findViewById(R.id.fixed_bottom_navigation_title);
                        labelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, itemTextSize);
                        labelView.setIncludeFontPadding(false);
                        // With the values passed in initEventAndData the bottom padding is 20 - 12
                        // - 5/2 = 20 - 12 - 2 = 6 dp, since 5/2 is integer division.
                        labelView.setPadding(0, 0, 0, dip2px(20 - itemTextSize - drawableTopMargin / 2));


                        //set drawable size
                        ImageView iconView = view.findViewById(R.id.fixed_bottom_navigation_icon);
                        // The 50 x 50 size and 10 bottom margin are raw pixels, not dp, so the
                        // icon's physical size depends on screen density.
                        FrameLayout.LayoutParams iconLayout = new FrameLayout.LayoutParams(50, 50);
                        iconLayout.setMargins(0, 0, 0, 10);
                        iconLayout.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                        iconView.setLayoutParams(iconLayout);
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Converts dp to pixels using the display density and adds 0.5 so the int cast rounds to
     * nearest; for example 5 dp at density 1.5 gives 7.5 + 0.5 = 8 px.
     */
    public int dip2px(float dpValue) {
        final float scale = this.getApplication().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    @Override
    public void showLoadingL() {

    }

    @Override
    public void showContentL() {

    }

    @Override
    public void showEmptyL(String s) {

    }

    @Override
    public void showEmptyL() {

    }

    @Override
    public void showErrorL() {

    }

    @Override
    public void showErrorL(String msg) {

    }

    @Override
    public void showEmptyL(int retCode, String msg) {

    }

    @Override
    public void showErrorL(int retCode, String msg) {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void setRetryListener(View.OnClickListener listener) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected HomePresenter initPresenter() {
        // The presenter gets its network client from the application object; its results come back
        // through the HomeContract.View callbacks below.
        return new HomePresenter(mApp.getRetrofitManager());
    }

    @Override
    public void obtainNewsListSuccess(NewsBeanResult newsBeanResult) {

    }

    @Override
    public void obtainNewsListFail(HttpException e) {

    }

    @Override
    public void obtainHomeSuccess(HomeResult homeResult) {

    }

    @Override
    public void obtainHomeFail(HttpException e) {

    }

    @Override
    public void checkVersionSuccess(VersionResult versionResult) {
        Log.v("ABC", "---------检查版本成功---------");
        // The installed version is fixed at 2.0 and compared numerically, so a server version_code
        // of "2.1" shows the update dialog while "2.0" shows the up-to-date toast. A non-numeric
        // version_code makes parseFloat throw.
        float mNowVersion = 2.0f;
        float mNewVersion = Float.parseFloat(versionResult.getResult().getVersion_code());
        if (mNewVersion > mNowVersion) {
            content = versionResult.getResult().getContent();
            title = versionResult.getResult().getTitle();

            // The first listener handles cancel and does nothing; the second handles the update
            // button.
            DialogUtil.showUpdateAlertDialog(MainActivity.this, title, content, false, new DialogUtil.AlertDialogBtnClickListener() {
                @Override
                public void clickPositive() {
                    //点击取消更新不做处理
                }
            }, new DialogUtil.AlertDialogBtnClickListener() {
                @Override
                public void clickPositive() {
                    //点击更新
                    final String url = versionResult.getResult().getUrl();
                    Log.v("ABC", "url====" + url);
                    // The download runs on a new thread because network I/O on the main thread
                    // throws NetworkOnMainThreadException.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            downloadApk(url);
                        }
                    }).start();
                }
            });

        } else {
            Toast.makeText(MainActivity.this, "当前已是最新版本", Toast.LENGTH_SHORT).show();
            return;
        }
    }

    @Override
    public void checkVersionFail(HttpException e) {

    }


    /**
     * Runs on the worker thread and touches the UI only through handler messages: what 1 carries a
     * percent, 2 means finished, and 3 means failed.
     */
    private void downloadApk(String url) {
        try {

            long startTime = System.currentTimeMillis();
            Log.v("ABC", "startTime=" + startTime);
            URLConnection con;
            URL url2 = null;
            url2 = new URL(url);
            //  打开连接
            con = url2.openConnection();
            // 输入流
            con.connect();
            InputStream is = con.getInputStream();
            int max = con.getContentLength();
            Log.v("ABC", "总大小=" + max);

            // getContentLength returns -1 when the server sends no length; the exception thrown
            // here is caught below and turned into message 3.
            if (max <= 0) {
                throw new RuntimeException("无法获知文件大小 ");
            }
            if (is == null) {
                throw new RuntimeException("stream is null");
            }
            File file = new File(downLoadPath);
            if (!file.exists()) {
                file.mkdirs();
            }
            //把数据存入路径+文件名
            FileOutputStream fos = new FileOutputStream(downLoadPath + "/新小七文创");
            byte[] buf = new byte[1024];
            int progress = 0;

            // A progress message is sent before every read, so the first reports 0 and the one
            // before end of stream reports 100. For example, with max 2048 and two 1024-byte reads
            // the messages are 0, 50, 100, then the loop ends.
            while (true) {
                Message msg = new Message();
                msg.what = 1;
                Bundle b = new Bundle();
                // Doing the multiplication in float keeps progress * 100 from overflowing int on
                // files over about 21 MB.
                float s = progress * (float) 100 / max;
                b.putInt("progress", (int) s);
                msg.setData(b);
                handler.sendMessage(msg);

                int numread = is.read(buf);
                // At end of stream, message 2 closes the dialog before the installer is launched
                // on the file just written.
                if (numread == -1) {
                    //删除旧版 APK
                    delOldApk();
                    handler.sendEmptyMessage(2);

                    Log.v("ABC", "下载成功");
                    long endTime = System.currentTimeMillis();
                    Log.v("ABC", "下载用时=" + (endTime - startTime));
                    is.close();
                    //调用安装
                    File file1 = new File(downLoadPath, "新小七文创");
                    installApk(MainActivity.this, file1);
                    break;
                }
                //写入文件
                fos.write(buf, 0, numread);
                progress += numread;
                Log.v("ABC", "downLoadFileSize=" + progress);
                Log.v("ABC", "fileSize=" + max);
                Log.v("ABC", "download downLoadFileSize=" + (int) (progress * (float) 100 / max));
            }
        } catch (Exception e) {
            Log.v("ABC", "error: " + e.getMessage(), e);
            handler.sendEmptyMessage(3);
        }
    }


    /**
     * Removes a file of this fixed name from the download folder when it exists.
     */
    private void delOldApk() {
        File file = new File(downLoadPath, "小七文创2.0");
        if (file.exists()) {
            file.delete();
        }
    }

    private void installApk(Context context, File file1) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= 24) {
            //传递参数 1.上下文，2.Manifest中注册provider，3.上面生成的文件路径
            Uri apkUri = FileProvider.getUriForFile(context, "com.elvono.xiaoqil.wenchuang.fileprovider", file1);
            //配置intent标记
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            //设置处理的数据类型
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");

        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(file1), "application/vnd.android.package-archive");

        }
        context.startActivity(intent);
    }

    /**
     * Because the subscription is sticky, it also receives the most recent sticky BroadCastEvent
     * when this subscriber registers. The message is parsed as JSON into AppliedResult, so a
     * message without a type field makes getType() null and the equals call throws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky=true)
    public void WebSocketEvent(BroadCastEvent event) {

        Log.v("ABC", "------广播收到了--2------" + event.getMessage());
        String msgStr = event.getMessage();
        AppliedResult appliedResult = new Gson().fromJson(msgStr, AppliedResult.class);
        if(!appliedResult.getType().equals("login")) {
            DialogUtil.showApplyAlertDialog(MainActivity.this, "", "", appliedResult.getMsg(), true, new DialogUtil.AlertDialogBtnClickListener() {
                @Override
                public void clickPositive() {
                }

            });
        }
    }

    /**
     * Receives the same event type without stickiness and takes no action.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BroadCastEvent event) {

    }


    ////////////////////////////////////更新APK需要的参数////////////////////////////////////////////////
    private ProgressDialog downloadDialog;
    /**
     * Folder that downloadApk creates if needed and writes the downloaded APK into.
     */
    String downLoadPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Download";
    String newFileName = "小七文创2.0.apk";
    String oldFileName = "小七文创2.0.apk";
    private ProgressDialog progressDialog;
    private String content = "";
    private String title = "";

    //新建Handler，收到下载消息时弹出进度框，下载结束或失败时关闭
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The progress dialog is created and shown on the first progress message; later
            // messages only update its value.
            if (msg.what == 1) {
                if (downloadDialog == null) {
                    downloadDialog = new ProgressDialog(MainActivity.this);
                    downloadDialog.setTitle("正在下载");
                    downloadDialog.setIcon(R.mipmap.around_logo);
                    downloadDialog.setMessage("下载时间比较长，请耐心等待");
                    downloadDialog.setCancelable(false);
                    downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    downloadDialog.show();
                }
                downloadDialog.setProgress(msg.getData().getInt("progress"));
            } else {
                // 2: downloaded; 3: the download failed, possibly before the dialog was shown
                if (downloadDialog != null) {
                    downloadDialog.dismiss();
                }
                if (msg.what == 3) {
                    Toast.makeText(MainActivity.this, "更新下载失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    @Override
    public void hideLoadingL() {

    }
}
