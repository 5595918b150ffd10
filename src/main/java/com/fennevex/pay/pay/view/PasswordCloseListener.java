/*
 * Close button handler that reports a cancel to the pay task's listener, if one is registered, and
 * then finishes the Activity hosting the password view.
 */
package com.fennevex.pay.pay.view;

import android.app.Activity;
import android.view.View;

import com.fennevex.pay.pay.FinPayTask;

class PasswordCloseListener implements View.OnClickListener {
    final FinPayPasswordView view;

    PasswordCloseListener(FinPayPasswordView passwordView) {
        this.view = passwordView;
    }

    @Override
    public void onClick(View v) {
        // Without a registered listener the Activity still closes; only the cancel report is
        // skipped.
        if (FinPayTask.getInstance().getPayListener() != null) {
            FinPayTask.getInstance().getPayListener().onCancel();
        }
        ((Activity) view.getContext()).finish();
    }
}
