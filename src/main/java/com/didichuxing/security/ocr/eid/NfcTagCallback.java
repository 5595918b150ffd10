/*
 * Forwards each NFC tag found in reader mode to the UI thread. It posts an NfcTagRunnable that
 * holds this callback, and through it the controller, together with the tag.
 */
package com.didichuxing.security.ocr.eid;

import android.nfc.NfcAdapter;
import android.nfc.Tag;

import com.didi.sdk.util.UiThreadHandler;

class NfcTagCallback implements NfcAdapter.ReaderCallback {

    final ReaderInitCallback controller;

    NfcTagCallback(ReaderInitCallback controller) {

        this.controller = controller;
    }

    @Override
    public void onTagDiscovered(final Tag tag) {
        // A new runnable is posted for every discovery, so repeated taps queue separate handling
        // runs.
        UiThreadHandler.post(new NfcTagRunnable(this, tag));
    }
}
