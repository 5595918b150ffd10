/*
 * Forwards a forgot-password tap to the cashier's listener; when no listener is set, the tap is
 * ignored.
 */
package com.fennevex.pay.pay.view;

import android.view.View;

class CashierForgetClickListener implements View.OnClickListener{

    final FinPayPasswordViewForCashier cashier;

    CashierForgetClickListener(FinPayPasswordViewForCashier cashier) {
        this.cashier = cashier;
    }

    @Override
    public void onClick(View v) {
        if (cashier.cashierListener != null) {
            cashier.cashierListener.onForgetClick();
        }

    }
}
