/*
 * Lets the user build a work from a grid of chosen images plus a cover, upload each picture, and
 * then save the work as a draft (action "0") or submit it (action "1") through MissionPresenter. A
 * save or submit tap uploads the first grid image with prepareUploadData. Each uploadSuccess
 * stores the returned URL in imageDescItems and starts the next upload by index. When the count
 * matches localList, handler message 3 sends the work with uploadWork, and message 2 or 1 ends the
 * flow. The currentPic and current_oper strings decide which branch each callback takes, and the
 * static localList and Config.tempList carry the selection beyond this screen.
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
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.elvono.xiaoqil.wenchuang.widget.ActionSheet;
import com.elvono.xiaoqil.wenchuang.R;
import com.elvono.xiaoqil.wenchuang.app.App;
import com.elvono.xiaoqil.wenchuang.base.BaseActivity;
import com.elvono.xiaoqil.wenchuang.bean.ApplyResult;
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
import com.elvono.xiaoqil.wenchuang.http.HttpException;
import com.elvono.xiaoqil.wenchuang.ui.loadimage.adapter.SelectedImageAdapter;
import com.elvono.xiaoqil.wenchuang.ui.loadimage.modle.Image;
import com.elvono.xiaoqil.wenchuang.ui.loadimage.util.TDevice;
import com.elvono.xiaoqil.wenchuang.ui.loadimage.view.SelectImageActivity;
import com.elvono.xiaoqil.wenchuang.ui.loadimage.widget.rv.OnItemClickListener;
import com.elvono.xiaoqil.wenchuang.ui.loadimage.widget.rv.SpaceGridItemDecoration;
import com.elvono.xiaoqil.wenchuang.ui.mission.activity.NewPreviewActivity;
import com.elvono.xiaoqil.wenchuang.ui.mission.presenter.MissionContract;
import com.elvono.xiaoqil.wenchuang.ui.mission.presenter.MissionPresenter;
import com.elvono.xiaoqil.wenchuang.util.DialogUtil;
import com.elvono.xiaoqil.wenchuang.util.FileUtil;
import com.swifty.dragsquareimage.DraggablePresenter;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Network results come back through the MissionContract.View callbacks below, and
 * ActionSheet.OnActionSheetSelected delivers the cover source choice to onClick(int).
 */
public class UploadWorksActivity extends BaseActivity<MissionPresenter> implements MissionContract.View, ActionSheet.OnActionSheetSelected{

    @BindView(R.id.black_left)
    public Button black_left;

    @BindView(R.id.daojishi_tv)
    public TextView daojishi_tv;

    @BindView(R.id.upload_taskname_tv)
    public TextView taskname_tv;

    @BindView(R.id.upload_subtitle_tv)
    public TextView subtitle_tv;

    @BindView(R.id.mission_detail_code)
    public TextView code_tv;

    @BindView(R.id.upload_create_time)
    public TextView upload_create_time;

    @BindView(R.id.title_tv)
    public TextView title_tv;

    @BindView(R.id.one)
    public Button one;

    @BindView(R.id.modify_checkwork_btn)
    public Button modify_checkwork_btn;

    @BindView(R.id.save_btn)
    public Button save_btn;

    @BindView(R.id.upload_work_btn)
    public Button upload_work_btn;

    @BindView(R.id.drag_tip)
    TextView mDragTip;

    @BindView(R.id.rv_selected_image)
    RecyclerView mSelectedImageRv;

    @BindView(R.id.fengmian_btn)
    public ImageView fengmian_btn;

    @BindView(R.id.title_name_et)
    public EditText title_name_et;

    @BindView(R.id.upload_content_et)
    public EditText content_et;

    @BindView(R.id.mission_detail_status)
    public TextView mission_detail_status;


    private SelectedImageAdapter mAdapter;
    /**
     * Sent to checkWork on start, forwarded to the preview screen, and passed as the first
     * argument of every uploadWork call.
     */
    private String apply_id="";
    private String title="";
    /**
     * Holds the URL of the uploaded cover: uploadSuccess writes it when currentPic is "fengmian".
     * It is sent as the thumb of each save or submit and reaches the preview through
     * Config.work_thumb.
     */
    private String thumb="";
    private String attachment="";
    /**
     * The mission id from the Intent, used only to ask for the mission detail that fills the
     * countdown and the status text.
     */
    private String id="";
    private String subtitle="";
    private String sn="";
    /**
     * Is "fengmian" while a cover is being chosen and uploaded, and "作品" while grid images are
     * uploaded. uploadSuccess reads it to decide whether a returned URL becomes thumb or a new
     * imageDescItems entry.
     */
    private String currentPic="";
    private String a_local_path="";
    /**
     * Days, hours and minutes left until the mission end time, computed in
     * obtainMyMissionDetailSuccess and shown in daojishi_tv.
     */
    private long days=0l;
    private long hours=0l;
    private long minutes=0l;
    private String status;
    /**
     * Gets one entry per successful grid upload, holding its URL, in upload order. The handler
     * copies each picture's description in by index just before the list is turned into JSON. It
     * is emptied after every answer to uploadWork and after a failed upload.
     */
    private List<ImageDescItem> imageDescItems=new ArrayList<>();
    /**
     * This list is static, so it outlives the activity instance. It is refilled from mSelectImages
     * on each new selection, keeps the grid's order when an image is dragged, and is emptied in
     * onDestroy.
     */
    public static List<Image> localList=new ArrayList<>();
    /**
     * This is the save-mode counter. It goes back to zero when uploadWork answers, when an upload
     * fails and when the save dialog is confirmed.
     */
    private int count=0; //上传成功后自加，若为零，说明一张图片也没有成功
    /**
     * This is the submit-mode counter. It goes back to zero when uploadWork answers, when an
     * upload fails and when the submit-success dialog is confirmed.
     */
    private int num=0; // 上传成功后自加，若为零，说明一张图片也没有成功
    /**
     * The existing work id from the Intent. It is used as save_id when no id has been stored yet.
     */
    private String work_id="";
    /**
     * The id sent with uploadWork. When empty it takes work_id. After a successful save it takes
     * the id from the server's answer, so a later save or submit sends that id instead of an empty
     * one.
     */
    private String save_id="";
    private String first_id="";
    /**
     * Spinner for picture uploads, rebuilt on each save, submit and cover pick. For the grid it is
     * dismissed once every picture is uploaded; for the cover it is dismissed in uploadSuccess.
     */
    private ProgressDialog upload_dialog=null;
    /**
     * Spinner shown while handler message 3 sends the work. It stays up only for submit and is
     * dismissed by message 2 or by uploadWorkFail.
     */
    private ProgressDialog submit_dialog=null;


    private DraggablePresenter draggablePresenter;
    /**
     * Request code for the multi-image picker, kept apart from 1 (gallery cover) and 2 (camera
     * cover) in onActivityResult.
     */
    private static final int SELECT_IMAGE_REQUEST = 3;


    /**
     * Backing list of the grid adapter, and the selection handed to SelectImageActivity. Drag and
     * swipe change it and localList in step, so an index means the same image in both.
     */
    private ArrayList<Image> mSelectImages = new ArrayList<>();
    /**
     * teacher, auth and createtime are filled by checkWorkSuccess and only forwarded to
     * NewPreviewActivity. They stay empty until that answer arrives.
     */
    private String teacher="";
    private String auth="";
    private String createtime="";

    /**
     * Reads the Intent extras, starts the two detail requests, shows the creation date and wires
     * every button. Uploading begins only from the save, submit and cover buttons.
     */
    @Override
    protected void initEventAndData() {
        title_tv.setText("上传作品");
        App.transparencyBar(this);
        black_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // keyPress starts true, so the first tap asks before leaving. The second listener
                // clears it, after which this button and the back key both leave without asking.
                if (keyPress){
                    DialogUtil.showLeaveAlertDialog(UploadWorksActivity.this, true, new DialogUtil.AlertDialogBtnClickListener() {
                        @Override
                        public void clickPositive() {
                            finish();
                        }
                    }, new DialogUtil.AlertDialogBtnClickListener() {
                        @Override
                        public void clickPositive() {
                            keyPress=false;
                        }
                    });
                }else{
                    finish();
                }
            }
        });

        // Any missing extra comes back as null, and the TextViews below then show nothing for it.
        title = getIntent().getStringExtra("taskname");
        subtitle = getIntent().getStringExtra("subtitle");
        sn = getIntent().getStringExtra("sn");
        id = getIntent().getStringExtra("id");
        apply_id = getIntent().getStringExtra("apply_id");
        work_id=getIntent().getStringExtra("work_id");

        start_time=getIntent().getStringExtra("starttime");
        Log.v("ABC","uploadwordks ====== start_time===="+start_time);
        Log.v("ABC","-------开始获取我的任务详情----------");
        // Both requests run asynchronously. Their answers arrive in
        // obtainMyMissionDetailSuccess/Fail and checkWorkSuccess/Fail, which fill the countdown,
        // the status and the preview metadata.
        mPresenter.obtainMyMissionDetail(id);
        mPresenter.checkWork(apply_id);

        taskname_tv.setText(title);
        subtitle_tv.setText(subtitle);
        code_tv.setText("编号："+sn);

        // start_time is read as seconds since the epoch: "86400" becomes 86400000 ms, which is
        // then formatted as yyyy-MM-dd in the device's default time zone. Text that is not a whole
        // number makes Long.parseLong throw NumberFormatException.
        if(start_time!=null && !start_time.equals("")){
            long lt = Long.parseLong(start_time);
            Date date = new Date(lt*1000);
            SimpleDateFormat simpl = new SimpleDateFormat("yyyy-MM-dd");
            String res = simpl.format(date);
            upload_create_time.setText(res);
        }

        // Both permission requests only log the grant. selectImage and takePic check the
        // permissions again at the moment they need them.
        RxPermissions rxPermissions=new RxPermissions(this);
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean){
                            Log.v("shiran","-----读取相册权限被授予-------");
                        }
                    }
                });


        rxPermissions.request(Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean){
                            Log.v("shiran","-----读取相机权限被授予-------");
                        }
                    }
                });





        modify_checkwork_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Name, content and the uploaded cover go to the preview through static Config
                // fields. The ids and the work metadata go as extras.
                Config.work_name=title_name_et.getText().toString();
                Config.work_content=content_et.getText().toString();
                Config.work_thumb=thumb;
                // NewPreviewActivity is started without waiting for a result, so nothing it does
                // comes back to this screen.
                Intent intent=new Intent(UploadWorksActivity.this, NewPreviewActivity.class);
                intent.putExtra("apply_id",apply_id);
                intent.putExtra("work_id",work_id);
                intent.putExtra("auth",auth);
                intent.putExtra("teacher",teacher);
                intent.putExtra("createtime",createtime);
                startActivity(intent);
            }
        });

        save_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "save" sends the work with action "0" and counts uploads in count. The submit
                // button sets "submit", which uses action "1" and num.
                current_oper="save";
                upload_dialog = new ProgressDialog(UploadWorksActivity.this);
                upload_dialog.setTitle("请稍等");
                upload_dialog.setIcon(R.mipmap.around_logo);
                upload_dialog.setMessage("正在上传");
                upload_dialog.setCancelable(false);
                upload_dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);


                // Each selected image is uploaded separately, the first here and each next one by
                // uploadSuccess, so the results keep the grid's order. With no images selected
                // nothing is uploaded.
                if(localList.size()>0){
                    upload_dialog.show();
                    currentPic = "作品";

                    prepareUploadData(localList.get(0).getPath(),0);
                }




            }
        });

        upload_work_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Follows the same upload path as save, except that submit_dialog stays until the
                // server answers, and an empty grid shows an alert instead of doing nothing.
                current_oper="submit";

                upload_dialog = new ProgressDialog(UploadWorksActivity.this);
                upload_dialog.setTitle("请稍等");
                upload_dialog.setIcon(R.mipmap.around_logo);
                upload_dialog.setMessage("正在上传");
                upload_dialog.setCancelable(false);
                upload_dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

                if (localList.size()>0){
                    upload_dialog.show();
                    currentPic="作品";
                    prepareUploadData(localList.get(0).getPath(),0);
                }else{
                    DialogUtil.showAlertDialog(UploadWorksActivity.this, "请先选择作品", true, new DialogUtil.AlertDialogBtnClickListener() {
                        @Override
                        public void clickPositive() {
                        }
                    });
                }
            }
        });

        fengmian_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the sheet opens, so the upload started from the gallery or camera
                // result stores its URL as thumb and does not touch the grid counters.
                currentPic="fengmian";
                ActionSheet.showSheet(UploadWorksActivity.this, UploadWorksActivity.this,null);
            }
        });

        one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the multi-image picker, but only when the storage permissions are already
                // granted.
                selectImage();
            }
        });

    }

    private static final int PERMISSION_REQUEST_CODE = 0;


    //检查有没有权限
    private void selectImage(){
        int statusReadE= ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int statusWriteE= ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if(statusReadE== PackageManager.PERMISSION_GRANTED && statusWriteE==PackageManager.PERMISSION_GRANTED) {
            startActivity();
        }else {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            }, PERMISSION_REQUEST_CODE);

        }
    }

    /**
     * Passes the current selection to the picker. The new selection returns to onActivityResult
     * under SELECT_IMAGE_REQUEST.
     */
    private void startActivity() {
        Intent intent = new Intent(this, SelectImageActivity.class);
        intent.putParcelableArrayListExtra("selected_images", mSelectImages);
        startActivityForResult(intent, SELECT_IMAGE_REQUEST);
    }




    /**
     * Message 3 means every grid picture is uploaded, so the work is sent. Message 2 is the
     * delayed reply to an accepted submit, and message 1 the delayed reply to an accepted save.
     */
    private Handler handler = new Handler() {
        @Override public void handleMessage(Message msg)
        {
            if (msg.what==3){
                // Built for both operations, but the save branch dismisses it at once, so only a
                // submit keeps it up until the server answers.
                submit_dialog = new ProgressDialog(UploadWorksActivity.this);
                submit_dialog.setTitle("请稍等");
                submit_dialog.setIcon(R.mipmap.around_logo);
                submit_dialog.setMessage("正在提交作品,请稍候");
                submit_dialog.setCancelable(false);
                submit_dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                submit_dialog.show();




                if (current_oper.equals("save")){
                    submit_dialog.dismiss();
                    //保存提交

                    for(int i=0;i<localList.size();i++){
                        // Descriptions are paired with uploaded URLs by index. imageDescItems gets
                        // one entry per successful upload, in the grid's order, since each upload
                        // starts when the one before it succeeded.
                        imageDescItems.get(i).setDesc(localList.get(i).getDesc());
                    }

                    // Gson turns the items into a JSON array of their fields, such as url and
                    // desc, and sends it as the attachment argument.
                    String list = new Gson().toJson(imageDescItems);
                    Log.v("ABC","编辑成的json: str==="+list);
                    String content = content_et.getText().toString();
                    String title_name=title_name_et.getText().toString();
                    // Example: on the first save with an empty work_id, "" is sent.
                    // uploadWorkSuccess then stores the returned id, and the next save or submit
                    // sends that id.
                    if (save_id==null||save_id.equals("")){
                        if(!work_id.equals("")){
                            save_id=work_id;
                        }else{
                            save_id="";
                        }
                    }
                    Log.v("ABC","--------------开始打印----------------------");
                    Log.v("ABC","apply_id===="+apply_id);
                    Log.v("ABC","title_name===="+title_name);
                    Log.v("ABC","thumb===="+thumb);
                    Log.v("ABC","attachment===="+list);
                    Log.v("ABC","action=====1");
                    Log.v("ABC","content===="+content);
                    Log.v("ABC","id===="+save_id);
                    Log.v("ABC","--------------结束打印----------------------");

                    Log.v("ABC","save_id==="+save_id);
                    Log.v("ABC","work_id==="+work_id);

                    // The fifth argument, "0", marks a save. The submit branch sends the same
                    // fields with "1".
                    mPresenter.uploadWork(apply_id,title_name,thumb,list,"0",content,save_id);
                }else{
                    //提交保存
                    for(int i=0;i<localList.size();i++){
                        imageDescItems.get(i).setDesc(localList.get(i).getDesc());
                    }
                    String list = new Gson().toJson(imageDescItems);
                    Log.v("ABC","编辑成的json: str==="+list);
                    String content = content_et.getText().toString();
                    String title_name=title_name_et.getText().toString();

                    if (save_id==null||save_id.equals("")){
                        if(!work_id.equals("")){

                            save_id=work_id;
                        }else{
                            save_id="";
                        }
                    }
                    Log.v("ABC","--------------开始打印----------------------");
                    Log.v("ABC","apply_id===="+apply_id);
                    Log.v("ABC","title_name===="+title_name);
                    Log.v("ABC","thumb===="+thumb);
                    Log.v("ABC","attachment===="+list);
                    Log.v("ABC","action=====1");
                    Log.v("ABC","content===="+content);
                    Log.v("ABC","id===="+save_id);
                    Log.v("ABC","--------------结束打印----------------------");

                    Log.v("ABC","save_id==="+save_id);
                    Log.v("ABC","work_id==="+work_id);

                    // Same payload as the save branch, but with action "1". submit_dialog stays
                    // visible until uploadWorkSuccess or uploadWorkFail.
                    mPresenter.uploadWork(apply_id,title_name,thumb,list,"1",content,save_id);

                }
            }else if (msg.what==2){
                // Arrives 5000 ms after uploadWorkSuccess. Confirming clears the selection, the
                // static localList, Config.tempList and the upload results before the screen
                // closes.
                submit_dialog.dismiss();
                DialogUtil.showAlertDialog(UploadWorksActivity.this, "上传作品成功", true, new DialogUtil.AlertDialogBtnClickListener() {
                    @Override
                    public void clickPositive() {
                        num=0;
                        mSelectImages.clear();
                        localList.clear();
                        Config.tempList.clear();
                        imageDescItems.clear();
                        finish();
                    }
                });
            }else if (msg.what==1){
                // Also arrives 5000 ms after the answer. The grid is kept so the user can edit and
                // save again, and Config.tempList is pointed back at localList.
                DialogUtil.showAlertDialog(UploadWorksActivity.this, "保存成功", true, new DialogUtil.AlertDialogBtnClickListener() {
                    @Override
                    public void clickPositive() {
                        count=0;
                        imageDescItems.clear();
                        Config.tempList=localList;

                    }
                });
            }
        }
    };



    /**
     * localList is static and outlives this instance, so it is emptied here so that a later
     * instance does not start with this selection. Once Config.tempList has been assigned
     * localList they are one list, and both clear calls empty the same object.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        localList.clear();
        Config.tempList.clear();
    }

    /**
     * After a new selection, onActivityResult runs before onResume, so both rebuild the grid. On
     * other returns, such as from PicDescActivity, this refills localList from mSelectImages with
     * the same Image objects.
     */
    @Override
    protected void onResume() {
        super.onResume();

        Log.v("ABC","--------onResume()---------");
        if (mSelectImages.size()>0) {
            initAdapter();
            localList.clear();
            Config.tempList.clear();
            localList.addAll(mSelectImages);
            Config.tempList=localList;

            // The tapped position indexes localList and is sent to PicDescActivity as a string
            // extra, together with that image's path and current description.
            mAdapter.setItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    Intent intent=new Intent(UploadWorksActivity.this, PicDescActivity.class);
                    intent.putExtra("pic",localList.get(position).getPath());
                    intent.putExtra("desc",localList.get(position).getDesc());
                    intent.putExtra("position",""+position);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * The adapter reads mSelectImages directly, so changes to that list show up after the notify
     * calls made by the touch helper.
     */
    private void initAdapter() {
        mAdapter = new SelectedImageAdapter(this, mSelectImages, R.layout.selected_image_item);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // These margins are raw pixels, since setMargins takes pixels, unlike the 1 dp grid
        // spacing that TDevice.dipToPx converts below.
        int left=40;
        int top=20;
        int right=40;
        int bottom=20;
        layoutParams.setMargins(left,top,right,bottom);
        mSelectedImageRv.setLayoutParams(layoutParams);


        // Three columns. Orientation 1 is RecyclerView.VERTICAL, and false means the layout is not
        // reversed.
        mSelectedImageRv.setLayoutManager(new GridLayoutManager(UploadWorksActivity.this, 3,1,false));

        mSelectedImageRv.addItemDecoration(new SpaceGridItemDecoration((int) TDevice.dipToPx(getResources(), 1)));
        mSelectedImageRv.setAdapter(mAdapter);
        // Enables dragging to reorder and swiping to delete on the new grid.
        mItemTouchHelper.attachToRecyclerView(mSelectedImageRv);

    }

    /**
     * In a grid, items can be dragged in all four directions, otherwise only up and down. A left
     * or right swipe removes the item.
     */
    private ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            int dragFlags = 0;
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            } else {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            }
            final int swipeFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            return makeMovementFlags(dragFlags, swipeFlags);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
            // Moves the item by swapping neighbours, which shifts every item in between by one.
            // Example: moving from 0 to 2 on [A,B,C] gives [B,A,C], then [B,C,A]. The same swaps
            // on localList keep the upload order equal to what the grid shows.
            final int fromPosition = source.getAdapterPosition();
            final int toPosition = target.getAdapterPosition();
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(mSelectImages, i, i + 1);
                    Collections.swap(localList, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(mSelectImages, i, i - 1);
                    Collections.swap(localList, i, i - 1);
                }
            }
            mAdapter.notifyItemMoved(fromPosition, toPosition);
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            // mSelectImages and localList are separate lists (localList is filled with addAll), so
            // the image must be removed from both at the same index.
            int position = viewHolder.getAdapterPosition();
            mSelectImages.remove(position);
            localList.remove(position);
            Log.v("ABC","删除的时候   mSelectImages.size()===="+mSelectImages.size());
            Log.v("ABC","删除的时候   localList.size()===="+localList.size());
            mAdapter.notifyItemRemoved(position);
        }
    });



    @Override
    protected void onRestart() {
        super.onRestart();

    }


    @Override
    protected int getLayoutId() {
        return R.layout.upload_works_layout;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected MissionPresenter initPresenter() {
        return new MissionPresenter(mApp.getRetrofitManager());
    }

    @Override
    public void obtainMissionListSuccess(MissionResult result) {

    }
    /**
     * Shared by the back key and the black_left button. It starts true, so the first attempt to
     * leave asks for confirmation.
     */
    private boolean keyPress=true;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled here and super.onKeyDown is skipped, so the screen closes only
        // through the finish calls in this branch.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //点击了返回键，
            //弹出提示确定不更换作品就返回
            if (keyPress){
                DialogUtil.showLeaveAlertDialog(this, true, new DialogUtil.AlertDialogBtnClickListener() {
                    @Override
                    public void clickPositive() {
                        finish();
                    }
                }, new DialogUtil.AlertDialogBtnClickListener() {
                    @Override
                    public void clickPositive() {
                        keyPress=false;
                    }
                });
            }else{
                finish();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void obtainMissionListFail(HttpException e) {

    }

    @Override
    public void obtainMissionDetailSuccess(MissionDetailResult result) {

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
     * Both the current time and endtime go through the "yyyy-MM-dd HH:mm" format, so seconds are
     * dropped before subtracting. An endtime in any other layout throws ParseException.
     */
    @Override
    public void obtainMyMissionDetailSuccess(MyMissionDetailResult result) throws ParseException {
        Log.v("shiran","----------获取我的任务详情成功-----------");
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String ttime=simpleDateFormat.format(new Date(System.currentTimeMillis()));
        Date now=simpleDateFormat.parse(ttime);
        String endtime=result.getResult().getEndtime();
        Log.v("shiran","任务结束时间====="+endtime);

        Date end=simpleDateFormat.parse(endtime);
        long diff =end.getTime()-now.getTime();

        // Integer division splits the gap. Example: 90,060,000 ms gives 1 day, with 3,660,000
        // left, which gives 1 hour, with 60,000 left, which gives 1 minute. Past the deadline,
        // every part is zero or negative, since Java division truncates toward zero.
        days=diff/(1000*60*60*24);
        hours=(diff-(days*(1000*60*60*24)))/(1000*60*60);
        minutes=(diff-(days*(1000*60*60*24)) -hours*(1000*60*60))/(1000*60);

        daojishi_tv.setText("还有"+days+"天"+hours+"小时"+minutes+"分截止");

        status=result.getResult().getStatus();

        // Only "1", "2" and "3" change the status text. Any other value leaves the layout's text
        // in place.
        if (status.equals("1")){
            mission_detail_status.setText("已报名");
        }else if(status.equals("2")){
            mission_detail_status.setText("被驳回");
        }else if(status.equals("3")){
            mission_detail_status.setText("已通过");
        }
    }

    @Override
    public void obtainMyMissionDetailFail(HttpException e) {
        // Shows the presenter's error message in a dialog that does nothing when confirmed.
        DialogUtil.showAlertDialog(this, e.getMessage(), true, new DialogUtil.AlertDialogBtnClickListener() {
            @Override
            public void clickPositive() {
            }
        });
    }

    @Override
    public void inviteSuccess(InviteResult result) {

    }

    @Override
    public void inviteFail(HttpException e) {

    }

    @Override
    public void deleteMemberSuccess(User memberView) {

    }

    @Override
    public void deleteMemberFail(HttpException e) {

    }

    @Override
    public void obtainSecondLevelSuccess(MissionCateResult result) {

    }

    @Override
    public void obtainSecondLevelFail(HttpException e) {

    }

    @Override
    public void obtainTeacherSuccess(TeacherResult result) {

    }

    @Override
    public void obtainTeacherFail(HttpException e) {

    }

    @Override
    public void obtainUploadDetailInfoSuccess(UploadDetailInfoResult result) {
        Log.v("shiran","------上传作品基本信息 成功------");
    }

    @Override
    public void obtainUploadDetailInfoFail(HttpException e) {
        Log.v("shiran","------上传作品基本信息 失败-----");
    }

    /**
     * Answers both save and submit. The closing dialog comes 5000 ms later through the handler.
     */
    @Override
    public void uploadWorkSuccess(UploadworkResult result) {
        Log.v("shiran","-----------上传作品成功------------");
        // The sent attempt's counters and upload results go back to zero at once, so a save or
        // submit tapped during the delay below uploads and sends just the grid's pictures.
        count=0;
        num=0;
        imageDescItems.clear();
            if (current_oper.equals("submit")){
                //提交
                handler.sendEmptyMessageDelayed(2,5000);
            }else{
                //保存
                handler.sendEmptyMessageDelayed(1,5000);
                // Keeps the server's id so that the next save or submit sends it as the work id.
                save_id=result.getResult().getId();
            }

    }

    @Override
    public void uploadWorkFail(HttpException e) {
        Log.v("shiran","-----------上传作品失败------------");
        // Resetting both counters, the refused attempt's upload results and its progress dialog
        // lets the next save or submit upload and send just the pictures in the grid.
        count=0;
        num=0;
        imageDescItems.clear();
        // submit_dialog exists here because handler message 3 creates it before uploadWork is
        // called.
        submit_dialog.dismiss();
        DialogUtil.showAlertDialog(this, e.getMessage(), true, new DialogUtil.AlertDialogBtnClickListener() {
            @Override
            public void clickPositive() {
            }
        });
    }

    @Override
    public void cancelApplySuccess(CancelMissionResult result) {

    }

    @Override
    public void cancelApplyFail(HttpException e) {

    }

    /**
     * Every grid upload passes through here. Example with three images and a save: upload 0 gives
     * size 1 and count 1, so picture 1 is uploaded. After picture 2, count 3 equals
     * localList.size(), so message 3 sends the work.
     */
    @Override
    public void uploadSuccess(UploadResult result) {
        Log.v("ABC","--------上传成功------");
        // A cover upload ends in its own step, so the dialog shown for it is dismissed right away.
        if (currentPic.equals("fengmian")){
            upload_dialog.dismiss();
        }

        if(currentPic.equals("fengmian")){
            thumb=result.getResult().getUrl();
        }else {
            ImageDescItem imageDescItem=new ImageDescItem();
            imageDescItem.setUrl(result.getResult().getUrl());
            imageDescItems.add(imageDescItem);
            Log.v("ABC","当前 imageDescItems.size()===="+imageDescItems.size());
            if (current_oper.equals("save")){
                count=count+1;
            }else{
                num=num+1;
            }
            Log.v("ABC","count==="+count);
            Log.v("ABC","num==="+num);
            Log.v("ABC","localList.size()==="+localList.size());

            // Only one of count and num grows in a given operation, and the other stays at zero.
            // Matching localList.size() means that every picture in the grid has a URL.
            if (count==localList.size() || num==localList.size()){
                Log.v("ABC","======一样了=====");
                if (currentPic.equals("作品")){
                    upload_dialog.dismiss();
                }
                handler.sendEmptyMessage(3);
            }else if (imageDescItems.size()<localList.size()){
                // The next picture is the one at the index equal to the number of URLs already
                // collected, which keeps uploads strictly one after another and in grid order.
                prepareUploadData(localList.get(imageDescItems.size()).getPath(),imageDescItems.size());
            }

        }
    }

    @Override
    public void uploadFail(HttpException e) {
        // Dismisses whichever spinner is current: the cover's or the grid's.
        upload_dialog.dismiss();
        // As after a refused save or submit, the counters and the upload results go back to zero,
        // so the next save or submit uploads every picture in the grid again.
        count=0;
        num=0;
        imageDescItems.clear();
        DialogUtil.showAlertDialog(this, e.getMessage(), true, new DialogUtil.AlertDialogBtnClickListener() {
            @Override
            public void clickPositive() {
            }
        });
    }

    private String start_time="";
    @Override
    public void checkWorkSuccess(CheckWorkResult result) {
        Log.v("shiran","--------查看作品成功---------");
        if (result.getResult().getAttachment()!=null){

            teacher=result.getResult().getTeacher();
            auth=result.getResult().getAuthor();
            createtime=result.getResult().getCreatetime();

        }
    }

    @Override
    public void checkWorkFail(HttpException e) {
    }

    @Override
    public void onClick(int whichButton) {
        // ActionSheet reports 100 for the gallery and 200 for the camera. Any other value does
        // nothing.
        switch (whichButton){
            case 100:
                choosePic();
                break;
            case 200:
                takePic();
                break;
        }
    }



    /**
     * Holds "save" or "submit" after those buttons are tapped, and "" before that. uploadSuccess
     * and the handler compare it with those words to choose the counter and the action.
     */
    String current_oper ="";
    //选择图片
    private void choosePic(){
        // The picked image returns to onActivityResult under request code 1.
        Intent intent_photo = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent_photo, 1);
    }

    /**
     * With the camera permission granted, it asks for a capture into a file named ".jpg" at the
     * root of external storage. onActivityResult reads that same path under request code 2.
     */
    private void takePic(){
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if(hasSdcard()) {
                // A FileProvider content URI, since Android 7 and later refuse a file URI here.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this,
                        "com.elvono.xiaoqil.wenchuang.fileprovider", new File(Environment.getExternalStorageDirectory(), ".jpg")));
            }
            startActivityForResult(intent, 2);
        }else{
            // Camera permission uses request code 100 here, not PERMISSION_REQUEST_CODE.
            // onRequestPermissionsResult takes the photo once the user grants it.
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.CAMERA
            }, 100);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the camera request under code 100 is followed up. The storage request under code 0
        // is not handled here.
        if (requestCode == 100 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            takePic();
        }
    }

    //判断sdcard是否被挂载
    private boolean hasSdcard() {
        // True only when the state is MEDIA_MOUNTED. The camera path is used only in that case,
        // both when taking the picture and when reading it back.
        String state = Environment.getExternalStorageState();
        return state.equals(Environment.MEDIA_MOUNTED);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results that come back without an Intent are ignored, except the camera's: it writes
        // the photo to EXTRA_OUTPUT and may return none.
        if(data!=null || requestCode==2 && resultCode==RESULT_OK){
            // Resolves the gallery Uri to a File through FileUtil, shows it on the cover button
            // and uploads it. uploadSuccess sees currentPic "fengmian" and stores the URL as
            // thumb.
            if(requestCode==1 && resultCode==RESULT_OK){//相册
                Uri uri = data.getData();
                File cur_file=FileUtil.getFileByUri(UploadWorksActivity.this,uri);
                Log.v("shiran","相册 文件路径-----"+cur_file.getAbsolutePath());
                fengmian_btn.setImageURI(uri);
                a_local_path=cur_file.getAbsolutePath();
                prepareUploadData(a_local_path,1);
                upload_dialog = new ProgressDialog(UploadWorksActivity.this);
                upload_dialog.setTitle("请稍等");
                upload_dialog.setIcon(R.mipmap.around_logo);
                upload_dialog.setMessage("正在上传");
                upload_dialog.setCancelable(false);
                upload_dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                upload_dialog.show();
            }else if(requestCode==2 && resultCode == RESULT_OK){//拍照
                    //加上判断sd卡是否存在的判断
                    if (hasSdcard()){
                        // Rebuilds the same path that takePic gave the camera, since no Uri comes
                        // back for a capture written to EXTRA_OUTPUT.
                        Uri uri2=Uri.fromFile(new File(Environment.getExternalStorageDirectory().getAbsolutePath(), ".jpg"));
                        File cur_file=FileUtil.getFileByUri(UploadWorksActivity.this,uri2);
                        Log.v("ABC","拍照 文件路径-----"+cur_file.getAbsolutePath());

                        // A camera result is used only for the cover. Otherwise the file is
                        // resolved but nothing is uploaded.
                        if (currentPic.equals("fengmian")){
                            fengmian_btn.setImageURI(uri2);
                            a_local_path=cur_file.getAbsolutePath();
                            prepareUploadData(a_local_path,1);
                            upload_dialog = ProgressDialog.show(this, "请稍等", "正在上传");
                            Log.v("ABC","a_local_path======"+a_local_path);
                        }
                    }
            }else if (requestCode == SELECT_IMAGE_REQUEST) {
                // The picker's "EXTRA_RESULT" list replaces the whole selection, not just adds to
                // it. The drag tip is shown only when there are at least two images to reorder.
                ArrayList<Image> images = data.getParcelableArrayListExtra("EXTRA_RESULT");

                mSelectImages.clear();

                mSelectImages.addAll(images);


                if (mSelectImages.size() > 1) {
                    mDragTip.setVisibility(View.VISIBLE);
                }
                // localList is refilled as a separate copy of the new selection, and
                // Config.tempList is pointed at that same list object.
                initAdapter();
                localList.clear();
                Config.tempList.clear();
                localList.addAll(mSelectImages);
                Config.tempList=localList;

                mAdapter.setItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        Intent intent=new Intent(UploadWorksActivity.this,PicDescActivity.class);
                        intent.putExtra("pic",localList.get(position).getPath());
                        intent.putExtra("desc",localList.get(position).getDesc());
                        intent.putExtra("position",""+position);
                        startActivity(intent);
                    }
                });
            }else if(data.getData()!=null){
                draggablePresenter.onActivityResult(requestCode, resultCode, data);
            }
        }
    }


    /**
     * Builds a multipart form with fixed boundaries. It holds the file's bytes as "file-avatar", a
     * plain field "file", and a nested multipart "files-avatar" that carries the same file as
     * image/jpg named img.jpg. Only the parts go to presenter.upload, whose answer arrives in
     * uploadSuccess or uploadFail.
     */
    private void prepareUploadData(String path, int i){
        File cur_file=new File(path);
        RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), cur_file);
        MultipartBody body = new MultipartBody.Builder("AaB03x")
                .setType(MultipartBody.FORM)
                .addFormDataPart("file-avatar", cur_file.getName(), fileBody)
                .addFormDataPart("file", "file-avatar")
                .addFormDataPart("files-avatar", cur_file.getName(),
                        new MultipartBody.Builder("BbC04y")
                                .addPart(
                                        Headers.of("Content-Disposition", "form-data; filename=\""+ "img" +".jpg"+ "\""),
                                        RequestBody.create(MediaType.parse("image/jpg"), new File(path))).build()).build();
        List<MultipartBody.Part> parts=body.parts();
        mPresenter.upload(parts);
    }



}
