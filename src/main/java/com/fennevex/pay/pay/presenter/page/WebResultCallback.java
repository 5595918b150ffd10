/*
 * Resumes a PasswordPayPresenter after a web page reports back through the page SDK.
 */
package com.fennevex.pay.pay.presenter.page;

import com.fennevex.pay.pay.FinPayPageSDK;
import com.fennevex.pay.pay.PaySession;
import com.fennevex.pay.pay.model.pay.FinPaySDKCode;
import com.fennevex.pay.pay.view.PasswordViewCallback;

import java.util.Map;

class WebResultCallback implements FinPayPageSDK.CallBack {
    final PasswordPayPresenter presenter;

    WebResultCallback(PasswordPayPresenter passwordPayPresenter) {
        this.presenter = passwordPayPresenter;
    }

    @Override
    public void onSdkResult(FinPaySDKCode finPaySDKCode, String result, Map extraData) {
        // Runs for any result and ignores its code, text and extra data. The session is re-set
        // with its own current primary and secondary values, then the presenter retries and shows
        // loading.
        PaySession.getInstance().update(PaySession.getInstance().getPrimaryValue(),
                PaySession.getInstance().getSecondaryValue());
        presenter.onRetry();
        ((PasswordViewCallback) presenter.view).showLoading();
    }
}
