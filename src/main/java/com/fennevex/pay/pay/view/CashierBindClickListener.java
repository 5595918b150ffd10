/*
 * Forwards a bind-card tap to the cashier's listener, which has to be set before the tap.
 */
package com.fennevex.pay.pay.view;

import android.view.View;

class CashierBindClickListener implements View.OnClickListener {

    final FinPayPasswordViewForCashier cashier;

    CashierBindClickListener(FinPayPasswordViewForCashier cashier) {
        this.cashier = cashier;
    }

    @Override
    public void onClick(View view) {
        cashier.cashierListener.onBindCardClick();
    }
}
