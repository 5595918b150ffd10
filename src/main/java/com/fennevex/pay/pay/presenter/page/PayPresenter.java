/*
 * Adds the pay steps to the password page and leaves cancel, startPay, setLoading and
 * openAgreementPage for subclasses to define. It maps the page's events onto them: close calls
 * cancel, the agreement link calls openAgreementPage and forget-password calls startPay.
 */
package com.fennevex.pay.pay.presenter.page;

/**
 * A password page that pays: its params are set up (initView) before the page builds its view; a
 * full password starts the loading; "forgot password" starts the reset page, the agreement link
 * opens the agreement and close cancels.
 */
public abstract class PayPresenter extends BasePasswordPage {
    boolean agreementChecked;

    public abstract void cancel();

    public abstract void startPay();

    public abstract void setLoading(boolean isLoading);

    public abstract void openAgreementPage();

    @Override
    public void onEnter() {
        // initView runs before super.onEnter, so the params are set up before the base page builds
        // its view.
        initView();
        super.onEnter();
    }

    @Override
    public void onPasswordInput(String password) {
        // Loading is switched on before the base page handles the password, so it is already
        // showing while the request goes out.
        setLoading(true);
        super.onPasswordInput(password);
    }

    @Override
    public void onForgetPassword() {
        startPay();
    }

    @Override
    public void setAgreementChecked(boolean checked) {
        // Only records the box's state for subclasses to read.
        agreementChecked = checked;
    }

    @Override
    public void openAgreement() {
        openAgreementPage();
    }

    @Override
    public void onCloseClick() {
        cancel();
    }

    /** Asks the server for the page's control info again. */
    void refreshPayInfo() {
        // Fetches the page's control info again by registering the verify callback anew.
        registerVerifyCallback();
    }
}
