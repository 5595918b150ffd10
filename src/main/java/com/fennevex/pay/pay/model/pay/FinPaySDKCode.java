/*
 * Three outcomes, each with a fixed number; of maps a number back to its outcome and treats any
 * unknown number as Fail.
 */
package com.fennevex.pay.pay.model.pay;

/** How a FinPay page ended, with the number the SDK's callers pass on. */
public enum FinPaySDKCode {
    Success(2),
    Fail(-1),
    Cancel(-2);

    private final int code;

    FinPaySDKCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /** The code a page reported, Fail for one the SDK does not know. */
    public static FinPaySDKCode of(int code) {
        // Example: of(-2) gives Cancel; of(0) matches nothing and gives Fail.
        for (FinPaySDKCode c : values()) {
            if (c.code == code) {
                return c;
            }
        }
        return Fail;
    }
}
