/*
 * Previews a work whose title, text and picked images are held in the static Config fields, then
 * uploads those images and saves the work. initEventAndData fills the header from intent extras
 * and Config, draws a description and image row for each entry of Config.tempList, and uploads the
 * first image. Each uploadSuccess records the returned URL and starts the next image's upload, and
 * posts a message to the handler. Once the handler has counted as many messages as tempList has
 * entries, it copies descriptions onto the recorded items by position, turns them into JSON with
 * Gson and asks the presenter to save the work. Server push messages arrive through EventBus and
 * are shown in a dialog unless their type is "login".
 */
package com.elvono.xiaoqil.wenchuang.ui.mission.activity;

import android.os.Handler;
import android.os.Message;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.elvono.xiaoqil.wenchuang.R;
import com.elvono.xiaoqil.wenchuang.base.BaseActivity;
import com.elvono.xiaoqil.wenchuang.bean.ApplyResult;
import com.elvono.xiaoqil.wenchuang.bean.AppliedResult;
import com.elvono.xiaoqil.wenchuang.bean.CancelMissionResult;
import com.elvono.xiaoqil.wenchuang.bean.CheckWorkResult;
import com.elvono.xiaoqil.wenchuang.bean.ImageDescItem;
import com.elvono.xiaoqil.wenchuang.bean.InviteResult;
import com.elvono.xiaoqil.wenchuang.bean.MissionCateResult;
import com.elvono.xiaoqil.wenchuang.bean.MissionDetailResult;
import com.elvono.xiaoqil.wenchuang.bean.MissionResult;
import com.elvono.xiaoqil.wenchuang.bean.MyMissionDetailResult;
import com.elvono.xiaoqil.wenchuang.bean.TeacherResult;
import com.elvono.xiaoqil.wenchuang.bean.UploadDetailInfoResult;
import com.elvono.xiaoqil.wenchuang.bean.UploadResult;
import com.elvono.xiaoqil.wenchuang.bean.UploadworkResult;
import com.elvono.xiaoqil.wenchuang.bean.User;
import com.elvono.xiaoqil.wenchuang.config.Config;
import com.elvono.xiaoqil.wenchuang.event.BroadCastEvent;
import com.elvono.xiaoqil.wenchuang.http.HttpException;
import com.elvono.xiaoqil.wenchuang.ui.loadimage.modle.Image;
import com.elvono.xiaoqil.wenchuang.ui.my.activity.CheckWorkActivity;
import com.elvono.xiaoqil.wenchuang.ui.mission.presenter.MissionContract;
import com.elvono.xiaoqil.wenchuang.ui.mission.presenter.MissionPresenter;
import com.elvono.xiaoqil.wenchuang.util.DialogUtil;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 最新预览页
 * */
public class NewPreviewActivity extends BaseActivity<MissionPresenter> implements MissionContract.View {

    /**
     * The view fields below are filled by ButterKnife.bind in initEventAndData; they must not be
     * private, since the binding class assigns them directly.
     */
    @BindView(R.id.auth_value)
    public TextView auth_value;
    @BindView(R.id.teacher_value)
    public TextView teacher_value;
    @BindView(R.id.uploadtime_value)
    public TextView uploadtime_value;
    @BindView(R.id.miaoshu_value)
    public TextView miaoshu_value;
    @BindView(R.id.content_linear)
    public LinearLayout content_linear;
    @BindView(R.id.black_left)
    public Button black_left;
    @BindView(R.id.work_name)
    public TextView work_name;
    /**
     * Comes from the intent extra and is sent unchanged to uploadWork; it is null if the extra is
     * absent.
     */
    private String apply_id="";
    private String work_id = "";
    private String thumb = "";
    /**
     * Holds one item per successful upload, in upload order. uploadSuccess sets only the URL, and
     * the handler sets the description once every upload is in.
     */
    private List<ImageDescItem> imageDescItems=new ArrayList<>();
    /**
     * Counts the upload successes the handler has seen. Nothing here resets it, so the save fires
     * when it first equals tempList's size.
     */
    private int count =0;
    /**
     * The no-argument Handler uses the Looper of the thread that builds the activity, the main
     * thread, so handleMessage runs there after uploadSuccess has returned.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Only messages with what 3, which uploadSuccess sends, are counted.
            if(msg.what==3){
                count++;
                // With three images, the first two messages only raise count to 1 and 2, and the
                // third one triggers the save.
                if(count == Config.tempList.size()){
                    //增加所有作品描述项
                    for(int i =0;i<imageDescItems.size();i++){
                        // Matching is by position: the i-th item, in the order uploadSuccess added
                        // it, gets the description of tempList entry i. That is tempList's order,
                        // since each upload starts when the one before it succeeded. Sizes agree
                        // here because one item is added per message.
                        imageDescItems.get(i).setDesc(Config.tempList.get(i).getDesc());
                    }
                    // The JSON array of URL and description items becomes the attachment argument
                    // of uploadWork.
                    String attachment=new Gson().toJson(imageDescItems);
                    Log.v("shiran","编辑成的json: str==="+attachment);
                    Log.v("shiran","--------------开始打印----------------------");
                    Log.v("shiran","apply_id===="+apply_id);
                    Log.v("shiran","title_name===="+Config.work_name);
                    Log.v("shiran","thumb===="+thumb);
                    Log.v("shiran","attachment===="+attachment);
                    Log.v("shiran","action=====0");
                    Log.v("shiran","content===="+Config.work_content);
                    Log.v("shiran","id===="+work_id);
                    Log.v("shiran","--------------结束打印----------------------");
                    //至此 图片+文字数据上传完毕 准备保存作品
                    mPresenter.uploadWork(apply_id,Config.work_name,thumb,attachment,"0",Config.work_content,work_id);

                }
            }
        }
    };

    @Override
    protected void initView() {
        // Registering also delivers the latest sticky BroadCastEvent at once, because
        // WebSocketEvent is marked sticky.
        EventBus.getDefault().register(this);
    }
    /**
     * Reads the intent extras, fills the header, draws one text and image row per picked image,
     * then starts one upload per image, one after another.
     */
    @Override
    protected void initEventAndData() {
        // Binding must come first, because every view field is null until then and the listener
        // below would fail.
        ButterKnife.bind(this);

        black_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //获取申请成功后返回的申请ID
        apply_id=getIntent().getStringExtra("apply_id");
        //获取作品ID
        work_id = getIntent().getStringExtra("work_id");
        //上传的作者
        auth=getIntent().getStringExtra("auth");
        //上传时的批注老师
        teacher=getIntent().getStringExtra("teacher");
        //上传时间
        createtime=getIntent().getStringExtra("createtime");
        // The thumb is taken from Config, not from the intent, and is only used in the save
        // request.
        thumb=Config.work_thumb;
        Log.v("ABC","预览页面   apply_id====="+apply_id);
        Log.v("ABC","预览页面   work_name====="+Config.work_name);
        Log.v("ABC","预览页面   content====="+Config.work_content);
        Log.v("ABC","预览页面   thumb====="+Config.work_thumb);
        Log.v("ABC","预览页面   work_id====="+work_id);
        //绑定实时回显控件数据
        auth_value.setText(auth);
        teacher_value.setText(teacher);
        uploadtime_value.setText(createtime);
        miaoshu_value.setText(Config.work_content);
        work_name.setText(Config.work_name);

        // After the assignment, list is the same object as Config.tempList, so the rows follow its
        // order.
        List<Image> list=new ArrayList<>();
        list=Config.tempList;
        Log.v("ABC","list.size()======"+list.size());
        // An empty tempList draws no rows, and it also starts no upload below.
        if(list.size()>0){
            for(int i =0;i<list.size();i++){
                //添加 图片-> 描述 集合
                //构造多行 图片+文字
                TextView textView=new TextView(this);
                textView.setText(list.get(i).getDesc());
                textView.setTextSize(16);
                 //设置文字外边距
                LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(-2,-2);
                layoutParams.setMargins(20,10,10,0);
                // Only this last setMargins call counts: left 20, top 10, right 20, bottom 0.
                layoutParams.setMargins(20,10,20,0);
                textView.setLayoutParams(layoutParams);
                content_linear.addView(textView);
                //添加ImageView
                LinearLayout.LayoutParams layoutParams2=new LinearLayout.LayoutParams(-1,-2);
                layoutParams2.gravity= Gravity.CENTER_HORIZONTAL;
                ImageView imageView=new ImageView(this);
                imageView.setLayoutParams(layoutParams2);
                //设置图片边距
                layoutParams2.setMargins(20,10,20,20);
                // Glide loads the local file path in the background and fills the view when it is
                // ready.
                Glide.with(this)
                        .load(list.get(i).getPath())
                        .into(imageView);
                // A tap shows the image alone.
                final String path = list.get(i).getPath();
                imageView.setOnClickListener(v -> startActivity(new Intent(this, CheckWorkActivity.class).putExtra("path", path)));
                content_linear.addView(imageView);

            }
        }

        // One upload per image, the first here and each next one by uploadSuccess, so the results
        // keep tempList's order; the handler saves the work only after all of them succeed.
        if(Config.tempList.size()>0){
            currentPic="作品";
            // Only the first image is sent here, and uploadSuccess chains the rest.
            prepareUploadData(Config.tempList.get(0).getPath());
        }





    }

    @Override
    protected int getLayoutId() {
        return R.layout.new_preview_layout;
    }
    private String currentPic = "fengmian";
    /**
     * auth, teacher and createtime come from intent extras and are shown only in the header.
     */
    private String auth="";
    private String teacher="";
    private String createtime="";
    @Override
    protected MissionPresenter initPresenter() {
        // mPresenter, built on the app's Retrofit manager, is used for upload and uploadWork.
        return new MissionPresenter(mApp.getRetrofitManager());
    }

    /**
     * This screen only calls upload and uploadWork, so the other contract callbacks have empty
     * bodies.
     */
    @Override
    public void obtainMissionListSuccess(MissionResult result) {

    }

    @Override
    public void obtainMissionListFail(HttpException e) {

    }

    @Override
    public void obtainMissionDetailSuccess(MissionDetailResult result) throws ParseException {

    }

    @Override
    public void obtainSecondLevelSuccess(MissionCateResult result) {

    }

    @Override
    public void obtainSecondLevelFail(HttpException e) {

    }

    @Override
    public void obtainMissionDetailFail(HttpException e) {

    }

    @Override
    public void applySuccess(ApplyResult result) {

    }

    @Override
    public void applyFail(HttpException e) {

    }

    /**
     * Each success adds an item holding only the URL and starts the next image's upload; its
     * description is filled in by the handler once all uploads are in.
     */
    @Override
    public void uploadSuccess(UploadResult result) {
        Log.v("shiran","--------上传成功------");
        ImageDescItem itembean=new ImageDescItem();
        itembean.setUrl(result.getResult().getUrl());
        // Adding before the size check makes imageDescItems.size() the index of the next image to
        // send.
        imageDescItems.add(itembean);
        // The message is only queued; the handler counts it after this method returns.
        handler.sendEmptyMessage(3);
        // With three images, the first success gives size 1 and sends index 1, the second sends
        // index 2, and the third sends nothing more.
        if(imageDescItems.size()<Config.tempList.size()){
            prepareUploadData(Config.tempList.get(imageDescItems.size()).getPath());
        }
    }

    /**
     * After a failed upload no next upload starts, so count never reaches tempList's size and no
     * save request is made.
     */
    @Override
    public void uploadFail(HttpException e) {

    }

    @Override
    public void uploadWorkSuccess(UploadworkResult result) {
        Log.v("ABC","------保存作品成功---------");
        // The dialog only tells the user the save worked; the positive button does nothing more.
        DialogUtil.showAlertDialog(this, "保存成功", true, new DialogUtil.AlertDialogBtnClickListener() {
            @Override
            public void clickPositive() {
            }
        });
    }

    @Override
    public void uploadWorkFail(HttpException e) {

    }

    @Override
    public void obtainTeacherSuccess(TeacherResult result) {

    }

    @Override
    public void obtainTeacherFail(HttpException e) {

    }

    @Override
    public void obtainUploadDetailInfoSuccess(UploadDetailInfoResult result) {

    }

    @Override
    public void obtainUploadDetailInfoFail(HttpException e) {

    }

    @Override
    public void cancelApplySuccess(CancelMissionResult result) {

    }

    @Override
    public void cancelApplyFail(HttpException e) {

    }

    @Override
    public void obtainMyMissionDetailSuccess(MyMissionDetailResult result) throws ParseException {

    }

    @Override
    public void obtainMyMissionDetailFail(HttpException e) {

    }

    @Override
    public void checkWorkSuccess(CheckWorkResult result) {

    }

    @Override
    public void checkWorkFail(HttpException e) {

    }

    @Override
    public void inviteSuccess(InviteResult result) {

    }

    @Override
    public void inviteFail(HttpException e) {

    }

    @Override
    public void deleteMemberSuccess(User result) {

    }

    @Override
    public void deleteMemberFail(HttpException e) {

    }



    /**
     * Wraps the file at the given path in a multipart form with three parts: the raw bytes as
     * octet-stream under "file-avatar", a plain field named "file", and a nested multipart under
     * "files-avatar" holding the same file as image/jpg.
     */
    private void prepareUploadData(String image) {
        //拼接上传数据
        File file = new File(image);
        // OkHttp reads the file when the request body is written, not here, so a missing path only
        // fails once the upload is sent.
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        MultipartBody requestBody = new MultipartBody.Builder("AaB03x")
                .setType(MultipartBody.FORM)
                .addFormDataPart("file-avatar",file.getName(),body)//第一个参数是上传的参数名不唯一
                .addFormDataPart("file","file-avatar") //第一个参数是上传的参数名不唯一
                .addFormDataPart("files-avatar", file.getName(), new MultipartBody.Builder("BbC04y")
                        .addPart(Headers.of("Content-Disposition", "form-data; filename=\"img.jpg\"")
                                , RequestBody.create(MediaType.parse("image/jpg"), new File(image)))
                        .build())
                .build();
        // Only the parts list reaches the presenter; the form type and boundary set on this
        // builder are not passed along.
        List<MultipartBody.Part> parts = requestBody.parts();
        mPresenter.upload(parts);
    }


    //监听socket 收到新的消息
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void WebSocketEvent(BroadCastEvent event) {
        // Runs on the main thread, so the dialog can be shown directly. The message is parsed as
        // an AppliedResult, and any type other than "login" has its msg shown.
        Log.v("ABC", "------广播收到了--2------" + event.getMessage());
        AppliedResult mSocketResult = new Gson().fromJson(event.getMessage(), AppliedResult.class);
        if (!mSocketResult.getType().equals("login")) {
            DialogUtil.showApplyAlertDialog(this, "", "", mSocketResult.getMsg(), true, new DialogUtil.AlertDialogBtnClickListener() {
                @Override
                public void clickPositive() {

                }
            });
        }

    }

}
