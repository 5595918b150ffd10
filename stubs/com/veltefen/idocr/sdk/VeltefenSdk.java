/*
 * Stand-in for the eID (NFC ID card) reader SDK, which is not rebuilt: init hands back a reader
 * and reports to the callback what the run or test set in initResult (0 = the SDK came up, any
 * other value is the SDK's error code). The last params given are kept for a test to read.
 */
package com.veltefen.idocr.sdk;

import com.veltefen.idocr.sdk.bean.VeltefenInitParams;
import com.veltefen.idocr.sdk.callback.InitCallback;

public final class VeltefenSdk {
    public static volatile int initResult;
    public static volatile VeltefenInitParams lastParams;

    private VeltefenSdk() {
    }

    public static ReaderSdk init(VeltefenInitParams params, InitCallback callback) {
        lastParams = params;
        ReaderSdk reader = new ReaderSdk(params);
        if (initResult == 0) {
            callback.onSuccess();
        } else {
            callback.onFailed(initResult);
        }
        return reader;
    }
}
