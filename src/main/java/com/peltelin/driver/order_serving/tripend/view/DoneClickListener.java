/*
 * Forwards the tap to the cancel view's presenter as onDestDescDone; the presenter is read at
 * click time, so it must be set by then.
 */
package com.peltelin.driver.order_serving.tripend.view;

import android.view.View;

/**
 * Done button on the cancelled page: the driver goes on to the next order through the
 * destination reminder and the face check.
 */
class DoneClickListener implements View.OnClickListener {
    final CancelControlView view;

    DoneClickListener(CancelControlView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.presenter.onDestDescDone();
    }
}
