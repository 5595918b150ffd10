/*
 * Click handler for the close button; it ends the trip-end screen by finishing the activity held
 * by its presenter.
 */
package com.peltelin.driver.order_serving.tripend.presenter;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final TripEndPagePresenter presenter;

    CloseClickListener(TripEndPagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        presenter.activity.finish();
    }
}
