/*
 * Confirm-button handler for repay error dialogs; each click calls the pre-pay presenter's doPay
 * tagged with CLICK_ERROR_DIALOG, so the payment attempt starts again from the dialog.
 */
package com.kf.universal.pay.biz.presenter.impl;

import android.view.View;

import com.kf.universal.pay.biz.ui.IUniversalPayView;

//支付错误弹窗点击回调监听器
class PayErrorDialogClickListener implements View.OnClickListener {

    final UniversalPrePayPresenter presenter;

    PayErrorDialogClickListener(UniversalPrePayPresenter payPresenter) {
        presenter = payPresenter;
    }

    @Override
    public void onClick(View view) {
        presenter.doPay(IUniversalPayView.Action.CLICK_ERROR_DIALOG);
    }
}
