/*
 * Reacts to the buttons of an error state shown by PasswordPayPresenter. The next step depends on
 * the error key and code captured when the error was shown. The secondary action does something
 * only for code 800, where it opens forgot password. Dismissing the error returns a result to the
 * caller, retries, ends the pay, or restarts the query.
 */
package com.fennevex.pay.pay.presenter.page;

import android.app.Activity;

import com.fennevex.pay.pay.FinPayTask;
import com.fennevex.pay.pay.PayQueryManager;
import com.fennevex.pay.pay.view.PasswordViewCallback;
import com.fennevex.pay.pay.view.errorstate.FinPayErrorStateView;

class PayErrorStateListener implements FinPayErrorStateView.ErrorStateListener {
    final int code;
    final String errorKey;
    final PasswordPayPresenter payPage;

    PayErrorStateListener(PasswordPayPresenter passwordPayPresenter, int ret, String str) {
        this.payPage = passwordPayPresenter;
        this.code = ret;
        this.errorKey = str;
    }

    @Override
    public void onSecondaryAction() {
        if (this.code == 800) {
            this.payPage.onForgetPassword();
        }
    }

    @Override
    public void onErrorDismiss() {
        // For the prepay error key, code 444 returns result 12290 and code 800 retries and shows
        // loading. Any other code returns result 12289.
        if ("didipay_query_prepay_error".equals(this.errorKey)) {
            int i = this.code;
            if (i == 444) {
                PasswordPayPresenter passwordPayPresenter = this.payPage;
                passwordPayPresenter.onResult(passwordPayPresenter, 4354, 12290, null, true);
            } else if (i == 800) {
                this.payPage.onRetry();
                ((PasswordViewCallback) this.payPage.view).showLoading();
            } else {
                PasswordPayPresenter passwordPayPresenter2 = this.payPage;
                passwordPayPresenter2.onResult(passwordPayPresenter2, 4354, 12289, null, true);
            }
        } else if ("didipay_query_end".equals(this.errorKey)) {
            // For the query end key, code 607 reports failure to the registered pay listener, if
            // any, and finishes the activity. Any other code locks the page and starts a new
            // query.
            if (this.code == 607) {
                FinPayTask.CallBack payListener = FinPayTask.getInstance().getPayListener();
                if (payListener != null) {
                    payListener.onPayFail();
                }
                ((Activity) this.payPage.getContext()).finish();
            } else {
                this.payPage.lockPage();
                PayQueryManager.getInstance().startQuery();
            }
        }
    }
}
