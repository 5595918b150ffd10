package com.didichuxing.security.ocr.eid;

import com.didichuxing.dfbasesdk.utils.DiSafetyLoading;

/**
 * Init callback used from attachView. It owns the loading dialog it was given and dismisses it on
 * both outcomes.
 */
class EidGuideCallback implements com.veltefen.idocr.sdk.ninetysixpzxnz.ninetysixgwscu {

    final EidGuidePresenter presenter;
    final DiSafetyLoading loading;

    EidGuideCallback(EidGuidePresenter eidGuidePresenter, DiSafetyLoading diSafetyLoading) {
        presenter = eidGuidePresenter;
        loading = diSafetyLoading;
    }

    // init succeeded
    @Override
    public void ninetysixpzxnz() {
        loading.dismiss();
    }

    // init failed with an error code
    @Override
    public void ninetysixpzxnz(int errorCode) {
        // The dialog is dismissed before the error dialog is shown, so the two do not overlap.
        loading.dismiss();
        presenter.handleError(errorCode);
    }
}
