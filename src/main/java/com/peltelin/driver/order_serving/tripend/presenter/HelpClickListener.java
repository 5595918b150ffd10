/*
 * Click handler that opens the help page through HelpLauncher, using the clicked view's context;
 * the stored presenter is not read.
 */
package com.peltelin.driver.order_serving.tripend.presenter;

import android.view.View;

import com.peltelin.driver.util.HelpLauncher;

class HelpClickListener implements View.OnClickListener {
    final TripEndPagePresenter presenter;

    HelpClickListener(TripEndPagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        HelpLauncher.openHelp(view.getContext());
    }
}
