/*
 * Shows the NFC find guide using the event card's hintWriting text. It touches views, so it
 * belongs on the UI thread.
 */
package com.didichuxing.security.ocr.eid;

class HintWritingRunnable implements Runnable {

	final EidDetectPresenter presenter;

	HintWritingRunnable(EidDetectPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void run() {
		presenter.view.showFindNfcGuide(presenter.event.card.hintWriting);
	}
}
