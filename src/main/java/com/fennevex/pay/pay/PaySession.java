/*
 * One shared pair of strings: PayConfigManager reads the primary one as the session id, and
 * PayController rewrites it after each pricing.
 */
package com.fennevex.pay.pay;

/** The two values that key the cashier's session (as the server gave them); null until set. */
public final class PaySession {
    private static final PaySession INSTANCE = new PaySession();
    private String primaryValue;
    private String secondaryValue;

    private PaySession() {
    }

    public static PaySession getInstance() {
        return INSTANCE;
    }

    /**
     * Replaces both at once; to change only one, pass the other's current value back.
     */
    public void update(String primaryValue, String secondaryValue) {
        this.primaryValue = primaryValue;
        this.secondaryValue = secondaryValue;
    }

    public String getPrimaryValue() {
        return primaryValue;
    }

    public String getSecondaryValue() {
        return secondaryValue;
    }
}
