/*
 * Handles the answer to the payment made with the password's token. A nonzero errno shows the
 * prepay error with the server's code. A failed request shows the same error with code 800. On
 * success the page is locked and the result query is started, with its callback bound to this
 * page.
 */
package com.fennevex.pay.pay.presenter.page;

import com.fennevex.pay.pay.PayQueryManager;
import com.fennevex.pay.pay.net.FinPayNetManager;
import com.fennevex.pay.pay.net.response.FinPayVerifyBaseResponse;

/**
 * The answer of the payment made with the password's token: accepted, the page locks and asks how
 * the payment ended; refused, the prepay error shows with the server's code (800, retry, when no
 * answer came).
 */
class PayVerifyListener implements FinPayNetManager.VerifyCallback {
    final PasswordPayPresenter page;

    PayVerifyListener(PasswordPayPresenter page) {
        this.page = page;
    }

    @Override
    public void onSuccess(FinPayVerifyBaseResponse response) {
        if (!response.isSuccess()) {
            page.showError("didipay_query_prepay_error", response.errno, response.errmsg);
            return;
        }
        // The page is locked before the query starts, so no further input reaches it while the
        // result is pending.
        page.lockPage();
        // The callback is set before startQuery, so the query's result has somewhere to go.
        PayQueryManager.getInstance().setQueryCallback(new QueryResultCallback(page));
        PayQueryManager.getInstance().startQuery();
    }

    @Override
    public void onError(int errno, String errmsg) {
        // The errno from the net layer (-1) is replaced with 800.
        page.showError("didipay_query_prepay_error", 800, errmsg);
    }
}
