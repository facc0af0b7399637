/*
 * Builds an activity that asks the presenter to generate a PDF from the "pcate" intent extra as
 * soon as it starts, then lets the user download that file or email it. initEventAndData binds the
 * views, requests storage permission, starts generation and wires the buttons. makePDFFileSuccess
 * stores the returned file URL and id in fields that the download and email clicks later read.
 * Until that callback has run, both fields stay empty, and the download button only shows a
 * notice. Download results come back through the handler, which turns them into a dialog or a
 * toast.
 */
package com.elvono.xiaoqil.wenchuang.ui.my.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvono.xiaoqil.wenchuang.R;
import com.elvono.xiaoqil.wenchuang.app.App;
import com.elvono.xiaoqil.wenchuang.base.BaseActivity;
import com.elvono.xiaoqil.wenchuang.bean.CateResult;
import com.elvono.xiaoqil.wenchuang.bean.EmailResult;
import com.elvono.xiaoqil.wenchuang.bean.MissionCateResult;
import com.elvono.xiaoqil.wenchuang.bean.MyMissionResult;
import com.elvono.xiaoqil.wenchuang.bean.PDFResult;
import com.elvono.xiaoqil.wenchuang.http.HttpException;
import com.elvono.xiaoqil.wenchuang.ui.my.presenter.MyMissionContract;
import com.elvono.xiaoqil.wenchuang.ui.my.presenter.MyMissionPresenter;
import com.elvono.xiaoqil.wenchuang.util.DialogUtil;
import com.elvono.xiaoqil.wenchuang.util.DownloadUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Implements the whole MyMissionContract.View interface, but only the PDF-generation and email
 * callbacks do anything here; the category and mission-list callbacks are left empty.
 */
public class MakeFileActivity extends BaseActivity<MyMissionPresenter> implements MyMissionContract.View {

    @BindView(R.id.success_tv)
    public TextView success_tv;
    @BindView(R.id.title_tv)
    public TextView title_tv;

    @BindView(R.id.email_et)
    public EditText email_et;
    @BindView(R.id.email_btn)
    public Button email_btn;


    @BindView(R.id.black_left)
    public Button black_left;

    //下载到sd文件链接
    private String file_url = "";
    //文件id
    private String file_id = "";

    @BindView(R.id.download_pdf_btn)
    public Button download_pdf_btn;

    private ProgressDialog progressDialog = null;

    /**
     * Turns download results into UI feedback on the thread that created it, the activity's main
     * thread, whatever thread DownloadUtil calls its listener on. Code 1 means success, code 2
     * means in progress, and any other value counts as a failure.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                DialogUtil.showAlertDialog(MakeFileActivity.this, "下载成功，文件已存入手机内部存储设备根目录下Download文件夹中", true, new DialogUtil.AlertDialogBtnClickListener() {
                    @Override
                    public void clickPositive() {

                    }
                });
            } else if (msg.what == 2) {
                Toast.makeText(MakeFileActivity.this, "下载中", Toast.LENGTH_SHORT).show();
            } else {
                // downFile reports failure with code 3, which matches neither 1 nor 2 and so lands
                // in this branch.
                Toast.makeText(MakeFileActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.make_file_layout;
    }


    @Override
    protected void initView() {


    }

    @Override
    protected void initEventAndData() {
        // The injected view fields stay null until this bind runs, so it must come before the
        // listener setup and setText calls below.
        ButterKnife.bind(this);
        // The result is only logged; a denial is not handled here, and the download button does
        // not check it.
        new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    Log.v("shiran", "-----读取本地权限被授予-------");
                }
            }
        });
        black_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        App.transparencyBar(this);
        title_tv.setText("生成文件");
        // The extra comes from whichever screen started this activity and is passed unchanged to
        // the presenter; a missing extra yields null.
        String pcate = getIntent().getStringExtra("pcate");
        // This starts file generation. The result arrives in makePDFFileSuccess or
        // makePDFFileFail, and only the success path fills file_url and file_id.
        mPresenter.makePDFFile(pcate);

        email_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String mail = email_et.getText().toString();
                // Only an empty address is rejected; any other text is passed to the presenter as
                // typed.
                if (mail.equals("")) {
                    DialogUtil.showAlertDialog(MakeFileActivity.this, "请输入邮箱", true, new DialogUtil.AlertDialogBtnClickListener() {
                        @Override
                        public void clickPositive() {

                        }
                    });
                    return;
                }

                // file_id is read at click time, so it holds the generated file's id only after
                // makePDFFileSuccess has run.
                mPresenter.sendEmail(mail, file_id);
            }
        });

        download_pdf_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // file_url is empty until generation succeeds, so this notice also covers taps
                // made while generation is still running or after it failed.
                if (file_url.equals("")) {
                    DialogUtil.showAlertDialog(MakeFileActivity.this, "还没有任务可以下载", true, new DialogUtil.AlertDialogBtnClickListener() {
                        @Override
                        public void clickPositive() {

                        }
                    });
                } else {
                    // The timestamp makes each saved name distinct per second. Two taps within the
                    // same second produce the same file name. It has no colons, which external
                    // storage rejects in a file name.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
                    //获取当前时间
                    Date date = new Date();
                    String time = simpleDateFormat.format(date);

                    Log.v("ABC", "当前时间====== " + simpleDateFormat.format(date));

                    // With the timestamp pattern above, the saved name is this prefix, an
                    // underscore, the date with dashes, and the time with dashes; downFile appends
                    // ".pdf".
                    downFile("小七文创_任务作品_"+time, file_url);
                }
            }
        });

    }

    public void downFile(String filename, String totalUrl) {
        // The target directory is the "Download" folder under the external storage root, which
        // matches the path given in the success dialog.
        DownloadUtil.get().download(totalUrl, Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Download",
                filename + ".pdf", new DownloadUtil.OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess(File file) {
                        // The listener only posts a code, and the handler shows the dialog.
                        handler.sendEmptyMessage(1);
                    }

                    @Override
                    public void onDownloading(int progress) {

                    }

                    @Override
                    public void onDownloadFailed(Exception e) {
                        // The exception is only logged; the user sees just the generic failure
                        // toast.
                        handler.sendEmptyMessage(3);
                        Log.v("ABC", "下载失败了=========" + e.getMessage());
                    }
                });
    }


    @Override
    protected MyMissionPresenter initPresenter() {
        // The presenter shares the app-wide Retrofit manager taken from mApp.
        return new MyMissionPresenter(mApp.getRetrofitManager());
    }

    @Override
    public void obtainFirstCateSuccess(CateResult cateResult) {

    }

    @Override
    public void obtainFirstCateFail(HttpException he) {

    }

    @Override
    public void obtainFirstSecondCateSuccess(MissionCateResult missionCateResult) {

    }

    @Override
    public void obtainFirstSecondCateFail(HttpException he) {

    }

    @Override
    public void obtainMyMissionListSuccess(MyMissionResult myMissionResult) {

    }

    @Override
    public void obtainMyMissionListFail(HttpException he) {

    }

    @Override
    public void makePDFFileSuccess(PDFResult pdfResult) {
        Log.v("shiran", "--------生成文件成功--------");
        success_tv.setText("文件生成成功");

        Log.v("ABC", "文件下载路径-------" + pdfResult.getResult().getFile());
        // These two fields are the only state linking generation to the later download and email
        // actions.
        file_url = pdfResult.getResult().getFile();
        file_id = pdfResult.getResult().getId();

        DialogUtil.showAlertDialog(MakeFileActivity.this, "文件生成成功", true, new DialogUtil.AlertDialogBtnClickListener() {
            @Override
            public void clickPositive() {

            }
        });
    }

    @Override
    public void makePDFFileFail(HttpException he) {
        // The status text uses getmMessage while the dialog below uses getMessage, so the two can
        // show different text.
        success_tv.setText(he.getmMessage());

        DialogUtil.showAlertDialog(MakeFileActivity.this, he.getMessage(), true, new DialogUtil.AlertDialogBtnClickListener() {
            @Override
            public void clickPositive() {

            }
        });
    }

    @Override
    public void sendEmailSuccess(EmailResult emailResult) {
        Log.v("shiran", "--------发送邮件成功------");
        DialogUtil.showAlertDialog(MakeFileActivity.this, "发送邮件成功", true, new DialogUtil.AlertDialogBtnClickListener() {
            @Override
            public void clickPositive() {

            }
        });
    }

    @Override
    public void sendEmailFail(HttpException he) {
        DialogUtil.showAlertDialog(MakeFileActivity.this, he.getMessage(), true, new DialogUtil.AlertDialogBtnClickListener() {
            @Override
            public void clickPositive() {

            }
        });
    }
}
