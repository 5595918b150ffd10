/*
 * Error state listener for PayEntryPage: the secondary action acts as a back press, and dismissing
 * the error calls requestData(true, null) to load the data again.
 */
package com.fennevex.pay.pay.presenter.page;

import com.fennevex.pay.pay.view.errorstate.FinPayErrorStateView;

class RetryErrorListener
        implements FinPayErrorStateView.ErrorStateListener {
    final PayEntryPage page;

    RetryErrorListener(PayEntryPage payEntryPage) {
        this.page = payEntryPage;
    }

    @Override
    public void onSecondaryAction() {
        this.page.onBack();
    }

    @Override
    public void onErrorDismiss() {
        this.page.requestData(true, null);
    }
}
