/*
 * Stand-in for the eID (NFC ID card) reader SDK, which is not rebuilt: its init callback.
 */
package com.veltefen.idocr.sdk.callback;

public interface InitCallback {
    void onSuccess();

    void onFailed(int errorCode);
}
