/*
 * Read by openPageWithParams: pageType picks the path, token becomes the web ticket, and extInfo
 * becomes the query.
 */
package com.fennevex.pay.pay.model.pay;

import java.io.Serializable;
import java.util.Map;

/** Which FinPay page to open, for whose token, with the caller's extra values (utm, scene). */
public class FinPaySDKPageParams implements Serializable {
    public PageType pageType;
    public String token;
    public Map extInfo;
}
