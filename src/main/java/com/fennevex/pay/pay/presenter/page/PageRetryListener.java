/*
 * Retry action that calls the page's showPage again, which BasePasswordPage leaves empty unless a
 * subclass overrides it.
 */
package com.fennevex.pay.pay.presenter.page;

import com.fennevex.pay.pay.view.errorstate.FinPayErrorStateView;

class PageRetryListener implements FinPayErrorStateView.RetryListener {
    final BasePasswordPage page;

    PageRetryListener(BasePasswordPage page) {
        this.page = page;
    }

    @Override
    public void onRetry() {
        this.page.showPage();
    }
}
