/*
 * Receives the outcome of reader SDK initialisation. On success it hides the loading view, sets
 * NFC state 1, enables reader mode on the presenter's activity with an NfcTagCallback and arms the
 * read timeout. On failure it hides the loading view, sets state 0 and shows a dialog for the
 * error code.
 */
package com.didichuxing.security.ocr.eid;

import android.nfc.NfcAdapter;
import android.os.Bundle;

import com.didi.sdk.util.UiThreadHandler;
import com.didichuxing.dfbasesdk.utils.DiSafetyLoading;
import com.veltefen.idocr.sdk.callback.InitCallback;

class ReaderInitCallback implements InitCallback {
    final EidDetectPresenter presenter;
    final DiSafetyLoading loading;

    ReaderInitCallback(EidDetectPresenter eidDetectPresenter, DiSafetyLoading loading) {
        this.presenter = eidDetectPresenter;
        this.loading = loading;
    }

    @Override // com.veltefen.idocr.sdk.callback.InitCallback
    public void onSuccess() {
        this.loading.dismiss();
        this.presenter.nfcState = 1;
        Bundle bundle = new Bundle();
        // Android waits 300 ms between checks that the tag is still present.
        bundle.putInt(NfcAdapter.EXTRA_READER_PRESENCE_CHECK_DELAY, 300);
        // NfcTagCallback is given this object so that tags it finds are routed back to this
        // presenter.
        this.presenter.nfcAdapter.enableReaderMode(this.presenter.activity, new NfcTagCallback(this), 31, bundle);
        // Zero or a negative timeout disables the read timeout; it is given in seconds.
        if (this.presenter.event.options.timeOutSec > 0) {
            // Converted to milliseconds as a long; for example timeOutSec 30 posts readTimeoutTask
            // 30000 ms later on the UI thread.
            UiThreadHandler.postDelayed(this.presenter.readTimeoutTask, this.presenter.event.options.timeOutSec * 1000L);
        }
    }

    @Override // com.veltefen.idocr.sdk.callback.InitCallback
    public void onFailed(int errorCode) {
        this.loading.dismiss();
        this.presenter.nfcState = 0;
        this.presenter.showCodeDialog(errorCode);
    }
}
