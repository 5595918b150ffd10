/*
 * Closes the cashier: any registered pay listener is told through onMainClose before the hosting
 * Activity is finished, and the cashier's context must be an Activity.
 */
package com.fennevex.pay.pay.view;

import android.app.Activity;
import android.view.View;

import com.fennevex.pay.pay.FinPayTask;

class CashierCloseClickListener implements View.OnClickListener {

    final FinPayPasswordViewForCashier cashier;

    CashierCloseClickListener(FinPayPasswordViewForCashier cashier) {
        this.cashier = cashier;
    }

    @Override
    public void onClick(View v) {
        if (FinPayTask.getInstance().getPayListener() != null) {
            FinPayTask.getInstance().getPayListener().onMainClose();
        }

        Activity activity = (Activity) cashier.getContext();
        activity.finish();
    }
}
