/*
 * Connects the sign SDK's start, result and finish events to SignPresenter. Start shows a loading
 * message, the result goes to handleSignResult, and finish closes the activity unless the
 * presenter is silent.
 */
package com.didi.payment.sign.signflow;

import com.didi.payment.sign.R;
import com.didi.payment.sign.sdk.open.SignOpenCallbacks;

class SignFlowCallback implements SignOpenCallbacks.SignCallback {
    final SignPresenter presenter;

    SignFlowCallback(SignPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onStart() {
        presenter.view.showLoading(presenter.view.getContext().getString(R.string.wallet_toast_sign_result_loading), false);
    }

    @Override
    public void onResult(int errorCode, String errorMessage, String extra) {
        presenter.handleSignResult(errorCode, errorMessage, extra);
    }

    @Override
    public void onFinish() {
        // Nothing happens when the view or its activity is null. In silent mode the loading
        // indicator and the activity are both left as they are.
        if (presenter.view != null && presenter.view.getActivity() != null) {
            if (!presenter.silent) {
                presenter.view.hideLoading();
                presenter.view.getActivity().finish();
            }
        }
    }
}
