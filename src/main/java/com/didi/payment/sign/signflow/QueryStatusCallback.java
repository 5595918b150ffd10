/*
 * Forwards the result of a sign-status query to SignPresenter.handleSignResult. It carries the
 * message and extra data from the sign result that started the query, so they can stand in for a
 * failed reply that came back empty.
 */
package com.didi.payment.sign.signflow;

import android.text.TextUtils;

import com.didi.payment.sign.sdk.open.SignOpenCallbacks;

class QueryStatusCallback implements SignOpenCallbacks.ResultListener {
    final SignPresenter presenter;
    final String fallbackExtra;
    final String fallbackMessage;

    QueryStatusCallback(SignPresenter presenter, String fallbackExtra, String fallbackMessage) {
        this.presenter = presenter;
        this.fallbackExtra = fallbackExtra;
        this.fallbackMessage = fallbackMessage;
    }

    @Override
    public void onResult(int errorCode, String errorMessage, String extra) {
        // A failed query without details reuses the message and data of the original sign result
        if (errorCode != 0 && TextUtils.isEmpty(extra) && !TextUtils.isEmpty(fallbackExtra)) {
            // Both values are replaced together, so the message always matches the substituted
            // data.
            extra = fallbackExtra;
            errorMessage = fallbackMessage;
        }
        presenter.handleSignResult(errorCode, errorMessage, extra);
    }
}
