/*
 * Contract that presenters use to drive a screen: the L-suffixed methods switch among loading,
 * empty, error and content states, and hideLoading, showLoading and showError report progress and
 * errors.
 */
package com.elvono.xiaoqil.wenchuang.base;

import android.view.View;

import androidx.annotation.DrawableRes;

/**
 * baseview
 */

public interface BaseView {

    void setRetryListener(View.OnClickListener retryListener);

    void showErrorL(@DrawableRes int image, String msg);

    void showLoadingL();

    void hideLoadingL();

    void showEmptyL(String msg);

    void showEmptyL();

    void showEmptyL(@DrawableRes int image, String msg);

    void showErrorL();

    void showErrorL(String msg);

    void showContentL();


    void hideLoading();

    void showLoading(String msg);

    void showError(String msg);
}
