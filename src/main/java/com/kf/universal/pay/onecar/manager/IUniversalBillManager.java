/*
 * The host's handle on a bill card's presenter: doGetBillDetail starts the load, onActivityResult
 * forwards the results of pages it opened, and release frees it.
 */
package com.kf.universal.pay.onecar.manager;

import android.content.Intent;

import com.kf.universal.pay.biz.presenter.IUniversalBillPresenter;

/**
 * Joins a bill card to its presenter; the host asks it for the bill, hands it activity results
 * and releases it.
 */
public interface IUniversalBillManager {

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void release();

    IUniversalBillPresenter getPresenter();

    void doGetBillDetail();
}
