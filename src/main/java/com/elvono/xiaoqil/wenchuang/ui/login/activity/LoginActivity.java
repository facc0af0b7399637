/*
 * Shows the phone-and-password login screen and passes the credentials to LoginPresenter, which
 * reports back through loginByPwdSuccess or loginByPwdFail. A login tap shows a blocking spinner
 * and disables the button, and the fail callback undoes both. The success callback sends a login
 * message over the app's web socket, saves the credentials and moves on to MainActivity. The
 * toggle switches the password field between masked and plain text, and two links open the
 * password-recovery and registration screens.
 */
package com.elvono.xiaoqil.wenchuang.ui.login.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.elvono.xiaoqil.wenchuang.R;
import com.elvono.xiaoqil.wenchuang.app.App;
import com.elvono.xiaoqil.wenchuang.base.BaseActivity;
import com.elvono.xiaoqil.wenchuang.bean.LoginObj;
import com.elvono.xiaoqil.wenchuang.bean.UserResult;
import com.elvono.xiaoqil.wenchuang.config.Config;
import com.elvono.xiaoqil.wenchuang.http.HttpException;
import com.elvono.xiaoqil.wenchuang.http.RetrofitManager;
import com.elvono.xiaoqil.wenchuang.ui.login.presenter.LoginContract;
import com.elvono.xiaoqil.wenchuang.ui.login.presenter.LoginPresenter;
import com.elvono.xiaoqil.wenchuang.ui.main.MainActivity;
import com.elvono.xiaoqil.wenchuang.util.DialogUtil;
import com.elvono.xiaoqil.wenchuang.util.SharedPreferenceUtils;

public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginContract.View{
    @BindView(R.id.tel_et)
    public EditText tel_et;
    @BindView(R.id.psd_et)
    public EditText psd_et;
    @BindView(R.id.login_btn)
    public Button login_btn;
    @BindView(R.id.register_tv)
    public TextView register_tv;
    @BindView(R.id.pwd_toggle)
    ToggleButton pwd_toggle;
    @BindView(R.id.forgot_tv)
    public TextView forgot_tv;
    /**
     * Hold the values read at the most recent login tap.
     */
    private String tel;
    private String pwd;
    /**
     * Created on each login tap. The result callbacks dismiss it, so they expect a login started
     * from that tap.
     */
    private ProgressDialog progressDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.login_layout;
    }

    @Override
    protected void initView() {
        // Fills the @BindView fields. The listeners set up in initEventAndData use those fields,
        // so binding must come first.
        ButterKnife.bind(this);
    }

    @Override
    protected void initEventAndData() {
        App.transparencyBar(this);

        Log.v("ABC", "Config.FIRST_INSTALL===" + Config.FIRST_INSTALL);

        // Checked shows the password as plain text through HideReturnsTransformationMethod, and
        // unchecked masks it again with PasswordTransformationMethod.
        pwd_toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    psd_et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    psd_et.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });

        forgot_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this, ModifyPwdActivity.class);
                startActivity(intent);
            }
        });

        login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tel = tel_et.getText().toString();
                pwd = psd_et.getText().toString();
                mPresenter.login(tel, pwd,"0");

                // ProgressDialog
                progressDialog = new ProgressDialog(LoginActivity.this);
                progressDialog.setTitle("请稍等");
                progressDialog.setIcon(R.mipmap.around_logo);
                progressDialog.setMessage("登录中");
                // The dialog cannot be cancelled, and the button is disabled below, so no second
                // login can start until a callback dismisses it.
                progressDialog.setCancelable(false);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.show();
                login_btn.setEnabled(false);
            }
        });
        register_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this,RegisterActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected LoginPresenter initPresenter() {
        // The presenter reuses the app-wide RetrofitManager from mApp.
        return new LoginPresenter(mApp.getRetrofitManager());
    }

    @Override
    public void loginByPwdSuccess(UserResult userResult) {

        LoginObj loginObj = new LoginObj();

        loginObj.setType("login");
        // Appending "" turns the openid into a String whatever its type, and a null openid becomes
        // "null".
        loginObj.setOpenid(userResult.getResult().getOpenid()+"");

        Gson gson = new Gson();
        // Config.loginJson is a static field, so the serialized login message stays available
        // after this screen finishes.
        Config.loginJson = gson.toJson(loginObj);

        mApp.mWebSocketService.sendMsg(Config.loginJson);

        // The credentials are read from the fields again here instead of from tel and pwd, so they
        // reflect the fields' text when the result arrives.
        SharedPreferenceUtils.setUserName(tel_et.getText().toString());
        SharedPreferenceUtils.setPwd(psd_et.getText().toString());

        // A duration of 1 equals Toast.LENGTH_LONG.
        Toast.makeText(this,"登录成功",1).show();

        startActivity(new Intent(this, MainActivity.class));
        finish();
        progressDialog.dismiss();
    }

    @Override
    public void loginByPwdFail(HttpException e) {
        Log.v("shiran", "------登录失败了-----");
        DialogUtil.showAlertDialog(LoginActivity.this, e.getMessage(), true, new DialogUtil.AlertDialogBtnClickListener() {
            @Override
            public void clickPositive() {

            }
        });
        // Empties the static cookie store held by RetrofitManager, then dismisses the spinner and
        // re-enables the button so the user can try again.
        RetrofitManager.cookieStore.clear();
        progressDialog.dismiss();
        login_btn.setEnabled(true);
    }
}
