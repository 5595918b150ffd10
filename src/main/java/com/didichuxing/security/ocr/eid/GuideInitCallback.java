package com.didichuxing.security.ocr.eid;

import com.didichuxing.dfbasesdk.utils.DiSafetyLoading;
import com.veltefen.idocr.sdk.ninetysixpzxnz.ninetysixgwscu;

class GuideInitCallback implements ninetysixgwscu {

	final EidGuidePresenter presenter;
	final DiSafetyLoading loading;

	GuideInitCallback(EidGuidePresenter presenter, DiSafetyLoading loading) {
		this.presenter = presenter;
		this.loading = loading;
	}

	/**
	 * Initialization succeeded: close the loading dialog first, then advance.
	 */
	@Override
	public void ninetysixpzxnz() {
		loading.dismiss();
		presenter.proceedToNextStep();
	}

	@Override
	public void ninetysixpzxnz(int what) {
		loading.dismiss();
		presenter.onInitFailed();
		presenter.handleError(what);
	}
}
