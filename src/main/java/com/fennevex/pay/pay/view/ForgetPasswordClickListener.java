/*
 * Hands a tap on the forgot-password control to the password view's presenter; the clicked View
 * itself is ignored.
 */
package com.fennevex.pay.pay.view;

import android.view.View;

class ForgetPasswordClickListener implements View.OnClickListener {
    final FinPayPasswordView view;

    ForgetPasswordClickListener(FinPayPasswordView finPayPasswordView) {
        this.view = finPayPasswordView;
    }

    @Override
    public void onClick(View v) {
        view.presenter.onForgetPassword();
    }
}
