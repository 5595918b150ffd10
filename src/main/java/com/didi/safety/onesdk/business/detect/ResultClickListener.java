/*
 * One listener class serves both result buttons; the flag given at construction picks which
 * presenter call each click makes.
 */
package com.didi.safety.onesdk.business.detect;

import android.view.View;

/** The result page's save (confirm) or re-detect button. */
class ResultClickListener implements View.OnClickListener {
    private final DetectPresenter presenter;
    /**
     * True sends clicks to onConfirm, false to reDetect; the flag never changes after
     * construction.
     */
    private final boolean save;

    ResultClickListener(DetectPresenter presenter, boolean save) {
        this.presenter = presenter;
        this.save = save;
    }

    @Override
    public void onClick(View v) {
        if (save) {
            presenter.onConfirm();
        } else {
            presenter.reDetect();
        }
    }
}
