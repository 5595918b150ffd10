/*
 * The host's handle on a pay view's presenter; results of pages the panel started are forwarded
 * through onActivityResult, and release frees it.
 */
package com.kf.universal.pay.onecar.manager;

import android.content.Intent;

import com.kf.universal.pay.biz.presenter.IUniversalPayPresenter;

/**
 * Joins a pay view to its presenter; the host hands it activity results and releases it.
 */
public interface IUniversalPayManager {

    void release();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    IUniversalPayPresenter getPresenter();
}
