/*
 * An immutable pair of a string error code and a message, handed to ResponseCallback.onFailure.
 */
package com.didi.payment.base.net;

/** A failed wallet request: its code ("-1" transport, "-2" status, "-3" body) and message. */
public class HttpError {
    public final String code;
    public final String message;

    public HttpError(String code, String message) {
        this.code = code;
        this.message = message;
    }
}
