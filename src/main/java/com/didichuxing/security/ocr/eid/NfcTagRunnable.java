/*
 * Carries a discovered NFC tag so the presenter's onTagDiscovered runs on whichever thread this
 * runnable is posted to, reached through the callback's controller.
 */
package com.didichuxing.security.ocr.eid;

import android.nfc.Tag;

class NfcTagRunnable implements Runnable {
    final NfcTagCallback callback;
    final Tag tag;

    NfcTagRunnable(NfcTagCallback nfcTagCallback, Tag tag) {
        this.callback = nfcTagCallback;
        this.tag = tag;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.callback.controller.presenter.onTagDiscovered(this.tag);
    }
}
