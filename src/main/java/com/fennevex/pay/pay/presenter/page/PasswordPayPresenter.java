/*
 * Drives the password step of a payment on top of PayPresenter. onEvent keeps the pay info, a
 * verification response yields a password token, and payWithToken sends that token with the
 * pay-type detail to the server and then commits it. The result methods move the shared password
 * view between retry, locked, success and error states, and each one sets whether back is allowed.
 * The forgot-password web page is opened under request code 4097; its result, and a refresh under
 * 4098, come back through onActivityResult.
 */
package com.fennevex.pay.pay.presenter.page;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.didi.pay.R;
import com.fennevex.pay.pay.FinPayPageSDK;
import com.fennevex.pay.pay.VerifyManager;
import com.fennevex.pay.pay.model.FinPayAgreementInfo;
import com.fennevex.pay.pay.model.FinPayGetPayInfo;
import com.fennevex.pay.pay.model.pay.FinPaySDKVerifyPwdPageParams;
import com.fennevex.pay.pay.net.FinPayNetManager;
import com.fennevex.pay.pay.net.TokenManager;
import com.fennevex.pay.pay.net.response.FinPayVerifyBaseResponse;
import com.fennevex.pay.pay.util.OmegaUtils;
import com.fennevex.pay.pay.util.PayManager;

import java.util.HashMap;

public class PasswordPayPresenter extends PayPresenter {


    private final String prepayErrorKey = "didipay_query_prepay_error";
    private final String queryEndKey = "didipay_query_end";

    public static final int STATE_INPUT = 0x3001;
    public static final int STATE_PROCESSING = 0x3002;
    public static final int STATE_LOCKED = 0x3003;

    private FinPayGetPayInfo payInfo;


    @Override
    public void initView() {
        // New params carrying the current network token are built before super.initView() runs.
        verifyParams = new FinPaySDKVerifyPwdPageParams();
        verifyParams.token = FinPayNetManager.getInstance().getToken();
        super.initView();
    }

    @Override
    public void onEvent(Object data) {
        //保存支付信息，extra_info 中带有忘记密码链接和支付类型
        if (data != null) {
            // A null event leaves the previously stored pay info in place.
            payInfo = (FinPayGetPayInfo) data;
        }
    }

    @Override
    public void cancel() {
        // Reports STATE_INPUT to the caller under request code 4354.
        onResult(this, 4354, STATE_INPUT, null, true);
    }

    @Override
    public void startPay() {
        // Opens the forgot-password web page for a result; when no pay info or extra_info has
        // arrived, an empty URL is passed.
        openWebPageWithCallback((Activity) getContext(), forgetPasswordUrl(), 4097, new WebResultCallback(this));
    }

    @Override
    public void setLoading(boolean isLoading) {
        PayManager.getInstance().setLoading(isLoading);
    }

    @Override
    public void openAgreementPage() {
        FinPayAgreementInfo agreementInfo = PayManager.getInstance().getAgreementInfo();
        // Without agreement info or a URL, nothing is opened and nothing is reported.
        if (agreementInfo != null && !TextUtils.isEmpty(agreementInfo.getAgreementUrl())) {
            String token = FinPayNetManager.getInstance().getToken();
            String agreementUrl = agreementInfo.getAgreementUrl();
            FinPayPageSDK.openNativeWeb((Activity) getContext(), agreementUrl, token, null);
        }
    }

    private String forgetPasswordUrl() {
        if (payInfo == null) {
            return "";
        }
        if (payInfo.extra_info == null) {
            return "";
        }
        // String concatenation keeps the result non-null, so an unset URL arrives as the text
        // "null" rather than as null.
        return "" + payInfo.extra_info.forget_pwd_url;
    }

    /**
     * 处理验证sdk回调的数据
     */
    @Override
    protected void handleVerifyResponse(FinPayVerifyBaseResponse response) {
        String token = null;
        // Without a response or its data the token stays null, and payWithToken still runs with
        // it.
        if (response != null && response.data != null) {
            token = response.data.optString("pay_password_token");
        }
        payWithToken(token);
    }


    private void commitToken(String token) {
        // The token is stored and committed only while PayManager reports a valid state, and
        // PayManager is cleared right after the commit.
        if (PayManager.getInstance().isValid()) {
            TokenManager.getInstance().setToken(token);
            TokenManager.getInstance().commit();
            PayManager.getInstance().clear();
        }
    }

    /**
     * 支付的token拿到后去服务端支付。
     */
    private void payWithToken(String token) {
        // The verify callback is registered before the request is sent, and the token is committed
        // only after the request has been issued.
        VerifyManager.getInstance().setVerifyCallback(new PayVerifyListener(this));
        FinPayNetManager.getInstance().requestVerify(token, getPayTypeDetail());
        commitToken(token);
    }


    void trackFailure(int channelId, String msg) {
        HashMap<String, Object> param = new HashMap<>();
        OmegaUtils.addOmegaParams(param);
        // The event is tracked first; the error is then shown under queryEndKey, with channelId
        // passed in the errno slot.
        OmegaUtils.trackEvent("fin_pay_xzf_lessbalance_sw", param);
        showError(queryEndKey, channelId, msg);
    }


    final void trackEvent(String eventKey) {
        HashMap<String, Object> params = new HashMap<>();
        OmegaUtils.addOmegaParams(params);
        OmegaUtils.trackEvent(eventKey, params);
    }

    private String getPayTypeDetail() {
        if (payInfo == null) {
            return "";
        }
        if (payInfo.extra_info == null) {
            return "";
        }
        // Unlike forgetPasswordUrl, this can return null when pay_type_detail is unset.
        return payInfo.extra_info.pay_type_detail;
    }


    /**
     * Clears the entered digits and re-enables back so the user can type again.
     */
    final void onRetry() {
        passwordView.clearInput();
        setBackAble(true);
    }

    final void lockPage() {
        // Input is locked and back is blocked for as long as the page stays locked.
        passwordView.lock();
        setBackAble(false);
    }

    final void onSuccessShown() {
        passwordView.showSuccess(getContext().getResources().getString(R.string.fin_pay_success_text));
        setBackAble(true);
    }

    void showError(String key, int errno, String msg) {
        setBackAble(true);
        // Back is re-enabled, and the error listener is given the same errno and key.
        passwordView.showError(errno, msg, new PayErrorStateListener(this, errno, key));
    }

    private void setBackAble(boolean able) {
        passwordView.setBackAble(able);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only result code 131074 from the forgot-password page clears and resets the input;
        // request 4098 reloads the pay info whatever its result code.
        if (requestCode == 4097 && resultCode == 131074) {
            onRetry();
            passwordView.reset();
        } else if (requestCode == 4098) {
            refreshPayInfo();
        }
    }
}
