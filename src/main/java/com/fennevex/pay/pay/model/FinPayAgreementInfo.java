/*
 * An immutable trio for the password sheet's agreement row: the name to show, the page to open for
 * it, and whether its box is ticked.
 */
package com.fennevex.pay.pay.model;

/** The secret-free pay agreement shown on the password sheet. */
public class FinPayAgreementInfo {
    private final String agreementName;
    private final String agreementUrl;
    private final boolean checked;

    public FinPayAgreementInfo(String agreementName, String agreementUrl, boolean checked) {
        this.agreementName = agreementName;
        this.agreementUrl = agreementUrl;
        this.checked = checked;
    }

    public String getAgreementName() {
        return agreementName;
    }

    public String getAgreementUrl() {
        return agreementUrl;
    }

    public boolean isChecked() {
        return checked;
    }
}
