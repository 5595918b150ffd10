/*
 * Handles a click that closes the trip-end screen by finishing the activity obtained from the
 * TripEndNormalView it holds.
 */
package com.peltelin.driver.order_serving.tripend.view;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final TripEndNormalView host;

    BackClickListener(TripEndNormalView llm) {
        this.host = llm;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.host.getActivity().finish();
    }
}
