/*
 * Click handler that calls the presenter's onStart again; it holds only the presenter it was built
 * with.
 */
package com.didichuxing.security.ocr.eid;

import android.view.View;

/** The retry button of the guide's read-stopped dialog: runs the NFC check and reader start again. */
class EidGuideRetryListener implements View.OnClickListener {
    final EidGuidePresenter presenter;

    EidGuideRetryListener(EidGuidePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        presenter.onStart();
    }
}
