/*
 * Defines how the verification screen and its presenter talk to each other. UniversalVerifyView
 * implements View and creates VerifyPresenterImpl as its VerifyPresenter, which drives the screen
 * back through the View methods.
 */
package com.kf.universal.auth.feature.verify.contract;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.kf.universal.auth.api.verify.bean.VerifyBean;
import com.kf.universal.open.callback.VerifyCallback;
import com.kf.universal.open.param.VerifyParam;

public interface VerifyContract {

    interface View {
        void showLoading(String msg);

        void showContent();

        void showVerifyInfo(VerifyBean data);

        void showFailState(int errno, String errMsg);

        void hideError();

        /**
         * In UniversalVerifyView, type becomes the error code shown on the fail-state panel.
         */
        void showError(int type, String message);

        Context getContext();

        Fragment getFragment();

        void closePage();
    }

    /**
     * UniversalVerifyView calls initialize before loadPayMethods, passing the parameters and
     * callback it holds at that moment.
     */
    interface VerifyPresenter {
        void initialize(VerifyParam param, VerifyCallback callback);

        void loadPayMethods(int productLine, boolean isSupportCash);

        void startVerify(int requiredChannelId);

        void submitAuthCode(int channelId, int type, String code);

        void handleScheme(String resultJson);

        boolean isVerifying();

        void queryIdentity(int channelId);
    }
}
