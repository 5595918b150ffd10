/*
 * Pauses detection while a loading indicator is visible: each show raises the presenter's
 * loadingCount and cancels detection, and each dismiss lowers it and restarts detection.
 */
package com.didichuxing.security.ocr.eid;

import com.didichuxing.dfbasesdk.utils.DiSafetyLoading;

class LoadingCounterCallback implements DiSafetyLoading.LoadingListener {
    final EidDetectPresenter presenter;

    LoadingCounterCallback(EidDetectPresenter eidDetectPresenter) {
        this.presenter = eidDetectPresenter;
    }

    @Override // com.didichuxing.dfbasesdk.utils.DiSafetyLoading.LoadingListener
    public void onShow() {
        EidDetectPresenter eidDetectPresenter = this.presenter;
        // Clamped to at least 1, so a show always counts as visible even if the count had gone
        // negative; from 0 it becomes 1.
        eidDetectPresenter.loadingCount = Math.max(1, eidDetectPresenter.loadingCount + 1);
        this.presenter.cancelDetect();
    }

    @Override // com.didichuxing.dfbasesdk.utils.DiSafetyLoading.LoadingListener
    public void onDismiss() {
        EidDetectPresenter eidDetectPresenter = this.presenter;
        // Clamped at 0, so an extra dismiss cannot make the count negative; startDetect is still
        // called even if other loadings remain counted.
        eidDetectPresenter.loadingCount = Math.max(0, eidDetectPresenter.loadingCount - 1);
        this.presenter.startDetect();
    }
}
