/*
 * Hides the guide view's permission section by calling setPermissionVisible(false).
 */
package com.didichuxing.security.ocr.eid;

class ResetStateRunnable implements Runnable {

	final EidGuidePresenter presenter;

	ResetStateRunnable(EidGuidePresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void run() {
		presenter.view.setPermissionVisible(false);
	}
}
