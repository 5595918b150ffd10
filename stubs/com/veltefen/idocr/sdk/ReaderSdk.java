/*
 * Stand-in for the eID (NFC ID card) reader SDK, which is not rebuilt: the reader an init gives.
 * It holds no NFC session; release marks it released.
 */
package com.veltefen.idocr.sdk;

import com.veltefen.idocr.sdk.bean.VeltefenInitParams;

public class ReaderSdk {
    public final VeltefenInitParams params;
    private boolean released;

    ReaderSdk(VeltefenInitParams params) {
        this.params = params;
    }

    public void release() {
        released = true;
    }

    public boolean isReleased() {
        return released;
    }

    /** Init callback of the reader's own form. */
    public interface InitCallback {
        void onSuccess();

        void onFailure(int errorCode);
    }
}
