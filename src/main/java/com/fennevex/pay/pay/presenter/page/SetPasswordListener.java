/*
 * Confirm listener that opens the control info's set password URL in a web page with request code
 * 4098. On a VerifyPwdPage, onActivityResult answers that code by clearing the input and showing
 * the keyboard.
 */
package com.fennevex.pay.pay.presenter.page;

import android.app.Activity;

import com.fennevex.pay.pay.model.FinPayCtrlInfo;
import com.fennevex.pay.pay.view.errorstate.FinPayErrorStateView;

class SetPasswordListener
        implements FinPayErrorStateView.ConfirmListener {
    final FinPayCtrlInfo info;

    final BasePasswordPage page;

    SetPasswordListener(BasePasswordPage basePasswordPage, FinPayCtrlInfo finPayCtrlInfo) {
        this.page = basePasswordPage;
        this.info = finPayCtrlInfo;
    }

    @Override
    public void onConfirm() {
        this.page.openWebPage((Activity) this.page.getContext(), this.info.set_password_url, 4098);
    }
}
