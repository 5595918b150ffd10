/*
 * Abstract base for sign presenters that forwards sign, poll and stop calls to its own
 * SignManager, using the shared static count as the product id. The status listener is not
 * assigned in this class. Each use null-checks it before sending errors, finish signals or a
 * reset.
 */
package com.didi.payment.sign.sdk.sign;

import android.content.Context;

import com.didi.payment.sign.sdk.open.SignOpenCallbacks;

/*
 * Base for sign flows; delegates signing and polling to a SignManager.
 */
public abstract class BaseSignPresenter implements SignOperations {
    /**
     * Static, so every presenter shares one value; it is sent as the product id for sign and poll.
     */
    protected static int count = 0;
    protected Context context;
    protected SignManager manager;
    protected SignOpenCallbacks.StatusListener listener;

    public BaseSignPresenter(Context context) {
        this.context = context;
        manager = new SignManager(context);

    }

    protected void restart() {
        restartFrom(0); // indicates to start from beginning.
    }

    /**
     * Resets the listener, then polls with step as the brand argument. The status listener also
     * acts as the poll's result listener.
     */
    protected void restartFrom(int step) {
        if (listener != null) {
            listener.reset();
        }
        poll(step, listener);
    }

    @Override
    public void sign(SignOpenCallbacks.ResultListener callback) {
        manager.sign(count, callback);
    }

    @Override
    public void poll(int brand, SignOpenCallbacks.ResultListener listener) {
        manager.poll(count, brand, listener);
    }

    public void notifyError(int errno, String err) {
        dispatchError(errno, err, null);
    }

    protected void dispatchError(int errno, String err, String uiData) {
        if (listener != null) {
            listener.onResult(errno, err, uiData);
        }
    }

    protected void notifyFinish() {
        if (listener != null) {
            listener.finish();
        }
    }

    @Override
    public void stop() {
        manager.stop();
    }

    @Override
    public void finish() {
        stop();
    }
}
