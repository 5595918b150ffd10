/*
 * Callback contracts by which the SDK reports back to its host. The outer interface covers one
 * whole session, and each nested interface serves one narrower step: the contract sheet, a closing
 * web page, signing, or a payment.
 */
package com.garmetro.finance.hebe;

import org.json.JSONObject;

/**
 * The host's callback for one Hebe session: the contract result ("1" open, "2" not), the pay
 * outcome and the identity check's face session.
 */
public interface IHebeCallBack {
    void notifyResult(String status);

    void onVerifySuccess(String sessionId);

    void onVerifyFail();

    void onPayFinish();

    void onCancel();

    /** The auto-pay contract sheet's choice. */
    interface ContractCallBack {
        void onClose();

        void onSkip();

        void onOpen(String openStatus);
    }

    /** Handed the JSON a hosted web page returns when it closes. */
    interface ClosePageCallBack {
        void onClosePage(JSONObject params);
    }

    interface SignCallBack {
        void onSuccess();

        void onFailure();

        /**
         * Unlike onFailure, this carries a message that describes the error.
         */
        void onError(String message);
    }

    /** The outcome of a payment started with HebeSdk.pay; a failure may carry messages to show. */
    interface PayCallBack {
        void onSuccess();

        /**
         * Varargs, so a failure may come with zero, one or several messages.
         */
        void onFailed(String... msg);

        void onCancel();
    }
}
