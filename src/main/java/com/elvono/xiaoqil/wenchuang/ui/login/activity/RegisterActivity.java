/*
 * Collects a nickname, real name, ID number and two ID-card photos for sign-up, then passes them
 * to RegisterSchoolActivity as extras. Tapping either photo view records the active slot in
 * currentPic and opens an ActionSheet, whose choice starts the gallery (request 1) or the camera
 * (request 2). onActivityResult shows the returned image in that slot and calls prepareUploadData.
 * That method sends the file through the presenter, shows a blocking progress dialog and disables
 * Next until uploadSuccess or uploadFail runs. A successful upload writes the returned URL into
 * id_card_A_tv or id_card_B_tv, and those texts are what Next checks and forwards.
 */
package com.elvono.xiaoqil.wenchuang.ui.login.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvono.xiaoqil.wenchuang.widget.ActionSheet;
import com.elvono.xiaoqil.wenchuang.R;
import com.elvono.xiaoqil.wenchuang.app.App;
import com.elvono.xiaoqil.wenchuang.base.BaseActivity;
import com.elvono.xiaoqil.wenchuang.bean.MajorResult;
import com.elvono.xiaoqil.wenchuang.bean.SchoolResult;
import com.elvono.xiaoqil.wenchuang.bean.UploadResult;
import com.elvono.xiaoqil.wenchuang.bean.UserResult;
import com.elvono.xiaoqil.wenchuang.bean.Users;
import com.elvono.xiaoqil.wenchuang.http.HttpException;
import com.elvono.xiaoqil.wenchuang.http.RetrofitManager;
import com.elvono.xiaoqil.wenchuang.ui.login.presenter.RegisterContract;
import com.elvono.xiaoqil.wenchuang.ui.login.presenter.RegisterPresenter;
import com.elvono.xiaoqil.wenchuang.util.DialogUtil;
import com.elvono.xiaoqil.wenchuang.util.FileUtil;
import com.elvono.xiaoqil.wenchuang.util.SharedPreferenceUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Serves as both the presenter's view and the ActionSheet's listener, so presenter results and
 * sheet choices both reach this activity as callbacks.
 */
public class RegisterActivity extends BaseActivity<RegisterPresenter> implements RegisterContract.View,ActionSheet.OnActionSheetSelected{


    @BindView(R.id.title_tv)
    public TextView title_tv;
    @BindView(R.id.nickname_et)
    public EditText nickname_et;
    @BindView(R.id.realname_et)
    public EditText realname_et;
    @BindView(R.id.idcard_et)
    public EditText idcard_et;

    @BindView(R.id.idcard_a)
    public ImageView idcard_a_iv;
    @BindView(R.id.idcard_b)
    public ImageView idcard_b_iv;

    /**
     * Holds the URL returned for the "zhengmian" photo, written by uploadSuccess; this text, not
     * the local path, is what Next checks and forwards.
     */
    @BindView(R.id.id_card_A_tv)
    public TextView id_card_A_tv;
    /**
     * Holds the URL for the other photo, filled whenever currentPic is anything other than
     * "zhengmian".
     */
    @BindView(R.id.id_card_B_tv)
    public TextView id_card_B_tv;

    @BindView(R.id.register_next_btn)
    public Button next_btn;
    @BindView(R.id.black_left)
    public Button black_left;


    //昵称，真实姓名，身份证号，照片
    private String nickname = "";
    private String realname = "";
    private String idcard = "";
    /**
     * Each path is the absolute path of the file picked or shot for its slot and is passed
     * straight to prepareUploadData.
     */
    private String a_local_path = ""; //正面 图片本地路径
    private String b_local_path = ""; //反面图片本地路径

    private String id_card_a = "";
    private String id_card_b = "";

    /**
     * Set to "zhengmian" or "fanmian" by the photo taps and read later by onActivityResult and
     * uploadSuccess; any other value, including the initial empty string, routes to the second
     * slot.
     */
    private String currentPic = "";//当前操作是第一张还是第二张

    /**
     * prepareUploadData creates a new dialog on each call, and both upload callbacks dismiss it,
     * so they depend on an upload having been started first.
     */
    private ProgressDialog progressDialog = null;


    @Override
    protected int getLayoutId() {
        return R.layout.register_layout;
    }

    /**
     * The two permission requests only log a grant; a denial has no effect here, and the camera
     * path checks the permission again in takePic.
     */
    @Override
    protected void initEventAndData() {
        App.transparencyBar(this);

        title_tv.setText("注册");
        black_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //动态申请相机权限以及读取相册权限
        RxPermissions rxPermissions = new RxPermissions(this);
                rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean){
                            Log.v("appdebug","-----读取相册权限被授予-------");
                        }
                    }
                });
        rxPermissions.request(Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean){
                            Log.v("appdebug","-----读取相机权限被授予-------");
                        }
                    }
                });

        idcard_a_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPic ="zhengmian";
                // This activity is passed as the listener, so the sheet's choice returns through
                // onClick(int).
                ActionSheet.showSheet(RegisterActivity.this,RegisterActivity.this,null);
            }
        });
        idcard_b_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPic ="fanmian";
                ActionSheet.showSheet(RegisterActivity.this,RegisterActivity.this,null);
            }
        });


        //下一步
        next_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three texts are read again on every tap, so the extras always match the
                // current input.
                nickname = nickname_et.getText().toString();
                realname = realname_et.getText().toString();
                 idcard = idcard_et.getText().toString();

                Intent intent = new Intent(RegisterActivity.this,RegisterSchoolActivity.class);

                intent.putExtra("nickname",nickname);
                intent.putExtra("realname",realname);
                intent.putExtra("idcard",idcard);
                // The photo extras are the uploaded URLs shown in the text views, not the local
                // file paths.
                intent.putExtra("id_card_a",id_card_A_tv.getText());
                intent.putExtra("id_card_b",id_card_B_tv.getText());

                Log.v("appdebug","nickname=="+nickname);
                Log.v("appdebug","realname=="+realname);
                Log.v("appdebug","idcard=="+idcard);
                Log.v("ABC","id_card_a=="+id_card_A_tv.getText());
                Log.v("ABC","id_card_b=="+id_card_B_tv.getText());
                // Next proceeds only when none of the five values equals the empty string;
                // otherwise an alert asks for complete input and no activity starts.
                if (nickname.equals("") ||realname.equals("")||idcard.equals("")||id_card_A_tv.getText().equals("")||id_card_B_tv.getText().equals("")){
                    DialogUtil.showAlertDialog(RegisterActivity.this, "请将信息填写完整", true, new DialogUtil.AlertDialogBtnClickListener() {
                        @Override
                        public void clickPositive() {

                        }

                    });
                }else{
                    startActivity(intent);
                }

            }
        });

    }

    /**
     * 上传图片数据
     */
    private void prepareUploadData(String path) {
        // The form carries three parts: the file under "file-avatar", a plain "file" field, and a
        // nested multipart with the same file under "files-avatar".
        File file1 = new File(path);
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("application/octet-stream"), file1);
        //1.1创建MultipartBody的builder对象
        MultipartBody.Builder builder = new MultipartBody.Builder("AaB03x")
                .setType(MultipartBody.FORM)//表单类型
                .addFormDataPart("file-avatar", file1.getName(), requestFile);
        //2.创建part
        builder.addFormDataPart("file", "file-avatar");
        File file2 = new File(path);
        RequestBody body = new MultipartBody.Builder("BbC04y")
                .addPart(Headers.of("Content-Disposition", "form-data; filename=\"img.jpg\""),
                        RequestBody.create(MediaType.parse("image/jpg"), new File(path))).build();
        builder.addFormDataPart("files-avatar", file2.getName(), body);

        // The presenter receives the list of these parts rather than the built body.
        List<MultipartBody.Part> parts = builder.build().parts();
        //调用上传的方法
        mPresenter.upload(parts);

        // The dialog opens after the upload is requested and cannot be cancelled, so only
        // uploadSuccess or uploadFail closes it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("请稍等");
        progressDialog.setIcon(R.mipmap.around_logo);
        progressDialog.setMessage("图片正在上传");
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();


        // Next stays disabled while the upload runs, so the user cannot go on before a URL
        // arrives; both callbacks enable it again.
        next_btn.setEnabled(false);

    }

    /**
     * 简单的转为RequestBody
     */
    private RequestBody toRequestBody(String content) {
        RequestBody requestBody;
        // Wraps a string as a text/plain body, for use as a plain form value in a multipart
        // request.
        requestBody = RequestBody.create(MediaType.parse("text/plain"), content);
        return requestBody;
    }

    @Override
    protected void initView() {
        // The @BindView fields stay null until this binding runs, and initEventAndData
        // dereferences them.
        ButterKnife.bind(this);
    }

    @Override
    protected RegisterPresenter initPresenter() {
        // The presenter is built on the RetrofitManager held by mApp.
        return new RegisterPresenter(mApp.getRetrofitManager());
    }

    /**
     * The registration and code callbacks only log; this screen acts only on upload results.
     */
    @Override
    public void registerSuccess(UserResult userResults) {
        Log.v("appdebug","------注册成功-----");
    }

    @Override
    public void registerFail(HttpException exception) {
        Log.v("appdebug","------注册失败-----");

    }

    @Override
    public void obtainCodeSuccess(Users users) {
        Log.v("appdebug","------获取验证码成功--------");
    }

    @Override
    public void obtainCodeFail(HttpException exception) {
        Log.v("appdebug","------获取验证码失败--------");
    }

    /**
     * currentPic is read when the response arrives, so the URL goes to the slot tapped last. For
     * example, after a tap on the second image sets "fanmian", a returned URL lands in
     * id_card_B_tv.
     */
    @Override
    public void uploadSuccess(UploadResult uploadResult) {
        Log.v("appdebug","-----上传成功---");
        DialogUtil.showAlertDialog(RegisterActivity.this, "上传成功", true, new DialogUtil.AlertDialogBtnClickListener() {
            @Override
            public void clickPositive() {
                return;
            }
        });
        next_btn.setEnabled(true);
        // Closes the dialog opened by prepareUploadData, after Next has been enabled again.
        progressDialog.dismiss();
        if (currentPic.equals("zhengmian")){
            Log.v("appdebug","----正面给了---"+uploadResult.getResult().getUrl());
            id_card_A_tv.setText(uploadResult.getResult().getUrl());

        }else {
            Log.v("appdebug","----反面给了---"+uploadResult.getResult().getUrl());
            id_card_B_tv.setText(uploadResult.getResult().getUrl());
        }
    }

    @Override
    public void uploadFail(HttpException exception) {
        Log.v("appdebug","-----上传失败---");
        // Only the exception message is shown and the slot's text view is left unchanged, so Next
        // keeps blocking until a retry succeeds.
        DialogUtil.showAlertDialog(RegisterActivity.this, exception.getMessage(), true, new DialogUtil.AlertDialogBtnClickListener() {
            @Override
            public void clickPositive() {
                return;
            }
        });
        next_btn.setEnabled(true);
        progressDialog.dismiss();
    }

    /**
     * School and major results are not used on this screen.
     */
    @Override
    public void obtainSchoolSuccess(SchoolResult schoolResult) {

    }

    @Override
    public void obtainSchoolFail(HttpException exception) {

    }

    @Override
    public void obtainMajorSuccess(MajorResult zhuanyeResult) {

    }

    @Override
    public void obtainMajorFail(HttpException exception) {

    }

    /**
     * --------------------调起系统相机---------------------
     */
    private void takePic(){
        //动态获取相机权限
        if (ContextCompat.checkSelfPermission(RegisterActivity.this,
                Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            //有权限时直接拍照
            Intent intent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            // When storage is mounted, both branches point the camera output at a file named
            // ".jpg" in the external storage root. onActivityResult rebuilds the same path for
            // request 2, so the two must stay in step.
            if (hasSdcard()) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri
                        .fromFile(new File(Environment
                                .getExternalStorageDirectory(), ".jpg")));
            }
            // Request code 2 is the value onActivityResult matches for camera results.
            startActivityForResult(intent,
                    2);
        } else {
            //没有权限时先请求权限，再拍照
            ActivityCompat.requestPermissions(RegisterActivity.this,
                    new String[]{Manifest.permission.CAMERA},
                    100);
            Intent intent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            if (hasSdcard()) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri
                        .fromFile(new File(Environment
                                .getExternalStorageDirectory(), ".jpg")));
            }
            startActivityForResult(intent,
                    2);
        }

    }

    /**
     * 调起系统相册
     */
    private void choosePic(){
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Request code 1 marks gallery results in onActivityResult.
        startActivityForResult(intent, 1);
    }

    /**
     * Receives the ActionSheet choice: 200 starts the camera, 100 the gallery, and any other id
     * does nothing.
     */
    @Override
    public void onClick(int cid) {

        switch (cid) {
            case 200:
                //拍照
                takePic();
                break;
            case 100:
                //从相册中选择图片
                choosePic();
                break;
            default:
                break;
        }
    }



    /**
     * Only RESULT_OK for request codes 1 and 2 is handled; a cancelled pick or shot leaves the
     * slot and its URL unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        Log.v("appdebug","current===="+currentPic);

        if (requestCode == 1
                && resultCode == RESULT_OK) {
            //相册选择图片
            Uri uri = data.getData();

            // FileUtil turns the picked URI into a File so that its absolute path can be uploaded.
            File file = FileUtil.getFileByUri(this, uri);
            Log.v("appdebug","相册 文件路径-----"+file.getAbsolutePath());

            // Uses the same slot rule as uploadSuccess: "zhengmian" fills the first image, and
            // anything else fills the second.
            if (currentPic.equals("zhengmian")){
                idcard_a_iv.setImageURI(uri);
                a_local_path = file.getAbsolutePath();

                prepareUploadData(a_local_path);
            }else {
                idcard_b_iv.setImageURI(uri);
                b_local_path = file.getAbsolutePath();

                prepareUploadData(b_local_path);
            }

        }

        if (requestCode == 2
                && resultCode == RESULT_OK) {
            // Storage is checked again when the camera returns; if it is not mounted, the user is
            // told the photo cannot be stored and nothing is uploaded.
            if (hasSdcard()) {
                // Rebuilds the URI of the file that takePic asked the camera to write.
                Uri uri = Uri.fromFile(new File(Environment
                        .getExternalStorageDirectory()
                        .getAbsolutePath(), ".jpg"));

                File file  =FileUtil.getFileByUri(this, uri);
                Log.v("ABC","拍照 文件路径-----"+file.getAbsolutePath());
                Log.v("ABC","currentPic==="+currentPic);

                if (currentPic.equals("zhengmian")){
                    Log.v("ABC","-----@_@--正面------");

                    idcard_a_iv.setImageURI(uri);
                    a_local_path = file.getAbsolutePath();

                    prepareUploadData(a_local_path);
                }else {
                    Log.v("ABC","-----@_@--反面------");
                    idcard_b_iv.setImageURI(uri);
                    b_local_path = file.getAbsolutePath();
                    prepareUploadData(b_local_path);
                }
            } else {
                DialogUtil.showAlertDialog(RegisterActivity.this, "未找到存储卡，无法存储照片！", true, new DialogUtil.AlertDialogBtnClickListener() {
                    @Override
                    public void clickPositive() {
                        return;
                    }
                });
            }
        }
    }

    /**
     * 判断sd卡是否挂载
     */
    private boolean hasSdcard() {
        // Returns true only for MEDIA_MOUNTED; storage that is mounted read-only or removed
        // returns false.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        // However this screen closes, SharedPreferenceUtils data and the RetrofitManager cookie
        // store are cleared, so any session kept there is gone afterwards.
        super.onDestroy();

        //清除本地缓存和cookies
        SharedPreferenceUtils.clear();
        RetrofitManager.cookieStore.clear();
    }


}
