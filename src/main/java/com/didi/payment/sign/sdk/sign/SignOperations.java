package com.didi.payment.sign.sdk.sign;

import com.didi.payment.sign.sdk.open.SignOpenCallbacks;
import com.didi.payment.sign.sdk.open.param.SignParam;

/*
 *  Interface definition of Sign.
 */
public interface SignOperations {
    /**
     * Behaviour depends on the implementation; the no-op variant ignores it.
     */
    void setStep(int step);

    /**
     * Request the sign api, and send the result to the listener.
     */
    void sign(SignOpenCallbacks.ResultListener callback);

    /**
     * Polls the sign status for the given brand, and sends the result to the listener.
     */
    void poll(int brand, SignOpenCallbacks.ResultListener callback);

    /**
     * Sign with the sdk params, and send the status to the status listener.
     */
    void signByParam(SignParam param, SignOpenCallbacks.StatusListener callback);

    /**
     * Stops polling and ignores pending responses.
     */
    void stop();

    void finish();

    /**
     * True while a flow is in progress; the no-op variant always reports false.
     */
    boolean isSigning();

    /** The page that started the flow is back in front. */
    void resume();
}
