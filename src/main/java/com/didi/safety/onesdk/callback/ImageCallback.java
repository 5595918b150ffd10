/*
 * The result holder that ImageProcessTask fills: code 0 with bytes on success, or -1 with null
 * data on failure.
 */
package com.didi.safety.onesdk.callback;

/** Gets a processed image: its bytes, or null with a code and message telling why. */
public interface ImageCallback {
    void onResult(Result result);

    class Result {
        public byte[] data;
        public String message;
        public int code;
    }
}
