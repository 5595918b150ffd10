/*
 * Handles the password verify reply for a BasePasswordPage. A successful reply is tracked with 1
 * and passed to handleVerifyResponse. A failed reply or a network error is tracked with 0 and
 * shown as an error state with code 800 and the page's error listener.
 */
package com.fennevex.pay.pay.presenter.page;

import com.fennevex.pay.pay.net.FinPayNetManager;
import com.fennevex.pay.pay.net.response.FinPayVerifyBaseResponse;
import com.fennevex.pay.pay.view.PasswordViewCallback;

class VerifyCallback2
        implements FinPayNetManager.VerifyCallback {
    final BasePasswordPage page;

    VerifyCallback2(BasePasswordPage basePasswordPage) {
        this.page = basePasswordPage;
    }

    @Override
    public void onSuccess(FinPayVerifyBaseResponse finPayVerifyBaseResponse) {
        if (finPayVerifyBaseResponse.isSuccess()) {
            page.trackResult("fin_pay_xzf_entcode_ck", 1);
            page.handleVerifyResponse(finPayVerifyBaseResponse);
            return;
        }
        page.trackResult("fin_pay_xzf_entcode_ck", 0);
        // Errno 70009 also starts an encryption key refresh, in addition to showing the error.
        if (finPayVerifyBaseResponse.errno == 70009) {
            page.refreshKey();
        }
        ((PasswordViewCallback) page.view).showError(800, finPayVerifyBaseResponse.errmsg, page.errorStateListener);
    }

    @Override
    public void onError(int errno, String errmsg) {
        ((PasswordViewCallback) page.view).showError(800, errmsg, page.errorStateListener);
        // Network errors are also tracked as failures with their errno and message.
        page.trackFailure(errno, errmsg);
        page.trackResult("fin_pay_xzf_entcode_ck", 0);
    }
}
