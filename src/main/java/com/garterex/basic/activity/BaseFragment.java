/*
 * A Fragment base class that gives fragments the same loading, timed finish, broadcast and launch
 * helpers as the base activities, using the host activity wherever a Context or Activity is
 * needed. Its BaseHelper is built in fragment form, so it never registers with the application and
 * skips status bar setup. Init runs in onActivityCreated, once the view returned from onCreateView
 * exists for the helper's lookups.
 */
package com.garterex.basic.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.garterex.basic.utils.ToastUtil;

public abstract class BaseFragment extends Fragment implements IBaseFragmentExtend {
    private Intent mIntent = null;
    private BaseHelper mBaseHelper;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Delegates to the four-argument onCreateView with the simple class name. The view it
        // returns becomes getView(), which the helper searches later.
        return onCreateView(inflater, container, savedInstanceState, getClass().getSimpleName());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // By this point getView() is set, so the progress views, findView and initialize can
        // resolve views, and the receiver is registered against the host activity.
        getBaseHelper().init();
    }

    /**
     * 显示加载
     */
    public void showLoadingProgress() {
        getBaseHelper().showLoadingProgress();
    }

    /**
     * 显示加载
     */
    protected void showLoadingProgress(View ... views) {
        getBaseHelper().showProgress(views);
    }

    /**
     * 隐藏加载
     */
    public void dismissLoadingProgress() {
        getBaseHelper().dismissLoadingProgress();
    }

    /**
     * 隐藏加载
     */
    protected void dismissProgress(View ... views) {
        getBaseHelper().dismissProgress(views);
    }

    public void addProgressView(View view) {
        getBaseHelper().addProgressView(view);
    }

    public void addProgressImage(ImageView iv) {
        getBaseHelper().addProgressImage(iv);
    }

    @Override
    public void requestExit() {
        // Exit and broadcasts go through getActivity(), so the fragment has to be attached when
        // they are called.
        BaseUtils.requestExit(getActivity());
    }

    @Override
    public void onReceiveBroadcast(int intent, Bundle bundle) {

    }

    @Override
    public void sendBroadcast(int code) {
        sendBroadcast(code, null);
    }

    @Override
    public void sendBroadcast(int code, Bundle bundle) {
        BaseUtils.sendBroadcast(getActivity(), code, bundle);
    }

    protected final View findViewById(int id) {
        // Searches only this fragment's root view, which exists from the return of onCreateView
        // until the view is destroyed.
        return getView().findViewById(id);
    }


    /**
     * 定时finish
     */
    public void finish(long time) {
        // Finishes the whole host activity, not just this fragment, after the given milliseconds,
        // or at once for 0.
        getBaseHelper().finish(time);
    }

    /**
     * startActivity
     */
    public void startIntent(Class<?> mClass) {
        startIntent(getActivity(), mClass);
    }

    public void startIntent(Class<?> mClass, Bundle bundle) {
        startIntent(getActivity(), mClass, bundle);
    }


    public void startIntent(Context context, Class<?> mClass) {
        startIntent(context, mClass, null);
    }

    public void startIntent(Context context, Class<?> mClass, Bundle bundle) {
        mIntent = new Intent(context, mClass);
        if (bundle != null) {
            mIntent.putExtras(bundle);
        }
        context.startActivity(mIntent);
    }

    /**
     * startActivityForResult
     */
    public void startActivityForResult(Class<?> mClass, int requestCode) {
        mIntent = new Intent(getActivity(), mClass);
        startActivityForResult(mIntent, requestCode);
    }

    public void startActivityForResult(Class<?> mClass, Bundle bundle, int requestCode) {
        mIntent = new Intent(getActivity(), mClass);
        mIntent.putExtras(bundle);
        startActivityForResult(mIntent, requestCode);
    }

    @Keep
    @Override
    public void actionFinish(View view) {
        // Closes the host activity, since a fragment cannot finish on its own.
        getActivity().finish();
    }

    public BaseHelper getBaseHelper() {
        if (mBaseHelper == null)
            mBaseHelper = new BaseHelper(this, this);
        return mBaseHelper;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Here super.onDestroy runs before the helper teardown, the reverse of the activity bases.
        // Teardown cancels the timer and unregisters the receiver; there is no application entry
        // to remove.
        getBaseHelper().onDestroy();
    }

    public void showMessage(String msg) {
        ToastUtil.show(getActivity(), msg);
    }

}
