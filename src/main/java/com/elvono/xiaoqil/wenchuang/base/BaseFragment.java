/*
 * Abstract base for fragments with lazy loading in the MVP pattern. initEventAndData runs through
 * lazyLoad only once, and only after onStart has marked the fragment prepared and it has become
 * visible through onResume, setUserVisibleHint(true) or being un-hidden. The presenter is created
 * in onAttach, attached on every onStart, and detached in onDestroyView. The fragment registers
 * with EventBus in onCreate and unregisters in onDestroy; onMessageEvent receives BroadCastEvent
 * on the main thread and does nothing by default. The root view is kept in mView and reused
 * whenever the view is created again.
 */
package com.elvono.xiaoqil.wenchuang.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elvono.xiaoqil.wenchuang.app.App;
import com.elvono.xiaoqil.wenchuang.event.BroadCastEvent;
import com.elvono.xiaoqil.wenchuang.presenter.BasePresenter;
import com.elvono.xiaoqil.wenchuang.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * fragment基类
 */

public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements BaseView {

    protected P mPresenter; //所有基类的MVP中的P基类
    Unbinder unbinder;
    /**
     * True while the fragment is resumed, user-visible, or not hidden. It is one of the three
     * conditions lazyLoad needs.
     */
    protected boolean isVisible = false;
    /**
     * Becomes true in onStart and is never reset, so loading can begin only after the first start.
     */
    protected boolean isPrepared = false;
    /**
     * Cleared by lazyLoad after initEventAndData runs, which keeps it to one run per fragment
     * instance.
     */
    protected boolean isFirst = true;
    /**
     * Cached root view. Because it outlives onDestroyView, a view created again reuses the same
     * tree and its state.
     */
    protected View mView;
    protected App mApp;
    protected Activity mActivity;
    protected Context mContext;
    private Dialog mLoadingDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be an Activity, or a ClassCastException is thrown.
        mActivity = (Activity) context;
        mContext = context;
        mApp = App.getInstance();
        // Created at attach time, so it already exists when onStart attaches it.
        mPresenter = initPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus refuses to register a class that has no @Subscribe method; onMessageEvent below
        // provides one.
        EventBus.getDefault().register(this);
    }

    protected abstract int getLayoutId();

    public View getWrapLayoutView(View view) {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Sets the host activity's window flags again every time this fragment's view is created.
        App.transparencyBar(getActivity());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 透明状态栏
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // 透明导航栏
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        //加载R.layout.
        if (mView == null)
            mView = inflater.inflate(getLayoutId(), container, false);
        // Binds again on each view creation, matching the unbind in onDestroyView.
        unbinder = ButterKnife.bind(this, mView);
        getWrapLayoutView(mView);
        // Runs on every onCreateView, even when mView was reused, so initViews may run more than
        // once on the same views.
        initViews();
        return mView;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        // Set after the presenter is attached, so by the time lazyLoad can pass, the presenter is
        // ready.
        isPrepared = true;
    }

    protected abstract void initViews();

    protected abstract void initEventAndData();

    protected abstract P initPresenter();

    @Override
    public void onResume() {
        super.onResume();
        isVisible = true;
        if (isFirst) {
            // Example of a first show: onStart sets isPrepared, onResume sets isVisible, lazyLoad
            // passes, initEventAndData runs, and isFirst becomes false.
            lazyLoad();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        hideLoading();
        // Cleared so that a visibility callback arriving while the fragment is paused cannot start
        // loading.
        isVisible = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        if (unbinder != null) unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // If the hint arrives before onStart, as it can when a pager sets it, lazyLoad returns
        // because isPrepared is false, and loading waits for onResume.
        if (this.getUserVisibleHint()) {
            isVisible = true;
            lazyLoad();
        } else {
            isVisible = false;
            // Both hide paths call onInvisible, a no-op hook that subclasses can override.
            onInvisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            isVisible = true;
            lazyLoad();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    protected void onInvisible() {
    }

    @Override
    public void showErrorL(@DrawableRes final int image, final String msg) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public void showLoadingL() {

    }

    @Override
    public void hideLoadingL() {

    }

    @Override
    public void showContentL() {

    }

    @Override
    public void showEmptyL() {

    }

    @Override
    public void showEmptyL(String msg) {

    }

    @Override
    public void showEmptyL(@DrawableRes final int image, final String msg) {

    }

    @Override
    public void showErrorL() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public void showErrorL(final String msg) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public void setRetryListener(View.OnClickListener retryListener) {
    }

    protected void lazyLoad() {
        // Example: prepared=true, visible=true, first=true loads. Any one of them false returns
        // without loading, and a second call returns because isFirst is now false.
        if (!isPrepared || !isVisible || !isFirst) {
            return;
        }
        initEventAndData();
        isFirst = false;
    }

    public void hideLoading() {

    }

    public void showLoading(String tipInfo) {

    }

    public void showError(String errorInfo) {
        // Uses the activity stored in onAttach for the toast context.
        ToastUtils.showShort(mActivity, errorInfo);
    }

    /**
     * ThreadMode.MAIN delivers events on the UI thread, so an override can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BroadCastEvent event) {

    }

    /**
     * No-op hook for subclasses to reload their content.
     */
    public void refresh() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Log.e("callback", "onRequestResult-baseFragment");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
