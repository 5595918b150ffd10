/*
 * Pairs a ResultCode with the session and request ids of one check. Each enum constant fixes a
 * code, a sub code and a message. Some constants share a code: FACE_NOT_FOUND and COMPARE_FAILED
 * both use 1, and only their sub codes, 101 and 102, tell them apart.
 */
package com.didichuxing.diface.core;

/** The outcome of one face check as the facade hands it to its callback. */
public class DiFaceResult {

    /** A check's outcome: its code, the sub code telling why, and the message. */
    public enum ResultCode {
        SUCCESS(0, 0, "success"),
        FACE_NOT_FOUND(1, 101, "no face detected"),
        COMPARE_FAILED(1, 102, "face does not match"),
        CAMERA_ERROR(2, 201, "camera unavailable"),
        SERVER_ERROR(3, 100, "server error"),
        USER_TOKEN_INVALIDATE(4, 401, "token invalid"),
        NET_ERROR(5, -1, "network error"),
        PARAM_INVALID(6, 1, "invalid parameters");

        public final int resultCode;
        public final int subCode;
        public final String resultMessage;

        ResultCode(int resultCode, int subCode, String resultMessage) {
            this.resultCode = resultCode;
            this.subCode = subCode;
            this.resultMessage = resultMessage;
        }
    }

    public ResultCode resultCode;
    public String sessionId;
    public String requestId;

    public DiFaceResult(ResultCode resultCode, String sessionId, String requestId) {
        this.resultCode = resultCode;
        this.sessionId = sessionId;
        this.requestId = requestId;
    }
}
