/*
 * Turns the presenter's pay outcome into the page result: through finishWith, success finishes the
 * activity with code 1 and failure with code 2.
 */
package com.kf.universal.pay.onecar.view.act;

import com.kf.universal.open.callback.PrepayCallback;

/**
 * Ends the prepay page with the panel's result: paid or not.
 */
class PrePayPageCallback implements PrepayCallback {

    private final UniversalPrePayActivity activity;

    PrePayPageCallback(UniversalPrePayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.finishWith(1);
    }

    @Override
    public void onFailed() {
        activity.finishWith(2);
    }
}
