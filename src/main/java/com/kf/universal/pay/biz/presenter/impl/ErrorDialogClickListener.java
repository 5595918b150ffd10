/*
 * Click handler for the error dialog that starts payment again by calling doPay with the
 * CLICK_ERROR_DIALOG action, so the presenter can tell this trigger apart from others.
 */
package com.kf.universal.pay.biz.presenter.impl;

import android.view.View;

import com.kf.universal.pay.biz.ui.IUniversalPayView;

class ErrorDialogClickListener implements View.OnClickListener {

    final UniversalMainPayPresenter presenter;

    ErrorDialogClickListener(UniversalMainPayPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        presenter.doPay(IUniversalPayView.Action.CLICK_ERROR_DIALOG);
    }
}
