/*
 * Lists five channel codes and tests whether a code is one of them.
 */
package com.didi.payment.sign.sdk.open.constant;

public class SignBindCodes {
    public static final int CODE_134 = 134;
    public static final int CODE_133 = 133;
    public static final int CODE_408 = 408;
    public static final int CODE_183 = 183;
    public static final int CODE_194 = 194;

    /**
     * Returns true only when code equals one of the five constants. Every other value, including 0
     * and negatives, gives false; for example, 194 gives true and 135 gives false.
     */
    public static boolean isBindCode(int code) {
        boolean isBind = false;
        if (code == CODE_134
                || code == CODE_133
                || code == CODE_183
                || code == CODE_408
                || code == CODE_194) {
            isBind = true;
        }
        return isBind;
    }

}
