/*
 * Passes each agreement checkbox change first to the cashier's listener, then to
 * FinPayPasswordViewForCashier.notifyContractChecked with the same cashier and value.
 */
package com.fennevex.pay.pay.view;

import com.fennevex.pay.pay.view.widget.FinPayContractItemView;

class CashierContractListener implements FinPayContractItemView.OnCheckChangedListener {

    final FinPayPasswordViewForCashier cashier;

    CashierContractListener(FinPayPasswordViewForCashier cashier) {
        this.cashier = cashier;
    }

    @Override
    public void onCheckChanged(boolean checked) {
        cashier.cashierListener.onContractChecked(checked);
        FinPayPasswordViewForCashier.notifyContractChecked(cashier, checked);
    }
}
