/*
 * Hands the password string from the cashier's number box to the cashier listener, and drops it
 * when no listener is set.
 */
package com.fennevex.pay.pay.view;

import com.fennevex.pay.pay.view.keyboard.FinPayNumberboxLayout;

class CashierNumberboxListener implements FinPayNumberboxLayout.OnInputListener {

    final FinPayPasswordViewForCashier cashier;

    CashierNumberboxListener(FinPayPasswordViewForCashier cashier) {
        this.cashier = cashier;
    }

    @Override
    public void onInput(String pwd) {
        if (cashier.cashierListener != null) {
            cashier.cashierListener.onNumberInput(pwd);
        }
    }
}
