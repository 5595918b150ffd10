/*
 * Adapts ISignChannel channels to BaseSignPresenter's flow. signByParam stores the listener, then
 * calls the channel's own sign with a SignCallback that turns a poll start into reset and a result
 * into onResult. A page resume goes straight to onActivityResume. isSigning always answers false
 * here, whatever the channel is doing.
 */
package com.didi.payment.sign.sdk.sign;

import android.content.Context;

import com.didi.payment.sign.sdk.open.SignOpenCallbacks;
import com.didi.payment.sign.sdk.open.callback.SignCallback;
import com.didi.payment.sign.sdk.open.param.SignParam;

/**
 * Base of the channels written as ISignChannel: the SDK's status listener is handed to the
 * channel as its SignCallback, and the page's resume reaches onActivityResume.
 */
public abstract class BasePayImpl extends BaseSignPresenter implements ISignChannel {
    /**
     * Not assigned in this class; signByParam builds its own SignCallback instead.
     */
    protected SignCallback callback;

    public BasePayImpl(Context context) {
        super(context);
    }

    @Override
    public void setStep(int step) {
    }

    @Override
    public void signByParam(SignParam param, final SignOpenCallbacks.StatusListener listener) {
        this.listener = listener;
        sign(param, new SignCallback() {
            @Override
            public void onPullStart() {
                listener.reset();
            }

            @Override
            public void onResult(int errCode, String errMsg, String data) {
                listener.onResult(errCode, errMsg, data);
            }

            // The real-sign step is dropped, and nothing in this class ever calls the listener's
            // finish.
            @Override
            public void onRealSign() {
            }
        });
    }

    @Override
    public boolean isSigning() {
        return false;
    }

    @Override
    public void resume() {
        onActivityResume();
    }
}
