/*
 * Receives the control-info reply for a BasePasswordPage. Success parses the reply data into
 * FinPayCtrlInfo, stores it on the page and hands it to handleCtrlInfo; failure shows an error
 * whose retry listener wraps this callback.
 */
package com.fennevex.pay.pay.presenter.page;

import com.fennevex.pay.pay.model.FinPayCtrlInfo;
import com.fennevex.pay.pay.net.FinPayServerFacade;
import com.fennevex.pay.pay.net.response.FinPayVerifyBaseResponse;
import com.fennevex.pay.pay.view.PasswordViewCallback;
import com.google.gson.Gson;

class VerifyCallback implements FinPayServerFacade.ResponseCallback {
    final BasePasswordPage page;

    VerifyCallback(BasePasswordPage page) {
        this.page = page;
    }

    /**
     * 成功
     */
    @Override
    public void onVerifyResponse(FinPayVerifyBaseResponse response) {
        ((PasswordViewCallback) this.page.view).hideLoading();

        // hideLoading runs before this check, so loading is cleared even when the reply carries no
        // data.
        if (null == response || null == response.data) {
            return;
        }
        this.page.ctrlInfo = new Gson().fromJson(response.data.toString(), FinPayCtrlInfo.class);
        this.page.handleCtrlInfo(this.page.ctrlInfo);
    }

    /**
     * 失败
     */
    @Override
    public void onVerifyFail(int errorCode, String errorMsg) {
        this.page.view.showError(errorCode, errorMsg, new VerifyRetryListener(this));
    }
}
