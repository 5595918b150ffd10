/*
 * openPageWithParams recognises this subclass and opens FinPayPageActivity with it instead of a
 * web page, so its pageType is not read there.
 */
package com.fennevex.pay.pay.model.pay;

import java.io.Serializable;

/**
 * The verify-password page: the token (inherited), where it is opened from (1 the cashier, which
 * shows the agreement row) and the agreement to offer.
 */
public class FinPaySDKVerifyPwdPageParams extends FinPaySDKPageParams {
    public int source;
    public AgreementParams agreementParams;

    /**
     * Serializable so it travels with its parent in the Intent extra.
     */
    public static class AgreementParams implements Serializable {
        /** "1" when the agreement is offered. */
        public String needOpenAgreement;
        /** 1 ticked at first. */
        public int agreementSelected;
        public String agreementName;
        public String agreementInfoUrl;
    }
}
