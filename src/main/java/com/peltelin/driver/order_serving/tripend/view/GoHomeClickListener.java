/*
 * Forwards the tap to the cancel view's presenter as onExit; the presenter is read at click time,
 * so it must be set by then.
 */
package com.peltelin.driver.order_serving.tripend.view;

import android.view.View;

/** Go-home button of the cancelled page while the driver is offline: leaves the page and the order. */
class GoHomeClickListener implements View.OnClickListener {
    final CancelControlView view;

    GoHomeClickListener(CancelControlView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.presenter.onExit();
    }
}
