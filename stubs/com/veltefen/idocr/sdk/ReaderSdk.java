/*
 * Stand-in for the eID (NFC ID card) reader SDK, which is not rebuilt: the reader an init gives.
 * It holds no NFC session: a read of a tag reports what a run or test set (readError 0 gives
 * readResult, any other value is the reader's error code), then that the read finished; release
 * marks it released.
 */
package com.veltefen.idocr.sdk;

import android.nfc.Tag;

import com.veltefen.idocr.sdk.bean.VeltefenInitParams;
import com.veltefen.idocr.sdk.bean.VeltefenResult;

public class ReaderSdk {
    public static volatile VeltefenResult readResult;
    public static volatile int readError;

    public final VeltefenInitParams params;
    private boolean released;

    ReaderSdk(VeltefenInitParams params) {
        this.params = params;
    }

    public void readTag(Tag tag, ReadCallback callback) {
        if (readError != 0) {
            callback.onFailed(readError, "read failed");
        } else {
            callback.onSuccess(readResult);
        }
        callback.onFinished();
    }

    public void release() {
        released = true;
    }

    public boolean isReleased() {
        return released;
    }

    /** Told of a tag read: its result or error, then that it finished. */
    public abstract static class ReadCallback {
        public abstract void onSuccess(VeltefenResult result);

        public abstract void onFailed(int errorCode, String errorMsg);

        public void onFinished() {
        }
    }
}
