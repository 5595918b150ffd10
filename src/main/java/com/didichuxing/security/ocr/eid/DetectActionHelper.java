/*
 * Adapts the shared error-tip helper for the eID detect screen. For two specific error codes, each
 * of its three display methods switches to an option variant and adds a click listener, which
 * reports that code and message to the presenter's detect listener as a result. Every other code
 * goes unchanged to the base behaviour. The presenter reference is kept so those listeners can
 * reach it.
 */
package com.didichuxing.security.ocr.eid;

import android.app.Activity;
import android.view.View;

import com.didi.safety.onesdk.business.ErrorTipHelper;

class DetectActionHelper extends ErrorTipHelper { // com.didichuxing.security.ocr.eid.EidDetectPresenter.15

    final EidDetectPresenter presenter;

    DetectActionHelper(EidDetectPresenter eidDetectPresenter, Activity activity) {
        super(activity);
        this.presenter = eidDetectPresenter;
    }

    /**
     * Each call builds a fresh listener holding the error code and message, so a click reports
     * exactly the error that was shown.
     */
    private View.OnClickListener createListener(int optionId, String label) {
        return new DetectOptionClickListener(this, optionId, label);
    }

    @Override // com.didi.safety.onesdk.business.ErrorTipHelper
    public void showError(int errorCode, String message, View.OnClickListener listener) {
        if (isSpecialError(errorCode)) {
            showErrorWithOption(errorCode, message, createListener(errorCode, message), listener);
        } else {
            super.showError(errorCode, message, listener);
        }
    }

    @Override // com.didi.safety.onesdk.business.ErrorTipHelper
    public void showErrorDialog(int errorCode, String message, View.OnClickListener firstListener, View.OnClickListener secondListener) {
        if (isSpecialError(errorCode)) {
            // For the two codes the caller's first listener is not passed on; the option listener
            // takes its place and the second listener is kept.
            showErrorDialogWithOption(errorCode, message, createListener(errorCode, message), secondListener);
        } else {
            super.showErrorDialog(errorCode, message, firstListener, secondListener);
        }
    }

    @Override // com.didi.safety.onesdk.business.ErrorTipHelper
    public void showErrorTip(int errorCode, String message, View.OnClickListener listener) {
        if (isSpecialError(errorCode)) {
            showErrorTipWithOption(errorCode, message, createListener(errorCode, message), listener);
        } else {
            super.showErrorTip(errorCode, message, listener);
        }
    }

    private boolean isSpecialError(int errorCode) {
        // Only these two codes take the option path; adding a code here routes all three display
        // methods through it.
        return 200018 == errorCode || 200019 == errorCode;
    }
}
