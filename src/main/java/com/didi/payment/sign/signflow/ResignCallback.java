/*
 * Confirm handler for the retry dialog shown on result code -2; it restarts signing with the
 * presenter's last SignInfo and bind type.
 */
package com.didi.payment.sign.signflow;

import com.didi.payment.base.view.DialogHelper;

class ResignCallback implements DialogHelper.ConfirmCallback {
    final SignPresenter presenter;

    ResignCallback(SignPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onConfirm() {
        presenter.sign(presenter.signInfo, presenter.bindType);
    }
}
