/*
 * Confirm handler used by SignStatusCallback that closes the current activity, calling
 * AppUtils.beforeFinish on it first. Its presenter field holds the status callback, so the view is
 * reached through presenter.presenter.
 */
package com.didi.payment.sign.signflow;

import com.didi.payment.base.utils.AppUtils;
import com.didi.payment.base.view.DialogHelper;

class FinishSignCallback implements DialogHelper.ConfirmCallback {
    final SignStatusCallback presenter;

    FinishSignCallback(SignStatusCallback presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onConfirm() {
        AppUtils.beforeFinish(presenter.presenter.view.getActivity());
        presenter.presenter.view.getActivity().finish();
    }
}
