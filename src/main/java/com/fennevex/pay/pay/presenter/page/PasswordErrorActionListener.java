/*
 * Handles the two actions of a password error view. Confirm empties the password input and raises
 * the keyboard, so the user can type it again at once. Close calls the page's own close handler.
 */
package com.fennevex.pay.pay.presenter.page;

import com.fennevex.pay.pay.view.errorstate.FinPayErrorStateView;

/** A wrong or failed password: confirm types it again, close leaves the page. */
class PasswordErrorActionListener implements FinPayErrorStateView.ActionListener {
    final BasePasswordPage page;

    PasswordErrorActionListener(BasePasswordPage page) {
        this.page = page;
    }

    @Override
    public void onConfirm() {
        page.passwordView.clearInput();
        page.passwordView.showKeyboard();
    }

    @Override
    public void onClose() {
        page.onCloseClick();
    }
}
