/*
 * Adapts the error state view's callbacks for the password view: retry is forwarded to the wrapped
 * RetryListener, dismissal does nothing, and the view reference is only stored.
 */
package com.fennevex.pay.pay.view;

import com.fennevex.pay.pay.view.errorstate.FinPayErrorStateView;

class ErrorStateListener implements FinPayErrorStateView.OnErrorStateListener {

    final FinPayPasswordView view;
    final FinPayErrorStateView.RetryListener listener;

    ErrorStateListener(FinPayPasswordView view, FinPayErrorStateView.RetryListener listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public void onRetry() {
        this.listener.onRetry();
    }

    @Override
    public void onDismiss() {

    }
}
