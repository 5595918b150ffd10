/*
 * Holds integer status codes: 0 for success and 101 for failure, plus two codes named only by
 * their values.
 */
package com.didi.payment.sign.sdk.code;

public class SignCodes {
    public static class Status {
        public static final int SUCCESS = 0;
        public static final int FAILURE = 101;

        public static final int CODE_10006 = 10006;
        public static final int CODE_10608 = 10608;
    }
}
