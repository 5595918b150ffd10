/*
 * Receives pay query outcomes for a PasswordPayPresenter and turns them into page actions. Code
 * 607 is only tracked. Other errors show an error state whose key and code let
 * PayErrorStateListener choose the follow-up. Success shows the success state, tracks it and
 * schedules completion.
 */
package com.fennevex.pay.pay.presenter.page;

import com.didi.pay.R;
import com.fennevex.pay.pay.PayQueryManager;
import com.didi.sdk.util.UiThreadHandler;

class QueryResultCallback implements PayQueryManager.QueryCallback {
    final PasswordPayPresenter page;

    QueryResultCallback(PasswordPayPresenter passwordPayPresenter) {
        this.page = passwordPayPresenter;
    }

    @Override
    public void onQueryError(int i, String str) {
        if (i == 607) {
            this.page.trackFailure(i, str);
            return;
        }
        PasswordPayPresenter passwordPayPresenter = this.page;
        // Code 0 under the query end key means that dismissing this error starts a fresh query
        // with the page locked.
        passwordPayPresenter.showError("didipay_query_end", 0, passwordPayPresenter.getContext().getResources().getString(R.string.fin_pay_query_error));
    }

    @Override
    public void onFailure(int i, String str) {
        if (i == 607) {
            this.page.trackFailure(i, str);
        } else {
            this.page.showError("didipay_query_prepay_error", 800, str);
        }
    }

    @Override
    public void onSuccess() {
        this.page.onSuccessShown();
        this.page.trackEvent("fin_pay_xzf_sus_sw");
        // Completion is posted 2000 ms later on the UI thread, after the success state has been
        // shown.
        UiThreadHandler.postDelayed(new CompletionTask(this), 2000L);
    }
}
