/*
 * Handles a failed third-party token fetch. It always shows a generic failure, clears the cached
 * token and logs the scene, then picks one follow-up: a phone-binding redirect, a dialog offering
 * retry or cancel, or an error tip.
 */
package com.didi.unifylogin.base.ninetysixjwgertym;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.api.UnifyLoginApi;
import com.didi.unifylogin.base.ninetysixgzeaa.LoginLogger;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.store.LoginTokenCache;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.OmegaTracker;

class ThirdPartyTokenFailTask implements Runnable {
    final BasePresenter.ThirdPartyTokenCallback callback;

    ThirdPartyTokenFailTask(BasePresenter.ThirdPartyTokenCallback tokenCallback) {
        this.callback = tokenCallback;
    }

    @Override
    public void run() {
        // The generic failure message is shown first on every path; the branches below only add to
        // it.
        callback.presenter.view.showError(callback.presenter.context.getString(
                R.string.login_unify_login_fail));
        // This runs before any branch, so the cached token is cleared whichever follow-up is
        // chosen.
        LoginTokenCache.clearToken();

        // This line reads params.getScene() only when params is set, so null params is logged as
        // null.
        LoginLogger.getInstance().log(callback.presenter.tag + "getThirdPartyToken() onFailure :" + (callback.presenter
                .params != null ? callback.presenter.params.getScene().getDesc() : null) + "  " + callback.result.isOneKey());

        // One-key failures in the bind scene move to entering a phone number; the return keeps the
        // same tip below from being shown a second time.
        if (callback.presenter.params != null && callback.presenter.params.getScene() ==
                LoginScene.SCENE_THIRD_ONE_BIND_LOGIN && callback.result.isOneKey()) {
            //一键登录授权中心取token失败，文案引导到自己输入电话号码登录
            callback.presenter.view.showErrorTip(R.string.login_unify_onekey_get_token_error);
            new OmegaTracker("pub_authorized_login_oauth_fail_sw").track();
            callback.presenter.changeState(LoginState.STATE_BIND_THIRD_PHONE);
            return;
        } else if (callback.result.isOneKey() && LoginTokenCache
                .canRetry() && LoginTokenCache.getRetryCount() > 2
                && UnifyLoginApi.isOneKeyEnabled()) {
            // The tracking value is 1 by default and 2 when the source is "oneKeyCL"; for example,
            // source "oneKeyCL" sends token_from=2.
            int token_from = 1;
            if ("oneKeyCL".equals(callback.result.getSource())) {
                token_from = 2;
            }
            new OmegaTracker("pub_passport_app_login_other_sw").addParam("token_from", token_from)
                    .track();
            // Both dialog actions are given this task; the return skips the trailing tip.
            callback.presenter.view.showDialog(callback.presenter.context.getString(
                    R.string.login_unify_login_authorize_failed), callback.presenter.context.getString(
                    R.string.login_unify_login_with_other_way), callback.presenter.context.getString(
                    R.string.login_unify_third_hint), callback.presenter.context.getString(
                    R.string.login_unify_third_party_cancel_btn), new RetryAction(
                    this),
                    new CancelAction(this));
            return;
        }
        // Reached when neither branch applies, for example a non-one-key failure, or a one-key
        // failure whose retry count is two or less.
        callback.presenter.view.showErrorTip(R.string.login_unify_onekey_get_token_error);
    }

}
