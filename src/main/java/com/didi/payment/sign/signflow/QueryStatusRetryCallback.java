/*
 * Confirm handler for the titled retry dialog shown on result code -3. It reruns the status query
 * for the last signed channel and passes the original message and data along as fallbacks.
 */
package com.didi.payment.sign.signflow;

import com.didi.payment.base.view.DialogHelper;

class QueryStatusRetryCallback implements DialogHelper.ConfirmCallback {
    final SignPresenter presenter;
    final String message;
    final String data;

    QueryStatusRetryCallback(SignPresenter presenter, String message, String data) {
        this.presenter = presenter;
        this.message = message;
        this.data = data;
    }

    @Override
    public void onConfirm() {
        // signInfo is assigned only in SignPresenter.sign, so confirming does nothing if no sign
        // call has run.
        if (presenter.signInfo != null) {
            presenter.queryStatus(presenter.signInfo.channelId, presenter.cmbParam, message, data);
        }
    }
}
