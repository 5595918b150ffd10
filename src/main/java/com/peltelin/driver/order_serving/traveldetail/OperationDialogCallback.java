/*
 * Reacts to a button pressed in an operation's dialog, using the presenter, operation, order id
 * and alert given at construction, and either passes the press to the presenter or opens the
 * alert's submit link in the top activity.
 */
package com.peltelin.driver.order_serving.traveldetail;

import android.app.Dialog;

import com.didi.sdk.business.api.AppContextService;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.WebService;
import com.peltelin.driver.order_serving.traveldetail.model.NTripInfoResponse;

class OperationDialogCallback implements DialogServiceProvider.ButtonClickListener {
    final TravelDetailPresenter presenter;
    final NTripInfoResponse.Operation operation;
    final String oid;
    final NTripInfoResponse.OperationAlert alert;

    OperationDialogCallback(TravelDetailPresenter presenter, NTripInfoResponse.Operation operation,
                            String oid, NTripInfoResponse.OperationAlert alert) {
        this.presenter = presenter;
        this.operation = operation;
        this.oid = oid;
        this.alert = alert;
    }

    @Override
    public void onClick(int button, int buttonType, String inputText) {
        // Page type 20 is handled directly, whatever button was pressed.
        if (operation.page_type == 20) {
            presenter.handlePageType(operation, oid, button);
        } else if (button == 1) {
            if (buttonType == Dialog.BUTTON_POSITIVE) {
                WebService.getInstance().openUrl(AppContextService.getInstance().getTopActivity(), alert.submit_url);
            } else {
                presenter.handlePageType(operation, oid, button);
            }
        }
    }
}
