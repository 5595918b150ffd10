/*
 * Receives the VeltefenManager init result started in EidGuidePresenter.attachView and always
 * dismisses the loading dialog that attachView showed.
 */
package com.didichuxing.security.ocr.eid;

import com.didichuxing.dfbasesdk.utils.DiSafetyLoading;
import com.veltefen.idocr.sdk.callback.InitCallback;

class EidGuideCallback implements InitCallback {

    final EidGuidePresenter presenter;
    final DiSafetyLoading loading;

    EidGuideCallback(EidGuidePresenter eidGuidePresenter, DiSafetyLoading diSafetyLoading) {
        presenter = eidGuidePresenter;
        loading = diSafetyLoading;
    }

    // init succeeded
    @Override
    public void onSuccess() {
        loading.dismiss();
    }

    // init failed with an error code
    @Override
    public void onFailed(int errorCode) {
        // The dialog is dismissed before handleError, so the error dialog is not stacked under the
        // loading spinner.
        loading.dismiss();
        presenter.handleError(errorCode);
    }
}
