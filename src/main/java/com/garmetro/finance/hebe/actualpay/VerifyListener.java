/*
 * Forwards the credit-auth outcome to the SDK: success passes the result string to notifySuccess,
 * and failure calls notifyFail without details.
 */
package com.garmetro.finance.hebe.actualpay;

import com.garmetro.finance.hebe.HebeSdk;
import com.garmetro.finance.hebe.util.HebeAuthUtils;

class VerifyListener implements HebeAuthUtils.CreditCallBack {
    final VerifyCallback verifyCallback;

    VerifyListener(VerifyCallback verifyCallback) {
        this.verifyCallback = verifyCallback;
    }

    @Override
    public void onSuccess(String result) {
        HebeSdk.getInstance().notifySuccess(result);
    }

    @Override
    public void onFailure() {
        HebeSdk.getInstance().notifyFail();
    }
}
