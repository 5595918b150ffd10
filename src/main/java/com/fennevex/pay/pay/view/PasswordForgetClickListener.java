/*
 * Forwards a forgot-password tap to the password view's forgetListener, and ignores the tap when
 * no listener is set.
 */
package com.fennevex.pay.pay.view;

import android.view.View;

class PasswordForgetClickListener implements  View.OnClickListener  {

    final FinPayPasswordView view;

    PasswordForgetClickListener(FinPayPasswordView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.forgetListener != null) {
            view.forgetListener.onForgetClick();
        }
    }
}
