/*
 * Keeps the secret-free pay agreement offered on the password sheet. The display flag and the
 * status are both derived from it.
 */
package com.fennevex.pay.pay.util;

import com.fennevex.pay.pay.model.FinPayAgreementInfo;

/**
 * Secret-free pay on the password sheet: the agreement offered, whether the option is displayed
 * ("1") and its status (0 not opened).
 */
public final class SecretFreePayManager {
    private static final SecretFreePayManager INSTANCE = new SecretFreePayManager();
    private FinPayAgreementInfo agreementInfo;

    private SecretFreePayManager() {
    }

    public static SecretFreePayManager getInstance() {
        return INSTANCE;
    }

    public void setAgreementInfo(FinPayAgreementInfo agreementInfo) {
        this.agreementInfo = agreementInfo;
    }

    public FinPayAgreementInfo getAgreementInfo() {
        return agreementInfo;
    }

    public String getDisplaySecretFreePay() {
        // "1" whenever any agreement is set, "0" when it is null.
        return agreementInfo != null ? "1" : "0";
    }

    public int getSecretFreePayStatus() {
        // 1 only when an agreement is set and checked; an unchecked or missing one gives 0.
        return agreementInfo != null && agreementInfo.isChecked() ? 1 : 0;
    }
}
