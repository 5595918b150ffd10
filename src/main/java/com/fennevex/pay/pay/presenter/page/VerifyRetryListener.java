/*
 * Retries the control info request after it failed, from the error view's retry button.
 */
package com.fennevex.pay.pay.presenter.page;

import com.fennevex.pay.pay.view.PasswordViewCallback;
import com.fennevex.pay.pay.view.errorstate.FinPayErrorStateView;

/** The control info failed: retry asks for it again. */
class VerifyRetryListener implements FinPayErrorStateView.RetryListener {
    final VerifyCallback callback;

    VerifyRetryListener(VerifyCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onRetry() {
        ((PasswordViewCallback) callback.page.view).showLoading();
        callback.page.registerVerifyCallback();
    }
}
