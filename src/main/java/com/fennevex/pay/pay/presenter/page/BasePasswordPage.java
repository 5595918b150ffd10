/*
 * Shared logic for a password-verification page. On entry it builds the password view, initialises
 * the server facade with verifyParams, makes sure an encryption key exists and requests control
 * info, which VerifyCallback feeds into handleCtrlInfo to show set-password or locked states and
 * refresh the key. Typed passwords go to verifyPassword, and subclasses handle the verify
 * response. Screenshot notifications are switched on in onEnter and off in onExit, so the two
 * calls must be paired.
 */
package com.fennevex.pay.pay.presenter.page;

import android.content.Intent;
import android.text.TextUtils;

import com.didi.pay.R;
import com.fennevex.pay.pay.callback.PasswordInputCallback;
import com.fennevex.pay.pay.event.PayEventCenter;
import com.fennevex.pay.pay.model.FinPayCtrlInfo;
import com.fennevex.pay.pay.model.pay.FinPaySDKVerifyPwdPageParams;
import com.fennevex.pay.pay.net.FinPayServerFacade;
import com.fennevex.pay.pay.net.response.FinPayVerifyBaseResponse;
import com.fennevex.pay.pay.page.PageController;
import com.fennevex.pay.pay.util.AgreementConverter;
import com.fennevex.pay.pay.util.FinPayKeyStoreManager;
import com.fennevex.pay.pay.util.KeyRefreshManager;
import com.fennevex.pay.pay.util.OmegaUtils;
import com.fennevex.pay.pay.util.SecretFreePayManager;
import com.fennevex.pay.pay.view.FinPayPasswordView;
import com.fennevex.pay.pay.view.FinPayPasswordViewForCashier;
import com.fennevex.pay.pay.view.PasswordViewCallback;
import com.fennevex.pay.pay.view.errorstate.FinPayErrorStateView;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public abstract class BasePasswordPage extends PageController<PasswordViewCallback> implements PasswordInputCallback {
    /**
     * Static, so one flag is shared by every instance of every subclass.
     */
    static boolean isFirstEntry = true;

    protected final static int REQUEST_CODE_PASSWORD = 0x1001;
    protected final static int REQUEST_CODE_SECONDARY = 0x1002;
    protected FinPaySDKVerifyPwdPageParams verifyParams;
    protected FinPayCtrlInfo ctrlInfo;

    /**
     * Unlike the base onEnter it does not call initView, and it stops early when the page has no
     * host Activity. The cashier view is used only when source is 1 and agreementParams is set,
     * and its agreement info is stored in SecretFreePayManager first. A key refresh starts only
     * when the key store holds no key.
     */
    @Override
    public void onEnter() {
        if (getContext() == null) {
            return;
        }
        if (verifyParams != null && verifyParams.agreementParams != null && verifyParams.source == 1) {
            SecretFreePayManager.getInstance().setAgreementInfo(AgreementConverter.convert(verifyParams.agreementParams));
            this.passwordView = new FinPayPasswordViewForCashier(getContext());
        } else {
            this.passwordView = new FinPayPasswordView(getContext());
        }
        this.passwordView.setCallback(this);
        this.passwordView.setCloseDrawable(R.drawable.didipay_title_close);
        setView(this.passwordView);
        this.view.close();
        FinPayServerFacade.getInstance().init(getContext(), this.verifyParams);
        if (FinPayKeyStoreManager.getInstance(getContext()).getKey() == null) {
            this.refreshKey();
        }
        // 注册回调
        registerVerifyCallback();
        // 开启screenShot事件通知
        PayEventCenter.getInstance().post("didipay_event_screen_shot", true);
    }

    protected void registerVerifyCallback() {
        FinPayServerFacade.getInstance().requestCtrlInfo(new VerifyCallback(this));
    }

    /**
     * 用于处理服务端返回的控制信息
     */
    void handleCtrlInfo(final FinPayCtrlInfo ctrlInfo) {
        // Expects a non-null ctrlInfo and an attached Context. The three checks are independent
        // rather than else-if, so a page with no password that is also locked gets both showError
        // calls in turn, and a key refresh can start in either case.
        if (!ctrlInfo.has_pay_password) {
            String content = this.getContext().getResources().getString(R.string.fin_pay_set_psd);
            this.view.showError(
                    -1, content,
                    new SetPasswordListener(this, ctrlInfo));
        }

        if (ctrlInfo.is_pay_password_locked) {
            String content = ctrlInfo.display_message;
            this.view.showError(-1, content,
                    new PageRetryListener(this));
        }
        if (ctrlInfo.is_need_refresh_key
                || FinPayKeyStoreManager.getInstance(getContext()).shouldRefreshKey()) {
            refreshKey();
        }
    }

    void refreshKey() {
        KeyRefreshManager.getInstance().refreshKey(new EncKeyRunnable(this));
    }

    /**
     * Logs the result-wait event and closes the view before the password is sent; the reply goes
     * to VerifyCallback2.
     */
    @Override
    public void onPasswordInput(String password) {
        Map<String, Object> params = new HashMap<>();
        OmegaUtils.addOmegaParams(params);
        OmegaUtils.trackEvent("fin_pay_xzf_resultwait_sw", params);

        this.view.close();
        verifyPassword(password);
    }

    private void verifyPassword(String validKey) {
        FinPayServerFacade.getInstance().verifyPassword(validKey, new VerifyCallback2(this));
    }

    /**
     * errno and errmsg are serialised as one JSON object and sent as the "toast" field, e.g. errno
     * 5 with errmsg "x" gives an object holding 5 and "x".
     */
    void trackFailure(int errno, String errmsg) {
        Map<String, Object> failure = new HashMap<>();
        failure.put("errno", errno);
        failure.put("errmsg", errmsg);
        String json = new Gson().toJson(failure);
        Map<String, Object> omegaParams = new HashMap<>();
        omegaParams.put("toast", json);
        OmegaUtils.addOmegaParams(omegaParams);
        OmegaUtils.trackEvent("fin_pay_xzf_fail_sw", omegaParams);
    }

    void trackResult(String event, int result) {
        Map<String, Object> omegaParams = new HashMap<>();
        omegaParams.put("verifypaypwd_result", result);
        // 0 when the secret-free display flag is not "1"; otherwise 1 if the secret-free status is
        // 0 and 2 for any other status, e.g. flag "1" with status 3 gives 2.
        int displaySecretFreePay;
        if (TextUtils.equals(SecretFreePayManager.getInstance().getDisplaySecretFreePay(), "1")) {
            displaySecretFreePay = SecretFreePayManager.getInstance().getSecretFreePayStatus() == 0 ? 1 : 2;
        } else {
            displaySecretFreePay = 0;
        }
        omegaParams.put("display_secretfreepay", displaySecretFreePay);
        OmegaUtils.addOmegaParams(omegaParams);
        OmegaUtils.trackEvent(event, omegaParams);
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void showPage() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    abstract protected void handleVerifyResponse(FinPayVerifyBaseResponse response);

    @Override
    public void onExit() {
        // 关闭screenShot事件通知
        PayEventCenter.getInstance().post("didipay_event_screen_shot", false);
    }

    /**
     * Set in onEnter to the same object as view.
     */
    protected PasswordViewCallback passwordView;
    protected FinPayErrorStateView.ActionListener errorStateListener = new PasswordErrorActionListener(this);
}
