/*
 * Confirm handler that sends the cancel-sign request again for the same channel, through the
 * presenter of the owning callback.
 */
package com.didi.payment.sign.signflow;

import com.didi.payment.base.view.DialogHelper;

class CancelRetryCallback implements DialogHelper.ConfirmCallback {
    final CancelSignCallback owner;

    CancelRetryCallback(CancelSignCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        owner.presenter.cancelSign(owner.channelId);
    }
}
