package com.didichuxing.security.ocr.eid;

import android.nfc.NfcAdapter;
import android.os.Bundle;

import com.didi.sdk.util.UiThreadHandler;
import com.didichuxing.dfbasesdk.utils.DiSafetyLoading;
import com.veltefen.idocr.sdk.ReaderSdk;

/**
 * Receives the outcome of reader SDK initialisation and either starts NFC reading or reports the
 * error.
 */
class ReaderInitCallback implements ReaderSdk.InitCallback {
    final EidDetectPresenter presenter;
    final DiSafetyLoading loading;

    ReaderInitCallback(EidDetectPresenter eidDetectPresenter, DiSafetyLoading loading) {
        this.presenter = eidDetectPresenter;
        this.loading = loading;
    }

    @Override // com.veltefen.idocr.sdk.ReaderSdk.InitCallback
    public void onSuccess() {
        this.loading.dismiss();
        // nfcState 1 marks the reader as ready; failure sets it back to 0.
        this.presenter.nfcState = 1;
        Bundle bundle = new Bundle();
        // Presence-check delay for the tag in reader mode, 300 ms.
        bundle.putInt(NfcAdapter.EXTRA_READER_PRESENCE_CHECK_DELAY, 300);
        this.presenter.nfcAdapter.enableReaderMode(this.presenter.activity, new NfcTagCallback(this), 31, bundle);
        // Zero or a negative timeout disables the read timeout; the value goes to postDelayed
        // unscaled, so it counts in milliseconds.
        if (this.presenter.config.options.timeOutSec > 0) {
            UiThreadHandler.postDelayed(this.presenter.readTimeoutTask, this.presenter.config.options.timeOutSec);
        }
    }

    @Override // com.veltefen.idocr.sdk.ReaderSdk.InitCallback
    public void onFailure(int errorCode) {
        this.loading.dismiss();
        this.presenter.nfcState = 0;
        this.presenter.onDetectError(errorCode);
    }
}
