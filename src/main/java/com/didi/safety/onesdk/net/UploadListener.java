/*
 * UploadHelper.upload builds the Response from the data object of the server's reply.
 */
package com.didi.safety.onesdk.net;

import com.didi.safety.onesdk.ResultCode;

/** Gets the server's answer to one upload of a session, or the code that stopped it. */
public interface UploadListener {
    void onSuccess(Response response);

    void onFailure(ResultCode code);

    /** The server's answer: its code and message, and the answer's data as JSON bytes. */
    class Response {
        public int code;
        public String message;
        /**
         * The reply's result object re-encoded as UTF-8 JSON text, or null when the reply has no
         * result object.
         */
        public byte[] data;
    }
}
