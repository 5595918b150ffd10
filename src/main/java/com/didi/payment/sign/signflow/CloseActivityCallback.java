/*
 * Confirm handler that closes the presenter's activity, calling AppUtils.beforeFinish on that
 * activity before finish().
 */
package com.didi.payment.sign.signflow;

import com.didi.payment.base.utils.AppUtils;
import com.didi.payment.base.view.DialogHelper;

class CloseActivityCallback implements DialogHelper.ConfirmCallback {
    final SignPresenter presenter;

    CloseActivityCallback(SignPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onConfirm() {
        AppUtils.beforeFinish(presenter.view.getActivity());
        presenter.view.getActivity().finish();
    }
}
