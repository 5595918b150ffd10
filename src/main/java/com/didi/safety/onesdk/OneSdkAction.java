/*
 * The codes 100011 to 100013 match no ResultCode code, so a caller can tell the two kinds apart by
 * code alone.
 */
package com.didi.safety.onesdk;

/** How a module's own pages end a OneSDK session, as handed to the caller's CollectCallback. */
public enum OneSdkAction {
    EXIT(100011, "The pages closed after the result"),
    SKIP(100012, "Skipped by the user"),
    APPEAL_DONE(100013, "Appeal handed in");

    public final int code;
    public final String message;

    OneSdkAction(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
