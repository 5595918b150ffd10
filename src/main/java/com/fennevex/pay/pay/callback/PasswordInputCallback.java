/*
 * The view reports typing, leaving, the forgot-password link and the agreement's tick and link
 * through these methods, and the page reacts to each.
 */
package com.fennevex.pay.pay.callback;

/** What the password view tells its page. */
public interface PasswordInputCallback {
    /** All digits typed. */
    void onPasswordInput(String password);

    void onCancel();

    void showPage();

    void onForgetPassword();

    void setAgreementChecked(boolean checked);

    void openAgreement();

    void onCloseClick();
}
