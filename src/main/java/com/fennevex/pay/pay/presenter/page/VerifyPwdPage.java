/*
 * Password verification page built from FinPaySDKVerifyPwdPageParams that reports through a static
 * PageCallBack. A correct password sets verifySucceeded, shows a success message and runs
 * VerifySuccessTask 500 ms later; that task delivers the result and finishes the activity. Closing
 * the page, or pausing while the activity finishes without success, reports Cancel. On exit the
 * static callback is cleared only if it is still the one seen at construction, compared by hash
 * code.
 */
package com.fennevex.pay.pay.presenter.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.didi.pay.R;
import com.fennevex.pay.pay.FinPayPageSDK;
import com.fennevex.pay.pay.model.pay.FinPaySDKCode;
import com.fennevex.pay.pay.model.pay.FinPaySDKVerifyPwdPageParams;
import com.fennevex.pay.pay.model.pay.FinPayWebParams;
import com.fennevex.pay.pay.net.response.FinPayVerifyBaseResponse;
import com.fennevex.pay.web.FinPayWebActivity;

public class VerifyPwdPage extends BasePasswordPage {
    /**
     * Shared by every instance; setCallback must run before the page is built for its hash to be
     * captured.
     */
    static FinPayPageSDK.PageCallBack callback;
    Activity activity;
    /**
     * Hash of the callback present at construction, or 0 when none was set.
     */
    private int callbackHash;
    /**
     * Starts true only when needOpenAgreement is "1" and agreementSelected is 1, so "1" with 0
     * gives false, and it stays false without agreement params; setAgreementChecked changes it
     * later.
     */
    boolean agreementChecked;
    /**
     * Once set, onPause no longer reports a cancel.
     */
    private boolean verifySucceeded;

    public static void setCallback(FinPayPageSDK.PageCallBack pageCallBack) {
        callback = pageCallBack;
    }

    public VerifyPwdPage(Activity activity2, FinPaySDKVerifyPwdPageParams finPaySDKVerifyPwdPageParams) {
        this.activity = activity2;
        this.verifyParams = finPaySDKVerifyPwdPageParams;
        FinPayPageSDK.PageCallBack pageCallBack = callback;
        if (pageCallBack != null) {
            this.callbackHash = pageCallBack.hashCode();
        }
        if (finPaySDKVerifyPwdPageParams.agreementParams != null) {
            this.agreementChecked = TextUtils.equals("1", finPaySDKVerifyPwdPageParams.agreementParams.needOpenAgreement) && 1 == finPaySDKVerifyPwdPageParams.agreementParams.agreementSelected;
        }
    }

    @Override
    public Context getContext() {
        return this.activity;
    }

    @Override
    public void onExit() {
        this.activity = null;
        FinPayPageSDK.PageCallBack pageCallBack = callback;
        // only drop the callback this page was created with
        if (pageCallBack != null && pageCallBack.hashCode() == this.callbackHash) {
            callback = null;
        }
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        // The return from the forgot password page (4097) and the return from the set password
        // page (4098) both clear the input and reopen the keyboard.
        if (i == 4097) {
            if (this.passwordView != null) {
                this.passwordView.clearInput();
                this.passwordView.showKeyboard();
            }
        } else if (i == 4098 && this.passwordView != null) {
            this.passwordView.clearInput();
            this.passwordView.showKeyboard();
        }
    }

    @Override
    protected void handleVerifyResponse(FinPayVerifyBaseResponse finPayVerifyBaseResponse) {
        this.verifySucceeded = true;
        this.view.showMessage(getContext().getResources().getString(R.string.fin_pay_verify_success));
        this.view.getView().postDelayed(new VerifySuccessTask(this, finPayVerifyBaseResponse), 500L);
    }

    @Override
    public void onForgetPassword() {
        // The empty callback is added even when there is no forgot password URL.
        FinPayPageSDK.addEmptyCallBack();
        if (this.ctrlInfo != null && !TextUtils.isEmpty(this.ctrlInfo.forget_password_url)) {
            FinPayWebParams finPayWebParams = new FinPayWebParams();
            finPayWebParams.url = this.ctrlInfo.forget_password_url;
            // The verify token is passed to the web page as its ticket.
            finPayWebParams.ticket = this.verifyParams.token;
            Intent intent = new Intent();
            intent.putExtra("didipay_extra_key_model", finPayWebParams);
            intent.setClass(this.activity, FinPayWebActivity.class);
            this.activity.startActivityForResult(intent, 4097);
        }
    }

    @Override
    public void setAgreementChecked(boolean z) {
        this.agreementChecked = z;
    }

    @Override
    public void openAgreement() {
        if (this.verifyParams.agreementParams != null && !TextUtils.isEmpty(this.verifyParams.agreementParams.agreementInfoUrl)) {
            FinPayPageSDK.openNativeWeb(this.activity, this.verifyParams.agreementParams.agreementInfoUrl, this.verifyParams.token, null);
        }
    }

    @Override
    public void onCloseClick() {
        close();
    }

    @Override
    public void onPause() {
        super.onPause();
        // A pause while the activity is finishing without a successful verify counts as a cancel,
        // so the callback is told even when the page is not closed through its close button.
        if (!this.verifySucceeded && this.activity != null && this.activity.isFinishing()) {
            close();
        }
    }

    private void close() {
        Activity activity2 = this.activity;
        if (activity2 != null) {
            // Result code 0 is Activity.RESULT_CANCELED.
            activity2.setResult(0);
            this.activity.finish();
        }
        FinPayPageSDK.PageCallBack pageCallBack = callback;
        if (pageCallBack != null) {
            // The callback is told Cancel even when the activity has already been released.
            pageCallBack.onResult(FinPaySDKCode.Cancel, "关闭验证页面", null);
        }
    }
}
