/*
 * Each value pairs a fixed code with an English message. Codes are unique, from 100000 for SUCCESS
 * up to 100020.
 */
package com.didi.safety.onesdk;

/** Outcome of one OneSDK session as handed to the caller's CollectCallback. */
public enum ResultCode {
    SUCCESS(100000, "Success"),
    USER_CANCEL(100002, "Cancelled by the user"),
    USER_EXIT(100003, "Closed by the user"),
    BACKUP_CARD(100006, "The user chose another card"),
    NO_RESULT(100007, "No result"),
    INIT_FAILED(100015, "Init failed"),
    LOAD_FAILED(100016, "Loading the detector failed"),
    SETUP_FAILED(100017, "Setup failed"),
    NOT_READY(100018, "Not ready"),
    INVALID_PARAM(100019, "Invalid parameters"),
    /**
     * Codes 100008 to 100014 are not used here, so OneSdkAction's 100011 to 100013 never match any
     * of these.
     */
    CAMERA_UNAVAILABLE(100020, "Camera unavailable");

    public final int code;
    public final String message;

    ResultCode(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
