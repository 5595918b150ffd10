/*
 * Contract data parsed by Gson from the status reply. Its open status decides whether the status
 * query succeeds.
 */
package com.garmetro.finance.hebe.net.response;

public class HebeContractInfo {
    /** "1" when the auto-pay contract is open. */
    private String openStatus;

    public String getOpenStatus() {
        return openStatus;
    }
}
