/*
 * Handles button clicks in the bar's dialog: a click on index 1 rejects the destination change
 * through the bar's presenter.
 */
package com.peltelin.driver.order_serving.modifydestination.widget;

import com.didi.sdk.business.api.DialogServiceProvider;

class InterceptDialogListener implements DialogServiceProvider.ButtonClickListener {

    final ModifyDestinationBarView barView;

    InterceptDialogListener(ModifyDestinationBarView barView) {
        this.barView = barView;
    }

    @Override
    public void onClick(int index, int code, String text) {
        if (index == 1) {
            barView.presenter.rejectDestination();
        }
        // Cleared on any click so the bar's dismissDialog and updateCountDown skip a dialog that
        // has already closed.
        barView.dialog = null;
    }
}
