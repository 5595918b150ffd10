/*
 * Init callback for the guide step. On success it dismisses the loading dialog and then calls
 * proceedToNextStep on the guide presenter. On failure it dismisses the dialog, calls cancelReset,
 * and only then passes the code to handleError.
 */
package com.didichuxing.security.ocr.eid;

import com.didichuxing.dfbasesdk.utils.DiSafetyLoading;
import com.veltefen.idocr.sdk.callback.InitCallback;

class GuideInitCallback implements InitCallback {

	final EidGuidePresenter presenter;
	final DiSafetyLoading loading;

	GuideInitCallback(EidGuidePresenter presenter, DiSafetyLoading loading) {
		this.presenter = presenter;
		this.loading = loading;
	}

	@Override
	public void onSuccess() {
		loading.dismiss();
		presenter.proceedToNextStep();
	}

	@Override
	public void onFailed(int what) {
		loading.dismiss();
		presenter.cancelReset();
		presenter.handleError(what);
	}
}
