/*
 * Do-nothing SignOperations that the factory returns for unlisted brands: every call is ignored
 * and isSigning reports false.
 */
package com.didi.payment.sign.sdk.sign;

import com.didi.payment.sign.sdk.open.SignOpenCallbacks;
import com.didi.payment.sign.sdk.open.param.SignParam;

public class NoOpSignOperations implements SignOperations {
    @Override
    public void setStep(int step) {

    }

    @Override
    public void sign(SignOpenCallbacks.ResultListener callback) {

    }

    @Override
    public void poll(int brand, SignOpenCallbacks.ResultListener callback) {

    }

    @Override
    public void signByParam(SignParam param, SignOpenCallbacks.StatusListener callback) {

    }

    @Override
    public void stop() {

    }

    @Override
    public void finish() {

    }

    @Override
    public boolean isSigning() {
        // Never signing, so callers treat this flow as idle.
        return false;
    }

    @Override
    public void resume() {

    }
}
