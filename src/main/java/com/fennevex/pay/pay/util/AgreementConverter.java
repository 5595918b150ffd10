/*
 * Turns the page params' agreement into the info shown on the sheet.
 */
package com.fennevex.pay.pay.util;

import com.fennevex.pay.pay.model.FinPayAgreementInfo;
import com.fennevex.pay.pay.model.pay.FinPaySDKVerifyPwdPageParams;

/** The page params' agreement as the sheet shows it. */
public final class AgreementConverter {
    private AgreementConverter() {
    }

    public static FinPayAgreementInfo convert(FinPaySDKVerifyPwdPageParams.AgreementParams params) {
        // Only agreementSelected == 1 marks the agreement checked; 0, 2 or any other value leaves
        // it unchecked.
        return new FinPayAgreementInfo(params.agreementName, params.agreementInfoUrl, params.agreementSelected == 1);
    }
}
