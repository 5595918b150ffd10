/*
 * Maps the reader's integer error codes to user-facing messages. Several codes share one message,
 * and any unknown code keeps its number in the text.
 */
package com.veltefen.idocr.reader;

/** The reader's error codes and the message each is reported with. */
public final class ErrorCodes {

    private ErrorCodes() {
    }

    public static String getErrorMessage(int code) {
        switch (code) {
            case -1:
            case -93001:
                return "network error";
            case -13010:
                return "NFC is off";
            case -93005:
            case -91005:
            case -22003:
            case -20003:
            case -20002:
            case -20001:
                return "card read interrupted, hold the card still";
            case -93002:
                return "card refused by the read server";
            default:
                // For example, code -5 gives "card read failed (-5)".
                return "card read failed (" + code + ")";
        }
    }
}
