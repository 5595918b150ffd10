/*
 * Extends the password sheet with the agreement row and an "open" link, both appended to the end
 * of the content group, below the digit keyboard. The agreement's name and ticked state come from
 * the SecretFreePayManager singleton at construction. Ticks and the link reach the presenter only
 * when one is set.
 */
package com.fennevex.pay.pay.view;

import android.content.Context;
import android.widget.TextView;

import com.didi.pay.R;

import com.fennevex.pay.pay.model.FinPayAgreementInfo;
import com.fennevex.pay.pay.util.SecretFreePayManager;
import com.fennevex.pay.pay.view.widget.FinPayContractItemView;

/**
 * The password sheet of the cashier: the same input, with the secret-free pay agreement's row to
 * tick (and open) under it.
 */
public class FinPayPasswordViewForCashier extends FinPayPasswordView {
    final FinPayContractItemView agreement;
    /** Hears the cashier sheet's actions besides the presenter; none by default. */
    CashierListener cashierListener;

    public interface CashierListener extends OnForgetClickListener {
        void onBindCardClick();

        void onNumberInput(String pwd);

        void onContractChecked(boolean checked);
    }

    /** The cashier's own handling of a ticked (or unticked) agreement: the presenter hears it. */
    static void notifyContractChecked(FinPayPasswordViewForCashier cashier, boolean checked) {
        if (cashier.presenter != null) {
            cashier.presenter.setAgreementChecked(checked);
        }
    }

    public FinPayPasswordViewForCashier(Context context) {
        super(context);
        // Replaces the listener the parent constructor set, so this sheet's digit keys go through
        // the cashier listener instead.
        keyboard.setOnKeyClickListener(new CashierKeyboardListener(this));
        agreement = new FinPayContractItemView(context);
        FinPayAgreementInfo info = SecretFreePayManager.getInstance().getAgreementInfo();
        // Without agreement info, the row keeps no name and stays unticked.
        if (info != null) {
            agreement.setContract(info.getAgreementName(), info.isChecked());
        }
        // Set after setContract, so the initial tick does not reach the presenter; only later
        // changes do.
        agreement.setOnCheckChangedListener(new ContractCheckListener(this));
        content.addView(agreement);
        TextView open = new TextView(context);
        open.setText(R.string.fin_pay_agreement_open);
        open.setOnClickListener(v -> {
            if (presenter != null) {
                presenter.openAgreement();
            }
        });
        content.addView(open);
    }
}
