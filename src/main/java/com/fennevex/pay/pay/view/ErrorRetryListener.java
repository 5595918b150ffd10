/*
 * Adapts an error-state view's action listener by passing retry presses straight to the stored
 * RetryListener; the close action has an empty body here.
 */
package com.fennevex.pay.pay.view;

import com.fennevex.pay.pay.view.errorstate.FinPayErrorStateView;

class ErrorRetryListener implements FinPayErrorStateView.ErrorActionListener {
    final FinPayPasswordViewForCashier cashier;

    final FinPayErrorStateView.RetryListener callback;

    ErrorRetryListener(FinPayPasswordViewForCashier finView, FinPayErrorStateView.RetryListener listener) {
        this.cashier = finView;
        this.callback = listener;
    }

    @Override
    public void onRetry() {
        // callback is used without a null check, so the constructor must receive a non-null
        // listener.
        callback.onRetry();
    }

    @Override
    public void onClose() {

    }
}
