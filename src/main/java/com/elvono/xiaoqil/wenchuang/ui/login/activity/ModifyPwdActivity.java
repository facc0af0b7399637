/*
 * Runs the password-recovery screen: the user enters a phone number, requests an SMS code through
 * MyPresenter, then submits the code with a new password typed twice. Requesting a code disables
 * the send button and starts a 60-second countdown. The countdown is driven by a Runnable that
 * reposts itself on the main-thread handler. The shared num field is both the countdown value and
 * the stop signal, and the callbacks set it to 0. Of the MyContract.View callbacks, only
 * obtainCodeFail, modifyPwdSuccess and modifyPwdFail have bodies.
 */
package com.elvono.xiaoqil.wenchuang.ui.login.activity;

import android.os.Handler;
import android.os.Message;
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
import com.elvono.xiaoqil.wenchuang.bean.MyMissionDetailResult;
import com.elvono.xiaoqil.wenchuang.bean.MyServiceResult;
import com.elvono.xiaoqil.wenchuang.bean.PersonalCenterResult;
import com.elvono.xiaoqil.wenchuang.bean.UploadResult;
import com.elvono.xiaoqil.wenchuang.bean.UserinfoResult;
import com.elvono.xiaoqil.wenchuang.bean.Users;
import com.elvono.xiaoqil.wenchuang.http.HttpException;
import com.elvono.xiaoqil.wenchuang.http.RetrofitManager;
import com.elvono.xiaoqil.wenchuang.ui.main.presenter.MyContract;
import com.elvono.xiaoqil.wenchuang.ui.main.presenter.MyPresenter;
import com.elvono.xiaoqil.wenchuang.util.DialogUtil;
import com.elvono.xiaoqil.wenchuang.util.MobileUtil;

public class ModifyPwdActivity extends BaseActivity<MyPresenter> implements MyContract.View {
    @BindView(R.id.black_left)
    public Button black_left;
    @BindView(R.id.title_tv)
    public TextView title_tv;
    @BindView(R.id.mobile_et)
    public EditText mobile_et;
    @BindView(R.id.code_et)
    public EditText code_et;
    @BindView(R.id.obtain_code_tv)
    public TextView obtain_code_tv;
    @BindView(R.id.new_pwd_et)
    public EditText new_pwd_et;
    @BindView(R.id.ensure_new_pwd_et)
    public EditText ensure_new_pwd_et;
    @BindView(R.id.submit_btn)
    public Button submit_btn;
    /**
     * Set from the field only when a code is requested. Submit sends this stored value, not the
     * field's current text, and it stays "" if no code was ever requested.
     */
    private String mobile = "";
    /**
     * Seconds left in the countdown: 60 when started and decremented by each handler tick. The
     * runnable reads it to decide whether to keep going.
     */
    private int num = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.modify_pwd_layout;
    }

    @Override
    protected void initEventAndData() {
        App.transparencyBar(this);
        ButterKnife.bind(this);
        title_tv.setText("找回密码");
        black_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        obtain_code_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                num = 60;
                mobile = mobile_et.getText().toString();
                if (mobile.equals("")) {
                    DialogUtil.showAlertDialog(ModifyPwdActivity.this, "请输入手机号", true, new DialogUtil.AlertDialogBtnClickListener() {
                        @Override
                        public void clickPositive() {

                        }
                    });
                    return;
                }
                if (!MobileUtil.checkPhone(mobile)) {
                    DialogUtil.showAlertDialog(ModifyPwdActivity.this, "手机号不正规，请重新输入", true, new DialogUtil.AlertDialogBtnClickListener() {
                        @Override
                        public void clickPositive() {

                        }
                    });
                    return;
                }
                mPresenter.obtainCode(mobile, "sms_reg");
                // Disabled here and re-enabled only by the handler's stop message, so a second
                // request cannot start another countdown in the meantime.
                obtain_code_tv.setEnabled(false);
                // Ticks the countdown once per second, then re-enables the button
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Only the first run happens on the new thread; postDelayed reposts this
                        // Runnable to the handler, so later ticks run on the main thread. Trace:
                        // with num at 60, message 1 makes it 59 and shows "59秒后重新发送". The run that
                        // sees 0 sends message 2 instead.
                        if (num > 0) {
                            handler.postDelayed(this, 1000);
                            handler.sendEmptyMessage(1);
                        } else {
                            handler.sendEmptyMessage(2);
                        }
                    }
                }).start();
            }
        });

        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String newPwd = new_pwd_et.getText().toString();
                String ensureNewPwd = ensure_new_pwd_et.getText().toString();
                String code = code_et.getText().toString();
                // The confirmation is checked before the code, so a mismatch is reported even when
                // the code is empty. An empty new password that matches its confirmation passes.
                if (!newPwd.equals(ensureNewPwd)) {
                    DialogUtil.showAlertDialog(ModifyPwdActivity.this, "两次密码输入不一致", true, new DialogUtil.AlertDialogBtnClickListener() {
                        @Override
                        public void clickPositive() {

                        }
                    });
                    return;
                }
                if (code.equals("")) {
                    DialogUtil.showAlertDialog(ModifyPwdActivity.this, "请填写验证码", true, new DialogUtil.AlertDialogBtnClickListener() {
                        @Override
                        public void clickPositive() {

                        }
                    });
                    return;
                }
                mPresenter.modifyPwd(mobile, code, newPwd);
            }
        });
    }

    /**
     * Created on the main thread while the activity is built, so it handles messages there and may
     * touch views. A what of 1 advances the countdown, and any other value ends it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                num--;
                obtain_code_tv.setText(num + "秒后重新发送");
            } else {
                obtain_code_tv.setText("重新发送");
                obtain_code_tv.setEnabled(true);
            }
        }
    };

    @Override
    protected void initView() {
    }

    @Override
    protected void onDestroy() {
        // Drops the reposted Runnable and any queued messages, so the countdown stops touching
        // views once the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected MyPresenter initPresenter() {
        return new MyPresenter(mApp.getRetrofitManager());
    }

    @Override
    public void obtainCodeSuccess(Users users) {

    }

    @Override
    public void obtainCodeFail(HttpException e) {
        // No code was sent: the countdown ends at its next tick, so the button can send again.
        num = 0;
        DialogUtil.showAlertDialog(ModifyPwdActivity.this, e.getMessage(), true, new DialogUtil.AlertDialogBtnClickListener() {
            @Override
            public void clickPositive() {

            }
        });
    }

    @Override
    public void modifyPwdSuccess(Users users) {
        Toast.makeText(this, "密码修改成功", Toast.LENGTH_SHORT).show();
        // Ends the countdown at its next tick before finishing.
        num = 0;
        RetrofitManager.cookieStore.clear();
        finish();
    }

    @Override
    public void modifyPwdFail(HttpException e) {
        // Stops the countdown so a code can be requested again.
        num = 0;
        DialogUtil.showAlertDialog(ModifyPwdActivity.this, e.getMessage(), true, new DialogUtil.AlertDialogBtnClickListener() {
            @Override
            public void clickPositive() {

            }
        });
        // Clears the shared cookie store of RetrofitManager, as the success path also does.
        RetrofitManager.cookieStore.clear();
    }

    @Override
    public void obtainUserinfoSuccess(UserinfoResult result) {

    }

    @Override
    public void obtainUserinfoFail(HttpException e) {

    }

    @Override
    public void modifyUserinfoSuccess(Users users) {

    }

    @Override
    public void modifyUserinfoFail(HttpException e) {

    }

    @Override
    public void obtainPersonalCenterSuccess(PersonalCenterResult result) {

    }

    @Override
    public void obtainPersonalCenterFail(HttpException e) {

    }

    @Override
    public void obtainMyMissionSuccess(MyMissionDetailResult result) {

    }

    @Override
    public void obtainMyMissionFail(HttpException e) {

    }

    @Override
    public void obtainMyServiceSuccess(MyServiceResult result) {

    }

    @Override
    public void obtainMyServiceFail(HttpException e) {

    }

    @Override
    public void logoutSuccess(Users users) {

    }

    @Override
    public void logoutFail(HttpException e) {

    }

    @Override
    public void uploadSuccess(UploadResult result) {

    }

    @Override
    public void uploadFail(HttpException e) {

    }
}
