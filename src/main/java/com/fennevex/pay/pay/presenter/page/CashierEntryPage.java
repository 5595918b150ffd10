/*
 * Drives the cashier's entry screen. It shows a loading text, asks PayController to price the
 * order, then either raises EVENT_PAY with the pay info or shows an error view with a retry
 * action. Each new state replaces the main view's content, so only the latest one is shown.
 * Stepping back notifies the pay listener, if any, and then finishes the hosting activity.
 */
package com.fennevex.pay.pay.presenter.page;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.didi.pay.R;
import com.fennevex.pay.pay.FinPayTask;
import com.fennevex.pay.pay.PayController;
import com.fennevex.pay.pay.model.FinPayGetPayInfo;
import com.fennevex.pay.pay.view.FinPayMainView;
import com.fennevex.pay.pay.view.errorstate.FinPayErrorStateView;

/**
 * The cashier's entry page: it prices the FinPay row's order and hands the pay info on
 * (EVENT_PAY) for the pay password. A failure shows its error: the button asks again, close steps
 * back, which closes the cashier as its close button does.
 */
public class CashierEntryPage extends PayEntryPage<FinPayMainView> {
    /**
     * The event id under which the priced pay info is handed on.
     */
    public static final int EVENT_PAY = 0x4001;

    @Override
    public void initView() {
        setView(new FinPayMainView(getContext()));
        // The first load shows loading and passes no selection.
        requestData(true, null);
    }

    @Override
    public void requestData(boolean showLoading, String selectedDetail) {
        if (showLoading) {
            TextView loading = new TextView(getContext());
            loading.setText(R.string.fin_pay_loading);
            // showContent swaps out whatever was shown before, such as an earlier error view.
            view.showContent(loading);
        }
        PayController.getInstance().requestPayInfo(selectedDetail, new PayController.PayInfoListener() {
            @Override
            public void onPayInfo(FinPayGetPayInfo payInfo) {
                // The pay info goes out as an event through onEvent rather than being drawn here.
                onEvent(CashierEntryPage.this, EVENT_PAY, payInfo);
            }

            @Override
            public void onError(String message) {
                FinPayErrorStateView error = new FinPayErrorStateView(getContext());
                view.showContent(error);
                // The retry listener holds this page so it can ask for the data again.
                error.show(message, new RetryErrorListener(CashierEntryPage.this));
            }
        });
    }

    @Override
    public void onBack() {
        if (FinPayTask.getInstance().getPayListener() != null) {
            FinPayTask.getInstance().getPayListener().onMainClose();
        }
        ((Activity) getContext()).finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onExit() {
    }
}
