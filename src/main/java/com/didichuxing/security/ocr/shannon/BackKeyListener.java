/*
 * Swallows the back key on the capture-requirement view by returning true for both its down and up
 * events, and lets every other key pass.
 */
package com.didichuxing.security.ocr.shannon;

import android.view.KeyEvent;
import android.view.View;

class BackKeyListener implements View.OnKeyListener {
    final ShannonCaptureRequestFragment fragment;

    BackKeyListener(ShannonCaptureRequestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;//mask the back key
    }
}
