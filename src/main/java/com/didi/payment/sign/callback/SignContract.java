/*
 * Declares the two halves of the sign page. The view reports loading, errors and messages,
 * receives a loaded SignStatus and opens links. The presenter fetches the status of every contract
 * and one channel's info, signs, cancels and switches auto-pay, and reports a sign's outcome to
 * the listener set on it.
 */
package com.didi.payment.sign.callback;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.didi.payment.sign.sdk.sign.ISignResultCallback;
import com.didi.payment.sign.server.bean.AutoPayInfo;
import com.didi.payment.sign.server.bean.SignInfo;
import com.didi.payment.sign.server.bean.SignStatus;

/** The sign page and its presenter. */
public interface SignContract {

    interface View {
        Context getContext();

        FragmentActivity getActivity();

        void showLoading(String msg);

        void showLoading(String msg, boolean cancelable);

        void hideLoading();

        void showError(String msg);

        void showMessage(String msg);

        void onSignStatus(SignStatus status);

        void openUrl(String url);
    }

    interface Presenter {
        void setSignListener(ISignResultCallback listener);

        void fetchSignStatus(int source);

        void fetchSignInfo(int channelId);

        void sign(SignInfo signInfo, int bindType);

        void cancelSign(int channelId);

        void setAutoPay(AutoPayInfo payInfo, boolean open);
    }
}
