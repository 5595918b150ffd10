/*
 * Relays keypad presses from the cashier's keyboard to its keyboard handler and logs each one:
 * digit keys pass their text, and the back key calls onBack.
 */
package com.fennevex.pay.pay.view;

import com.fennevex.pay.pay.util.LogUtils;
import com.fennevex.pay.pay.view.keyboard.FinPayKeyboardView;

class CashierKeyboardListener implements FinPayKeyboardView.OnKeyClickListener {

    final FinPayPasswordViewForCashier cashier;

    CashierKeyboardListener(FinPayPasswordViewForCashier cashier) {
        this.cashier = cashier;
    }


    @Override
    public void onKeyClick(String mNumText) {
        LogUtils.log("mKeyboardView  onclick");
        cashier.keyboardHandler.onKeyClick(mNumText);

    }

    @Override
    public void onBack() {
        LogUtils.log("mKeyboardView  onBack" );
        cashier.keyboardHandler.onBack();
    }
}
