/*
 * Immutable pair of failure code and message handed to error callbacks; KopClient uses -1 when a
 * connection or read fails.
 */
package com.didichuxing.kop;

/**
 * Why a KOP request failed: the gateway's error code and message.
 */
public class ErrorBean {

    private final int code;
    private final String message;

    public ErrorBean(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
