/*
 * Pay-result data parsed by Gson from the pay-result query. Only its status string is exposed.
 */
package com.garmetro.finance.hebe.net.response;

public class HebePayResult {
    /** SUCCESS or FAIL when final; anything else means the payment is still going on. */
    private String payResultEnum;

    public String getPayResultEnum() {
        return payResultEnum;
    }
}
