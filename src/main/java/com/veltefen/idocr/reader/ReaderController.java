/*
 * Holds one reader's callbacks, which callers assign after construction, and a handler bound to
 * the given looper that gets this controller.
 */
package com.veltefen.idocr.reader;

import android.os.Looper;

/**
 * One reader: the reader's messages go to its handler on the given looper, which reports init to
 * initCallback and card reads to the current session.
 */
public class ReaderController {

    public interface InitCallback {
        void onInitSuccess();

        void onInitFailed(int code);
    }

    public InitCallback initCallback;
    public ReaderSession session;
    public final ReaderHandler handler;

    public ReaderController(Looper looper) {
        // The handler gets this controller rather than copies, so it reads initCallback and
        // session as they are at the time each message arrives.
        handler = new ReaderHandler(this, looper);
    }
}
