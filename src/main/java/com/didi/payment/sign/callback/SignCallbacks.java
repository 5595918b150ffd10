/*
 * Declares the two callback contracts of the signing flow. One receives results keyed by channel
 * id, plus sign and auto-pay info. The other is implemented by a screen so the flow can show
 * toasts, dialogs and messages, open URLs, dismiss loading and update sign status.
 */
package com.didi.payment.sign.callback;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.didi.payment.sign.sdk.sign.SignManager;
import com.didi.payment.sign.server.bean.AutoPayInfo;
import com.didi.payment.sign.server.bean.SignInfo;
import com.didi.payment.sign.server.bean.SignStatus;

public interface SignCallbacks {

    interface SignResultListener {
        void onResult(int channelId);
        void onCancel(int channelId);
        void onError(int channelId);
        /**
         * Unlike the channel-id callbacks, this hands back the SignManager instance that reported
         * success.
         */
        void onSuccess(SignManager caller);
        void onSignResult(SignInfo signInfo, int scene);
        void onAutoPayResult(AutoPayInfo autoPayInfo , boolean autoPay);
    }


    interface SignView {
        Context getContext();
        void showToast(String msg);
        void showDialog(String msg);
        void dismissLoading();
        void openUrl(String url);
        FragmentActivity getActivity();
        void showMessage(String msg, boolean isSuccess);
        void showMessage(String msg);
        void updateStatus(SignStatus result);
    }
}
