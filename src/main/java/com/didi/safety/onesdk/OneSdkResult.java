/*
 * Every shared constant ends the session and copies the code of its ResultCode. The public
 * constructor makes a result with only a code and a key.
 */
package com.didi.safety.onesdk;

/**
 * How an identity page ends or moves on: its code, the key its bury point logs, and, for a result
 * that ends the session, the session's {@link ResultCode}.
 */
public class OneSdkResult {
    /** The session is not running, so the page cannot go on. */
    public static final OneSdkResult ERROR = new OneSdkResult(ResultCode.NOT_READY, "error");
    /** The user closed the guide page. */
    public static final OneSdkResult GUIDE_CLOSE = new OneSdkResult(ResultCode.USER_EXIT, "guide_close");
    /** The user chose to capture another card instead. */
    public static final OneSdkResult NEXT = new OneSdkResult(ResultCode.BACKUP_CARD, "next");

    /**
     * The plain and EID forms differ only by key; USER_CANCEL and EID_USER_CANCEL both give code
     * 100002.
     */
    public static final OneSdkResult USER_CANCEL = new OneSdkResult(ResultCode.USER_CANCEL, "user_cancel");
    public static final OneSdkResult USER_EXIT = new OneSdkResult(ResultCode.USER_EXIT, "user_exit");
    public static final OneSdkResult EID_USER_CANCEL = new OneSdkResult(ResultCode.USER_CANCEL, "eid_user_cancel");
    public static final OneSdkResult EID_USER_QUIT = new OneSdkResult(ResultCode.USER_EXIT, "eid_user_quit");
    /** The user chose another card from the NFC dialogs. */
    public static final OneSdkResult OPEN_NFC = new OneSdkResult(ResultCode.BACKUP_CARD, "open_nfc");
    /**
     * Like NEXT and OPEN_NFC, this maps to BACKUP_CARD, code 100006, and only its key tells them
     * apart.
     */
    public static final OneSdkResult DETECT_CONFIRM = new OneSdkResult(ResultCode.BACKUP_CARD, "detect_confirm");

    public final int code;
    public final String eventKey;
    /** The session's result, or null for a result that does not end the session. */
    public final ResultCode resultCode;

    /**
     * Gives a result that moves a page on. resultCode stays null, so callers must check it before
     * reading it.
     */
    public OneSdkResult(int code, String eventKey) {
        this.code = code;
        this.eventKey = eventKey;
        this.resultCode = null;
    }

    /**
     * Private, so a result tied to a ResultCode comes only from the constants above.
     */
    private OneSdkResult(ResultCode resultCode, String eventKey) {
        this.code = resultCode.code;
        this.eventKey = eventKey;
        this.resultCode = resultCode;
    }
}
