/*
 * Shows the user's profile and lets them change nickname, field, mobile number and avatar. On
 * start it asks the presenter for the profile, and obtainUserinfoSuccess fills both the read-only
 * labels and the edit boxes. The edit label switches between a read-only view and an edit view; in
 * edit mode a second tap sends all five values to the presenter. A new mobile number needs an SMS
 * code, and the send button stays locked during a 60-second countdown run through the handler and
 * num. Avatars come from the gallery or camera, are uploaded as multipart parts, and the returned
 * URL replaces img_url, which the submit sends.
 */
package com.elvono.xiaoqil.wenchuang.ui.my.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.elvono.xiaoqil.wenchuang.widget.ActionSheet;
import com.elvono.xiaoqil.wenchuang.R;
import com.elvono.xiaoqil.wenchuang.base.BaseActivity;
import com.elvono.xiaoqil.wenchuang.bean.MyMissionDetailResult;
import com.elvono.xiaoqil.wenchuang.bean.MyServiceResult;
import com.elvono.xiaoqil.wenchuang.bean.PersonalCenterResult;
import com.elvono.xiaoqil.wenchuang.bean.UploadResult;
import com.elvono.xiaoqil.wenchuang.bean.UserinfoResult;
import com.elvono.xiaoqil.wenchuang.bean.Users;
import com.elvono.xiaoqil.wenchuang.http.HttpException;
import com.elvono.xiaoqil.wenchuang.http.RetrofitManager;
import com.elvono.xiaoqil.wenchuang.ui.login.activity.LoginActivity;
import com.elvono.xiaoqil.wenchuang.ui.main.presenter.MyContract;
import com.elvono.xiaoqil.wenchuang.ui.main.presenter.MyPresenter;
import com.elvono.xiaoqil.wenchuang.util.DialogUtil;
import com.elvono.xiaoqil.wenchuang.util.FileUtil;
import com.elvono.xiaoqil.wenchuang.util.MobileUtil;
import com.elvono.xiaoqil.wenchuang.util.SharedPreferenceUtils;
import com.elvono.xiaoqil.wenchuang.widget.RadiusImageWidget;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Implements MyContract.View to receive the presenter's results, and
 * ActionSheet.OnActionSheetSelected to receive the gallery or camera choice in onClick(int).
 */
public class ModifyUserinfoActivity extends BaseActivity<MyPresenter> implements MyContract.View, ActionSheet.OnActionSheetSelected {


    @BindView(R.id.black_left)
    public Button black_left;
    @BindView(R.id.edit_tv)
    public TextView edit_tv;
    @BindView(R.id.modify_nickname_tv)
    public TextView modify_nickname_tv;
    @BindView(R.id.modify_realname_tv)
    public TextView modify_realname_tv;
    @BindView(R.id.modify_idcard_tv)
    public TextView modify_idcard_tv;
    @BindView(R.id.modify_school_tv)
    public TextView modify_school_tv;
    @BindView(R.id.modify_major_tv)
    public TextView modify_major_tv;
    @BindView(R.id.modify_stuid_tv)
    public TextView modify_stuid_tv;
    @BindView(R.id.modify_goodat_tv)
    public TextView modify_goodat_tv;
    @BindView(R.id.modify_mobile_tv)
    public TextView modify_mobile_tv;
    @BindView(R.id.modify_nickname_et)
    public EditText modify_nickname_et;
    @BindView(R.id.modify_goodat_et)
    public EditText modify_goodat_et;
    @BindView(R.id.mobile_rel)
    public RelativeLayout mobile_rel;
    @BindView(R.id.new_mobile_rel)
    public RelativeLayout new_mobile_rel;
    @BindView(R.id.obtain_code_tv)
    public TextView obtain_code_tv;
    @BindView(R.id.new_mobile_et)
    public EditText new_mobile_et;
    @BindView(R.id.userinfo_header_iv)
    public RadiusImageWidget userinfo_header_iv;
    /**
     * Seconds left in the SMS countdown. The send-code click sets it to 60, handleMessage
     * decrements it, and modifyUserinfoSuccess resets it to 0 so the next tick ends the countdown.
     */
    private int num=0;
    /**
     * False in the read-only view and true in the edit view. The edit label's click listener and
     * the two modifyUserinfo callbacks are the only places that flip it.
     */
    public boolean isEdit=false;
    @BindView(R.id.code_et)
    public EditText code_et;
    /**
     * Absolute path of the last picked or captured image, passed to prepareUploadData.
     */
    private String a_local_path="";
    /**
     * Avatar URL sent on submit. It holds the current avatar from obtainUserinfoSuccess until an
     * upload replaces it with the server URL, so a submit without a new picture resends the old
     * one. While empty, the submit is refused as incomplete.
     */
    private String img_url="";
    private ProgressDialog progressDialog =null;
    /**
     * Number the last code was requested for. It is read from the new-number box at click time, so
     * it can differ from the number later submitted.
     */
    private String new_mobile_str =" ";
    @BindView(R.id.code_rel)
    public RelativeLayout code_rel;
    @BindView(R.id.logout_btn)
    public Button logout_btn;

    /**
     * Created as a field while the activity is constructed, so it is bound to the main looper and
     * handleMessage can touch views. Message 1 is a countdown tick; any other code ends the
     * countdown and re-enables the button.
     */
    private Handler handler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what ==1){
                // Decrements before displaying, so starting from 60 the first tick shows 59 and
                // the last tick shows 0 before the stop message arrives.
                num--;
                obtain_code_tv.setText(num+"秒后重新发送");
            }else {
                obtain_code_tv.setText("重新发送");
                obtain_code_tv.setEnabled(true);
            }
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_layout;
    }


    @Override
    protected void initEventAndData() {
        // Binding has to come first, because every listener below uses the bound views.
        ButterKnife.bind(this);

        edit_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             // First tap: hides the labels and the current mobile row, and shows the edit boxes
             // plus the new-mobile and code rows. The label text changes to the done word so the
             // avatar click handler treats the screen as editable.
             if(isEdit == false){
                 //初始不可编辑
                 edit_tv.setText("完成");
                 isEdit = true;
                 modify_nickname_et.setVisibility(View.VISIBLE);
                 modify_nickname_tv.setVisibility(View.GONE);
                 modify_goodat_et.setVisibility(View.VISIBLE);
                 modify_goodat_tv.setVisibility(View.GONE);
                 new_mobile_rel.setVisibility(View.VISIBLE);
                 code_rel.setVisibility(View.VISIBLE);
                 mobile_rel.setVisibility(View.GONE);
             }else {
                 //此时可编辑，点击提交
                 String new_nickname = modify_nickname_et.getText().toString();
                 String new_field = modify_goodat_et.getText().toString();
                 String new_mobile = new_mobile_et.getText().toString();
                 String code = code_et.getText().toString();
                 Log.v("ABC","new_nickname======"+new_nickname);
                 Log.v("ABC","new_field======"+new_field);
                 Log.v("ABC","new_mobile======"+new_mobile);
                 Log.v("ABC","img_url======"+img_url);

                 // All five values are required, including img_url, so a submit made before the
                 // profile or an upload has filled it is rejected with the incomplete-input
                 // dialog.
                 if(new_nickname.equals("")||new_field.equals("")||new_mobile.equals("")||code.equals("")||img_url.equals("")){
                     DialogUtil.showAlertDialog(ModifyUserinfoActivity.this, "请将信息输入完整", true, new DialogUtil.AlertDialogBtnClickListener() {
                         @Override
                         public void clickPositive() {

                         }
                     });

                 }else {
                     // The view stays in edit mode until modifyUserinfoSuccess or
                     // modifyUserinfoFail switches it back.
                     mPresenter.modifyUserinfo(new_nickname,new_field,new_mobile,code,img_url);


                 }


             }
            }
        });

        obtain_code_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // num is reset before validation, so a rejected number still sets the counter
                    // to 60. The button only locks once a valid number is sent.
                    num=60;
                     new_mobile_str = new_mobile_et.getText().toString();
                     if(new_mobile_str.equals("")){
                         DialogUtil.showAlertDialog(ModifyUserinfoActivity.this, "请输入手机号", true, new DialogUtil.AlertDialogBtnClickListener() {
                             @Override
                             public void clickPositive() {

                             }
                         });
                     }else {
                         if(!MobileUtil.checkPhone(new_mobile_str)){
                             DialogUtil.showAlertDialog(ModifyUserinfoActivity.this, "手机号不正规，请重新输入", true, new DialogUtil.AlertDialogBtnClickListener() {
                                 @Override
                                 public void clickPositive() {

                                 }
                             });
                         }else {
                             // The code request and the countdown start together, without waiting
                             // for obtainCodeSuccess. A failed send still locks the button for the
                             // full minute.
                             mPresenter.obtainCode(new_mobile_str, "sms_reg");
                             obtain_code_tv.setEnabled(false);
                             // The Runnable's first run is on this new thread. postDelayed then
                             // schedules it on the main-thread handler every second. While num is
                             // positive it sends a tick; once num reaches 0 it sends 2 and removes
                             // its own pending post. For example, from 60 it takes 60 ticks, and
                             // the 61st run, about a minute later, re-enables the button.
                             new Thread(new Runnable() {
                                 @Override
                                 public void run() {
                                     //每隔一秒使用handler发送一下消息
                                     handler.postDelayed(this,1000);
                                     if (num>0 ){
                                         //消息的识别码，可任意指定，用于后面的消息接收后的识别
                                         handler.sendEmptyMessage(1);
                                     }else {
                                         handler.sendEmptyMessage(2);
                                         handler.removeCallbacks(this);
                                     }
                                 }
                             }).start();
                         }
                     }
            }
        });

        black_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    finish();
            }
        });

        // Fills the screen through obtainUserinfoSuccess. Nothing here waits for that result.
        mPresenter.obtainUserinfo();

        // Both requests only log a grant; a refusal is ignored here. takePic checks the camera
        // permission again before using the camera.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            Log.v("shiran", "-----读取相册权限被授予-------");
                        }
                    }
                });
        rxPermissions.request(Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    Log.v("shiran", "-----读取相机权限被授予-------");

                }
            }
        });
        userinfo_header_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The avatar can only be changed while the label shows the edit word's opposite.
                // In the read-only state a hint dialog appears instead of the picker sheet.
                if(edit_tv.getText().equals("编辑")){
                    DialogUtil.showAlertDialog(ModifyUserinfoActivity.this, "请点击右上角，在编辑状态下修改头像", true, new DialogUtil.AlertDialogBtnClickListener() {
                        @Override
                        public void clickPositive() {

                        }
                    });
                }else {
                    // Passes this activity as the listener, so the sheet's choice comes back
                    // through onClick(int).
                    ActionSheet.showSheet(ModifyUserinfoActivity.this, ModifyUserinfoActivity.this, null);
                }
            }
        });
        logout_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(ModifyUserinfoActivity.this, LoginActivity.class);
                // CLEAR_TASK with NEW_TASK finishes every activity in the current task, this one
                // included, so back cannot return to the profile after logout.
                intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TASK |Intent. FLAG_ACTIVITY_NEW_TASK);
                //清除用户信息
                SharedPreferenceUtils.clear();
                RetrofitManager.cookieStore.clear();
                startActivity(intent);
            }
        });

    }

    @Override
    protected MyPresenter initPresenter() {
        // The presenter uses the application's shared Retrofit manager.
        return new MyPresenter(mApp.getRetrofitManager());
    }


    @Override
    public void obtainUserinfoFail(HttpException e) {

    }


    @Override
    public void obtainUserinfoSuccess(UserinfoResult userinfoResult) {
        Log.v("ABC","--------获取个人信息成功-----------");
        modify_nickname_tv.setText(userinfoResult.getResult().getNickname());
        modify_realname_tv.setText(userinfoResult.getResult().getRealname());
        modify_idcard_tv.setText(userinfoResult.getResult().getId_card());
        modify_school_tv.setText(userinfoResult.getResult().getSchool());
        modify_major_tv.setText(userinfoResult.getResult().getSpecialized());
        modify_stuid_tv.setText(userinfoResult.getResult().getStudent_id());
        modify_goodat_tv.setText(userinfoResult.getResult().getField());
        modify_mobile_tv.setText(userinfoResult.getResult().getMobile());
        modify_nickname_et.setText(userinfoResult.getResult().getNickname());
        modify_realname_tv.setText(userinfoResult.getResult().getRealname());
        modify_goodat_et.setText(userinfoResult.getResult().getField());
        // Storing the current avatar URL lets a submit go through without a new upload.
        img_url = userinfoResult.getResult().getAvatar().toString();

        // If the URL fails to load, the default header image is shown.
        Glide.with(this).
                load(userinfoResult.getResult().getAvatar())
                .apply(new RequestOptions().error(R.mipmap.my_header))
                .into(userinfo_header_iv);



    }

    /**
     * Empty: this screen takes no action on personal-center, password, mission, service or logout
     * results.
     */
    @Override
    public void obtainPersonalCenterSuccess(PersonalCenterResult personalCenterResult) {

    }

    @Override
    public void obtainPersonalCenterFail(HttpException e) {

    }

    @Override
    public void modifyPwdSuccess(Users users) {

    }

    @Override
    public void modifyPwdFail(HttpException e) {

    }

    @Override
    public void obtainMyMissionSuccess(MyMissionDetailResult myMissionDetailResult) {

    }

    @Override
    public void obtainMyMissionFail(HttpException e) {

    }

    @Override
    public void obtainMyServiceSuccess(MyServiceResult myServiceResult) {

    }

    @Override
    public void obtainMyServiceFail(HttpException e) {

    }

    @Override
    public void uploadSuccess(UploadResult uploadResult) {
        Log.v("shiran","-----上传成功---");
        DialogUtil.showAlertDialog(ModifyUserinfoActivity.this, "图片上传成功", true, new DialogUtil.AlertDialogBtnClickListener() {
            @Override
            public void clickPositive() {

            }
        });
        progressDialog.dismiss();
        Glide.with(this).
                load(uploadResult.getResult().getUrl())
                .into(userinfo_header_iv);
        img_url = uploadResult.getResult().getUrl();
    }

    @Override
    public void uploadFail(HttpException e) {
        DialogUtil.showAlertDialog(ModifyUserinfoActivity.this, e.getMessage(), true, new DialogUtil.AlertDialogBtnClickListener() {
            @Override
            public void clickPositive() {
            }
        });
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        Log.v("ABC",""+e.getmMessage());
    }

    @Override
    public void obtainCodeSuccess(Users users) {

        DialogUtil.showAlertDialog(ModifyUserinfoActivity.this, "验证码发送成功", true, new DialogUtil.AlertDialogBtnClickListener() {
            @Override
            public void clickPositive() {

            }
        });

    }

    @Override
    public void obtainCodeFail(HttpException e) {
        DialogUtil.showAlertDialog(ModifyUserinfoActivity.this, e.getMessage(), true, new DialogUtil.AlertDialogBtnClickListener() {
            @Override
            public void clickPositive() {

            }
        });
    }

    @Override
    public void modifyUserinfoSuccess(Users users) {
        Log.v("shiran","-------修改用户信息成功--------");
        num=0;
        DialogUtil.showAlertDialog(ModifyUserinfoActivity.this, "修改用户信息成功", true, new DialogUtil.AlertDialogBtnClickListener() {
            @Override
            public void clickPositive() {

            }
        });
        edit_tv.setText("编辑");
        isEdit = false;
        modify_nickname_et.setVisibility(View.GONE);
        modify_nickname_tv.setVisibility(View.VISIBLE);
        modify_goodat_et.setVisibility(View.GONE);
        modify_goodat_tv.setVisibility(View.VISIBLE);
        new_mobile_rel.setVisibility(View.GONE);
        code_rel.setVisibility(View.GONE);
        mobile_rel.setVisibility(View.VISIBLE);

        mPresenter.obtainUserinfo();
    }

    @Override
    public void modifyUserinfoFail(HttpException e) {
        DialogUtil.showAlertDialog(ModifyUserinfoActivity.this, e.getMessage(), true, new DialogUtil.AlertDialogBtnClickListener() {
            @Override
            public void clickPositive() {

            }
        });
        edit_tv.setText("编辑");
        isEdit = false;
        modify_nickname_et.setVisibility(View.GONE);
        modify_nickname_tv.setVisibility(View.VISIBLE);
        modify_goodat_et.setVisibility(View.GONE);
        modify_goodat_tv.setVisibility(View.VISIBLE);
        new_mobile_rel.setVisibility(View.GONE);
        code_rel.setVisibility(View.GONE);
        mobile_rel.setVisibility(View.VISIBLE);

        mPresenter.obtainUserinfo();
    }

    @Override
    public void logoutSuccess(Users users) {

    }

    @Override
    public void logoutFail(HttpException e) {

    }


    @Override
    protected void initView() {

    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {

                    Uri uri = data.getData();
                    // The picked content URI is resolved to a real file, because prepareUploadData
                    // reads the image from a path.
                    File file=FileUtil.getFileByUri(this,uri);
                    Log.v("shiran","相册 文件路径-----"+file.getAbsolutePath());

                    userinfo_header_iv.setImageURI(uri);
                    a_local_path = file.getAbsolutePath();
                    prepareUploadData(a_local_path);

                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    if (hasSdcard()) {
                        // Same path that takePic gave the camera as its output, so the photo is
                        // read back from there rather than from the result Intent.
                        File tempFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), ".jpg");
                        Uri cameraUri = Uri.fromFile(tempFile);
                        File file=FileUtil.getFileByUri(this,cameraUri);

                        Log.v("shiran","拍照 文件路径-----"+file.getAbsolutePath());
                        userinfo_header_iv.setImageURI(cameraUri);

                        a_local_path = file.getAbsolutePath();
                        prepareUploadData(a_local_path);

                    } else {
                        DialogUtil.showAlertDialog(ModifyUserinfoActivity.this, "未找到存储卡，无法存储照片！", true, new DialogUtil.AlertDialogBtnClickListener() {
                            @Override
                            public void clickPositive() {

                            }
                        });
                    }

                }
                break;
            default:
                break;

        }
    }


    @Override
    public void onClick(int whichButton) {
        switch (whichButton) {
            //相册
            case 100:
                choosePic();
                break;
            //拍照
            case 200:
                takePic();
                break;
            default:
                break;
        }
    }
    /**
     * 调用系统相册
     */
    private void choosePic() {
        // ACTION_PICK over external image media opens the system gallery. Its result arrives in
        // onActivityResult with request code 1.
        Intent choose = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(choose, 1);
    }

    /**
     * 调用系统相机拍照
     */
    private void takePic() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (hasSdcard()) {
                // Without storage, no output file is set, and the result branch then shows the
                // no-card dialog instead of reading a photo. The camera gets the file as a
                // FileProvider content URI, since Android 7 and later refuse a file URI here.
                capture.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this,
                        "com.elvono.xiaoqil.wenchuang.fileprovider", new File(Environment.getExternalStorageDirectory(), ".jpg")));
            }
            startActivityForResult(capture, 2);
        } else {
            // The permission is requested first. onRequestPermissionsResult takes the photo once
            // the user grants it.
            ActivityCompat.requestPermissions(ModifyUserinfoActivity.this, new String[]{Manifest.permission.CAMERA}, 100);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            takePic();
        }
    }

    private boolean hasSdcard() {
        // True only when external storage is in the mounted, read-write state.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds the upload from the file at path and hands the parts list to the presenter. The form
     * uses boundary AaB03x and has three parts: file-avatar with the raw bytes as octet-stream, a
     * plain field named file whose value is file-avatar, and files-avatar, which wraps a nested
     * multipart (boundary BbC04y) holding the same file as image/jpg named img.jpg.
     */
    private void prepareUploadData(String path){
        File file = new File(path);
        RequestBody requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        List<MultipartBody.Part> parts = new MultipartBody.Builder("AaB03x")
                .setType(MultipartBody.FORM)
                .addFormDataPart("file-avatar", file.getName(), requestFile)
                .addFormDataPart("file", "file-avatar")
                .addFormDataPart("files-avatar", file.getName(),
                        new MultipartBody.Builder("BbC04y")
                                .addPart(
                                        Headers.of("Content-Disposition", "form-data; filename=\"img.jpg\""),
                                        RequestBody.create(MediaType.parse("image/jpg"), new File(path))
                                ).build())
                .build().parts();
        // The dialog is created after the upload call. uploadSuccess dismisses progressDialog without a null
        // check, so it depends on the dialog being set here.
        mPresenter.upload(parts);
        // Each upload replaces progressDialog with a new dialog. setCancelable(false) keeps it on screen
        // until uploadSuccess or uploadFail dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("请稍等");
        progressDialog.setIcon(R.mipmap.around_logo);
        progressDialog.setMessage("图片正在上传");
        progressDialog.setCancelable(false);// set cancel able is false
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }

}
