/*
 * Builds and immediately shows the app's AlertDialogs: a plain notice, a leave-page confirmation,
 * an update prompt, a push-message notice and the first-launch consent dialog. Every button,
 * negative ones included, is routed to the single method of a caller-supplied
 * AlertDialogBtnClickListener. The consent dialog turns two phrases of its message into links that
 * open activities. On agreement it stores the flag in shared preferences and posts a
 * BroadCastEvent before calling back.
 */
package com.elvono.xiaoqil.wenchuang.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.elvono.xiaoqil.wenchuang.event.BroadCastEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 统一的提示对话框
 */
public class DialogUtil {

    /**
     * One callback shape serves every button; which button fired is known only from which listener
     * instance was passed.
     */
    public interface AlertDialogBtnClickListener {
        void clickPositive();
    }

    /**
     * 提示信息，一个"确定"按钮
     */
    public static void showAlertDialog(Context context, String msg, boolean cancelable, AlertDialogBtnClickListener listener) {
        // The listener is only called inside the click lambda, so it must be non-null by the time
        // the button is pressed.
        new AlertDialog.Builder(context).setTitle("提示").setMessage(msg).setCancelable(cancelable)
                .setPositiveButton("确定", (d, w) -> listener.clickPositive()).show();
    }

    /**
     * 离开上传作品页的确认：positive离开，negative留下
     */
    public static void showLeaveAlertDialog(Context context, boolean cancelable, AlertDialogBtnClickListener positive, AlertDialogBtnClickListener negative) {
        new AlertDialog.Builder(context).setTitle("提示").setMessage("作品还未提交，确定要离开吗？").setCancelable(cancelable)
                .setPositiveButton("离开", (d, w) -> positive.clickPositive())
                .setNegativeButton("留下", (d, w) -> negative.clickPositive()).show();
    }

    /**
     * 版本更新：cancel"以后再说"，confirm"立即更新"
     */
    public static void showUpdateAlertDialog(Context context, String title, String content, boolean cancelable, AlertDialogBtnClickListener cancel, AlertDialogBtnClickListener confirm) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(content).setCancelable(cancelable)
                .setNegativeButton("以后再说", (d, w) -> cancel.clickPositive())
                .setPositiveButton("立即更新", (d, w) -> confirm.clickPositive()).show();
    }

    /**
     * 推送消息（任务申请等）
     */
    public static void showApplyAlertDialog(Context context, String title, String subTitle, String msg, boolean cancelable, AlertDialogBtnClickListener listener) {
        // title must be non-null because isEmpty is called on it; an empty title falls back to
        // "消息".
        new AlertDialog.Builder(context).setTitle(title.isEmpty() ? "消息" : title).setMessage(msg).setCancelable(cancelable)
                .setPositiveButton("知道了", (d, w) -> listener.clickPositive()).show();
    }

    /**
     * 首次启动的用户协议与隐私政策：同意后记下FIRSTStart=false并通知启动页开始倒计时，不同意则退出
     */
    public static void showYinsiXieyiAlertDialog(Context context, boolean cancelable, AlertDialogBtnClickListener listener) {
        // Each linked phrase must appear verbatim in this text, because link locates it with
        // indexOf.
        String text = "欢迎使用！请阅读并同意《用户协议》和《隐私政策》，我们将按其说明使用您的信息。";
        SpannableString msg = new SpannableString(text);
        link(context, msg, text, "《用户协议》", "XieyiActivity");
        link(context, msg, text, "《隐私政策》", "YinsiActivity");
        // setMessage receives the SpannableString itself, so the ClickableSpans set by link stay
        // attached.
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle("用户协议与隐私政策").setMessage(msg).setCancelable(cancelable)
                .setPositiveButton("同意", (d, w) -> {
                    // Stored before the event is posted and before the callback runs, so anything
                    // reacting to them already sees FIRSTStart as false.
                    context.getSharedPreferences("SHARE_APP_TAG", Context.MODE_PRIVATE).edit().putBoolean("FIRSTStart", false).apply();
                    // Posted on the default EventBus; subscribers such as CoreTest's onEvent
                    // receive the message "同意隐私政策".
                    EventBus.getDefault().post(new BroadCastEvent("同意隐私政策"));
                    listener.clickPositive();
                })
                .setNegativeButton("不同意", (d, w) -> {
                    // With a non-Activity context, refusing only closes the dialog.
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                }).show();
        ((TextView) dialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Links only the first occurrence of word. If word is missing, start is -1 and setSpan throws.
     * For example, "《用户协议》" spans six characters from its index.
     */
    private static void link(Context context, SpannableString msg, String text, String word, String activity) {
        int start = text.indexOf(word);
        msg.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Opens the activity by its class name inside the ui.my.activity package; for
                // example, "XieyiActivity" becomes
                // com.elvono.xiaoqil.wenchuang.ui.my.activity.XieyiActivity.
                context.startActivity(new Intent().setClassName(context, "com.elvono.xiaoqil.wenchuang.ui.my.activity." + activity));
            }
        }, start, start + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
