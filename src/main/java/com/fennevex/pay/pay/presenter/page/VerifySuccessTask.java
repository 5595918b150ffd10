/*
 * Runnable run 500 ms after a successful verify. It builds the result map from the response data,
 * reports Success to VerifyPwdPage's static callback and then finishes the page's activity.
 * Without a callback, the activity is still finished.
 */
package com.fennevex.pay.pay.presenter.page;

import android.text.TextUtils;

import com.fennevex.pay.pay.model.pay.FinPaySDKCode;
import com.fennevex.pay.pay.net.response.FinPayVerifyBaseResponse;
import com.fennevex.pay.pay.util.FinPayTransUtil;
import com.fennevex.pay.pay.util.MapUtil;

import java.util.Map;

class VerifySuccessTask implements Runnable {
    final FinPayVerifyBaseResponse response;
    final VerifyPwdPage verifyPage;

    VerifySuccessTask(VerifyPwdPage verifyPwdPage, FinPayVerifyBaseResponse finPayVerifyBaseResponse) {
        this.verifyPage = verifyPwdPage;
        this.response = finPayVerifyBaseResponse;
    }

    @Override
    public void run() {
        if (VerifyPwdPage.callback != null) {
            Map<String,String> _map = FinPayTransUtil.getExtInfo(this.response.data);
            // needAgreement is added only when agreement params exist with a non-empty
            // needOpenAgreement; it is "1" when checked and "0" otherwise.
            if (!(this.verifyPage.verifyParams.agreementParams == null || TextUtils.isEmpty(this.verifyPage.verifyParams.agreementParams.needOpenAgreement))) {
                MapUtil.put(_map,"needAgreement", this.verifyPage.agreementChecked ? "1" : "0");
            }
            MapUtil.put(_map,"tokenType", "verifyPwd");
            // payPwdToken copies the pay_password_token value read from the same map.
            MapUtil.put(_map,"payPwdToken", _map.get("pay_password_token"));
            VerifyPwdPage.callback.onResult(FinPaySDKCode.Success, this.response.errmsg, _map);
        }
        if (this.verifyPage.activity != null) {
            this.verifyPage.activity.finish();
        }
    }
}
