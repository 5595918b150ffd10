/*
 * Error-state actions for a password query: confirm reloads the query controller, while close
 * first reports cancellation to its result callback and then ends the pay flow.
 */
package com.fennevex.pay.pay.presenter.page;

import com.fennevex.pay.pay.PayFlowManager;
import com.fennevex.pay.pay.view.errorstate.FinPayErrorStateView;

class ErrorActionListener implements FinPayErrorStateView.ActionListener {
    final PasswordQueryHandler owner;

    ErrorActionListener(PasswordQueryHandler passwordQueryP) {
        this.owner = passwordQueryP;
    }

    @Override
    public void onConfirm() {
        this.owner.controller.reload();
    }

    @Override
    public void onClose() {
        this.owner.controller.resultCallback.onCancel();
        PayFlowManager.getInstance().finishFlow();
    }
}
