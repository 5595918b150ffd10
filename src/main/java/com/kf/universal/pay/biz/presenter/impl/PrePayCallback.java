/*
 * Pre-pay counterpart of PayInfoCallback. It sets payType on the shared model to 1 on success, 3
 * while loading and 2 on error, and then redraws the pay view from that model. On success the
 * channel id is stored before showPayView runs, so the redraw sees it.
 */
package com.kf.universal.pay.biz.presenter.impl;

import android.text.TextUtils;

import com.kf.universal.pay.biz.model.UniversalViewModel;
import com.kf.universal.pay.onecar.view.onecar.FinPayDelegate.FinPayListener;

/**
 * 根据金融支付渠道的状态刷新预支付界面
 */
class PrePayCallback implements FinPayListener {

    final UniversalPrePayPresenter presenter;
    final UniversalViewModel model;

    PrePayCallback(UniversalPrePayPresenter presenter, UniversalViewModel model) {
        this.presenter = presenter;
        this.model = model;
    }

    @Override
    public void onSuccess(com.fennevex.pay.pay.model.FinPayPrepayInfo payInfo) {
        model.mPayModel.payChannelId = payInfo.channelId;
        model.mPayModel.payType = 1;
        presenter.mPrepayView.showPayView(model);
        // The subtitle gets payAmount only when a discount amount is present. With no discount it
        // gets an empty string, as on the error path.
        presenter.mPrepayView.showPaySubtitle(model, TextUtils.isEmpty(payInfo.discountAmount) ? "" : payInfo.payAmount);
    }

    @Override
    public void onLoading() {
        model.mPayModel.payType = 3;
        presenter.mPrepayView.showPayView(model);
    }

    @Override
    public void onError() {
        model.mPayModel.payType = 2;
        presenter.mPrepayView.showPayView(model);
        presenter.mPrepayView.showPaySubtitle(model, "");
    }
}
