/*
 * Wraps an optional listener for confirm buttons on pre-pay error dialogs. A supplied listener
 * takes the click entirely; a null one makes the click return the pre-pay view to its content
 * state.
 */
package com.kf.universal.pay.biz.presenter.impl;

import android.view.View;

//支付错误弹窗点击回调监听器
class ConfirmClickListener implements View.OnClickListener {

    final UniversalPrePayPresenter presenter;
    final View.OnClickListener listener;

    ConfirmClickListener(UniversalPrePayPresenter payPresenter, View.OnClickListener listener) {
        this.presenter = payPresenter;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        if (null == listener) {
            presenter.mPrepayView.showContent();
            return;
        }
        listener.onClick(view);
    }
}
